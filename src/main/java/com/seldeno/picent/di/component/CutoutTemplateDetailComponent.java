/*
 * Declares an activity-scoped Dagger component that depends on AppComponent and takes its bindings
 * from CutoutTemplateDetailModule. It serves one activity: the caller supplies the detail view and
 * the AppComponent to the builder, calls build, and then calls the single inject method on the
 * cutout template detail activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.CutoutTemplateDetailContract;
import com.seldeno.picent.di.module.CutoutTemplateDetailModule;
import com.seldeno.picent.mvp.ui.activity.CutoutTemplateDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CutoutTemplateDetailModule.class)
public interface CutoutTemplateDetailComponent {
    void injectCutoutTemplateDetailActivity(CutoutTemplateDetailActivity cutoutTemplateDetailActivity);

    @Component.Builder
    interface Builder {

        /**
         * The view is bound as a ready-made instance, so bindings in this graph that need this
         * view type get exactly the object passed here.
         */
        @BindsInstance
        Builder cutoutTemplateDetailView(CutoutTemplateDetailContract.CutoutTemplateDetailView cutoutTemplateDetailView);

        Builder appComponent(AppComponent appComponent);

        CutoutTemplateDetailComponent build();
    }
}
