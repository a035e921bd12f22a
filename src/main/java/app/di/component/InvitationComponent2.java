/*
 * Describes the activity-scoped graph that injects InvitationActivity, drawing on
 * InvitationDaggerModule and the services AppComponent exposes.
 */
package app.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.welbetro.album.ui.activity.InvitationActivity;

import app.di.module.InvitationDaggerModule;
import app.mvp.contract.InvitationContract.InvitationView;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = InvitationDaggerModule.class, dependencies = AppComponent.class)
public interface InvitationComponent2 {
    void inject(InvitationActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The InvitationView given here is bound as-is into the graph, and build() fails while it
         * or appComponent is missing.
         */
        @BindsInstance
        Builder module(InvitationView view);

        Builder appComponent(AppComponent appComponent);

        InvitationComponent2 build();
    }
}
