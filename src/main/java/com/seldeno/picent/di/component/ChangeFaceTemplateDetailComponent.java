/*
 * Activity-scoped Dagger component that injects ChangeFaceTemplateDetailActivity. Its builder
 * binds a FaceTemplateDetailView as an instance and takes the AppComponent, both required by
 * build; ChangeFaceTemplateDetailModule and AppComponent provide the remaining dependencies, and
 * scoped objects last as long as the built component.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.FaceTemplateDetailContract;
import com.seldeno.picent.di.module.ChangeFaceTemplateDetailModule;
import com.seldeno.picent.mvp.ui.activity.ChangeFaceTemplateDetailActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChangeFaceTemplateDetailModule.class)
public interface ChangeFaceTemplateDetailComponent {
    void inject(ChangeFaceTemplateDetailActivity changeFaceTemplateDetailActivity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(FaceTemplateDetailContract.FaceTemplateDetailView view);

        Builder appComponent(AppComponent appComponent);

        ChangeFaceTemplateDetailComponent build();
    }
}
