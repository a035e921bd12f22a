/*
 * Declares the component that injects ImageDoneActivity, drawing shared objects from AppComponent
 * and screen bindings from ImageDoneModule.
 */
package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.DataListContract.DataListView;
import com.seldeno.picent.di.module.ImageDoneModule;
import com.seldeno.picent.mvp.ui.activity.ImageDoneActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.di.scope.ActivityScope
@com.jess.arms.di.scope.FragmentScope
@Component(dependencies = com.jess.arms.di.component.AppComponent.class, modules = ImageDoneModule.class)
public interface ImageDoneActivityComponent {
    void inject(ImageDoneActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the given view into the graph, so providers in ImageDoneModule can request a
         * DataListView; build() fails if the AppComponent dependency was never set.
         */
        @BindsInstance
        Builder setView(DataListView view);

        ImageDoneActivityComponent.Builder setAppComponent(com.jess.arms.di.component.AppComponent appComponent);

        ImageDoneActivityComponent build();
    }
}
