/*
 * Dagger members injector that sets a BuyFrameListFragment's presenter to a FrameListPresenter,
 * the type FrameListFragment's injector also uses.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.FrameListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyFrameListFragmentMembersInjector implements MembersInjector<BuyFrameListFragment> {
    private final Provider<FrameListPresenter> presenterProvider;

    public BuyFrameListFragmentMembersInjector(Provider<FrameListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BuyFrameListFragment> create(Provider<FrameListPresenter> presenterProvider) {
        return new BuyFrameListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BuyFrameListFragment instance) {
        // Each call pulls one presenter from the provider and hands it, with the fragment, to the
        // base injector, which writes the presenter field.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
