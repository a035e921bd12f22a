/*
 * Describes the activity-scoped graph that injects FeedbackChatActivity, using
 * FeedbackChatDaggerModule bindings plus services exposed by AppComponent.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.welbetro.album.ui.activity.FeedbackChatActivity;

import app.di.module.FeedbackChatDaggerModule;
import app.mvp.contract.ServerContract.ServerView;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FeedbackChatDaggerModule.class, dependencies = AppComponent.class)
public interface FeedbackChatComponent2 {
    void inject(FeedbackChatActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The ServerView passed here becomes the graph's ServerView binding, and build() fails
         * unless both it and appComponent have been given.
         */
        @BindsInstance
        Builder module(ServerView view);

        Builder appComponent(AppComponent appComponent);

        FeedbackChatComponent2 build();
    }
}
