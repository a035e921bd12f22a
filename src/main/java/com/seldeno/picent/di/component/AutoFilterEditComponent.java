/*
 * Activity-scoped Dagger component through which both AutoFilterActivity and EditActivity are
 * injected, using one FilterView bound in the builder plus EditModule and AppComponent for the
 * rest. Scoped objects are created once per built component, so two separately built components do
 * not share them.
 */
package com.seldeno.picent.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.seldeno.picent.contract.FilterContract;
import com.seldeno.picent.mvp.ui.activity.AutoFilterActivity;
import com.seldeno.picent.mvp.ui.activity.EditActivity;
import com.seldeno.picent.di.module.EditModule;
import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = EditModule.class)
public interface AutoFilterEditComponent {
    void injectAutoFilter(AutoFilterActivity autoFilterActivity);

    void inject(EditActivity editActivity);

    @Component.Builder
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        @BindsInstance
        Builder view(FilterContract.FilterView view);

        AutoFilterEditComponent build();
    }
}
