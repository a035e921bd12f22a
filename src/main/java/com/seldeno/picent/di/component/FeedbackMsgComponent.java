/*
 * Declares the Dagger component that injects FeedbackMsgActivity from AppComponent and
 * FeedbackMsgModule, scoped to the activity.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.FeedbackContract;
import com.seldeno.picent.di.module.FeedbackMsgModule;
import com.seldeno.picent.mvp.ui.activity.FeedbackMsgActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = FeedbackMsgModule.class)
public interface FeedbackMsgComponent {
    void inject(FeedbackMsgActivity feedbackMsgActivity);

    @Component.Builder
    interface Builder {
        Builder setAppComponent(AppComponent appComponent);

        /**
         * Despite its name, setModule binds the given FeedbackContractView instance into the
         * graph. The generated build() requires it, as well as setAppComponent.
         */
        @BindsInstance
        Builder setModule(FeedbackContract.FeedbackContractView view);

        FeedbackMsgComponent build();
    }
}
