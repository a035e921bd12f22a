/*
 * Activity-scoped Dagger component that injects CutoutProcessActivity. The builder binds a
 * CutoutProcessView as an instance and takes the AppComponent, both required before build;
 * CutoutProcessModule and AppComponent supply everything else the activity needs.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.di.module.CutoutProcessModule;
import com.seldeno.picent.mvp.contract.cutoutprocess.CutoutProcessView;
import com.seldeno.picent.mvp.ui.activity.CutoutProcessActivity;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CutoutProcessModule.class)
public interface CutoutProcessComponent {
    void inject(CutoutProcessActivity cutoutProcessActivity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CutoutProcessView view);

        Builder appComponent(AppComponent appComponent);

        CutoutProcessComponent build();
    }
}
