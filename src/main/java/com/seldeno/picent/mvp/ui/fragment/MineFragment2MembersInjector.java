/*
 * Dagger members injector for MineFragment2, which takes the same MinePresenter type as
 * MineFragment.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MinePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment2MembersInjector implements MembersInjector<MineFragment2> {
    private final Provider<MinePresenter> presenterProvider;

    public MineFragment2MembersInjector(Provider<MinePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MineFragment2> create(Provider<MinePresenter> presenterProvider) {
        return new MineFragment2MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MineFragment2 instance) {
        // Whether MineFragment and MineFragment2 end up with one shared presenter depends on the
        // scope of the provider each injector was given.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
