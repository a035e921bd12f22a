/*
 * Dagger members injector for CutoutFragment2, supplying a CutoutPresenter just as
 * CutoutFragment's injector does.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CutoutPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CutoutFragment2MembersInjector implements MembersInjector<CutoutFragment2> {
    private final Provider<CutoutPresenter> presenterProvider;

    public CutoutFragment2MembersInjector(Provider<CutoutPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CutoutFragment2> create(Provider<CutoutPresenter> presenterProvider) {
        return new CutoutFragment2MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CutoutFragment2 instance) {
        // A second injectMembers on the same fragment asks the provider again and replaces the
        // presenter with whatever the provider returns then.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
