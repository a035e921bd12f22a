package com.seldeno.picent.di.component;

import com.seldeno.picent.contract.PlainContract;
import com.seldeno.picent.di.module.SelectMusicModule;
import com.seldeno.picent.mvp.ui.activity.SelectMusicActivity;

import dagger.BindsInstance;
import dagger.Component;

@com.jess.arms.b.c.a
@Component(modules = SelectMusicModule.class, dependencies = com.jess.arms.b.a.a.class)
public interface SelectMusicActivityComponent {
    void inject(SelectMusicActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder setModule(PlainContract.PlainContractView module);
        Builder setAppComponent(com.jess.arms.b.a.a component);
        SelectMusicActivityComponent build();
    }
}
