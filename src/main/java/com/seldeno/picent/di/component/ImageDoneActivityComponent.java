package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.DataListContract.DataListView;
import com.seldeno.picent.di.module.ImageDoneModule;
import com.seldeno.picent.mvp.ui.activity.ImageDoneActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.b.c.a
@com.jess.arms.b.c.b
@Component(dependencies = com.jess.arms.b.a.a.class, modules = ImageDoneModule.class)
public interface ImageDoneActivityComponent {
    void inject(ImageDoneActivity activity);

    /**
     * Both setters are required. build() throws if either was never called, and view rejects null
     * because it is not marked nullable.
     */
    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(DataListView view);

        ImageDoneActivityComponent.Builder setAppComponent(com.jess.arms.b.a.a appComponent);

        ImageDoneActivityComponent build();
    }
}
