/*
 * Dagger members injector that gives MineFragment a MinePresenter through the base fragment
 * injector.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MinePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragmentMembersInjector implements MembersInjector<MineFragment> {
    private final Provider<MinePresenter> presenterProvider;

    public MineFragmentMembersInjector(Provider<MinePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MineFragment> create(Provider<MinePresenter> presenterProvider) {
        return new MineFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MineFragment instance) {
        // Each injection asks the provider anew; the result goes straight to the base injector
        // without being kept in this class.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
