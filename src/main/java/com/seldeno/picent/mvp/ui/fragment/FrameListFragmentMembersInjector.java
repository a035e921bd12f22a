/*
 * Dagger members injector that supplies FrameListFragment with a FrameListPresenter, the presenter
 * type also given to BuyFrameListFragment.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.FrameListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameListFragmentMembersInjector implements MembersInjector<FrameListFragment> {
    private final Provider<FrameListPresenter> presenterProvider;

    public FrameListFragmentMembersInjector(Provider<FrameListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FrameListFragment> create(Provider<FrameListPresenter> presenterProvider) {
        return new FrameListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FrameListFragment instance) {
        // Fetches the presenter at call time and lets the base injector write it, so this class
        // holds no presenter of its own.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
