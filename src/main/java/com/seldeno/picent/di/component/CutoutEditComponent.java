/*
 * Declares an activity-scoped injector built from CutoutEditModule and the AppComponent that can
 * fill CutoutEditActivity and CutoutEditActivity2; the two methods have different names, so
 * callers must use the one that matches their activity.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.CutoutSaveContract;
import com.seldeno.picent.di.module.CutoutEditModule;
import com.seldeno.picent.mvp.ui.activity.CutoutEditActivity;
import com.seldeno.picent.mvp.ui.activity.CutoutEditActivity2;
import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@Component(modules = CutoutEditModule.class,dependencies = com.jess.arms.di.component.AppComponent.class)
public interface CutoutEditComponent {
    void injectCutoutEditActivity(CutoutEditActivity activity);

    void inject(CutoutEditActivity2 activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound CutoutSaveView is the one instance every binding in this graph receives, so
         * each built component serves exactly one view.
         */
        @BindsInstance
        CutoutEditComponent.Builder view(CutoutSaveContract.CutoutSaveView view);
        CutoutEditComponent.Builder appComponent(com.jess.arms.di.component.AppComponent appComponent);
        CutoutEditComponent build();
    }
}
