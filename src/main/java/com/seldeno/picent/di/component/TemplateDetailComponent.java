/*
 * Dagger component, scoped to one activity, that injects TemplateDetailActivity. It draws on
 * AppComponent and reuses VideoTemplateDetailModule, while binding its own
 * TemplateDetailContract.View.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.di.module.VideoTemplateDetailModule;
import com.seldeno.picent.mvp.contract.TemplateDetailContract;
import com.seldeno.picent.mvp.ui.activity.TemplateDetailActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = VideoTemplateDetailModule.class)
public interface TemplateDetailComponent {
    void inject(TemplateDetailActivity templateDetailActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        /**
         * The bound view type is TemplateDetailContract.View, so module providers may only ask for
         * that type from this component.
         */
        @BindsInstance
        Builder view(TemplateDetailContract.View view);

        TemplateDetailComponent build();
    }
}
