/*
 * Dagger members injector that fills the presenter field of a BuyCutoutListFragment with a
 * CutoutListPresenter, the same presenter type that CutoutListFragment's injector supplies.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CutoutListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyCutoutListFragmentMembersInjector implements MembersInjector<BuyCutoutListFragment> {
    private final Provider<CutoutListPresenter> presenterProvider;

    public BuyCutoutListFragmentMembersInjector(Provider<CutoutListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BuyCutoutListFragment> create(Provider<CutoutListPresenter> presenterProvider) {
        return new BuyCutoutListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BuyCutoutListFragment instance) {
        // get runs once per injection, so whether fragments share a presenter depends on the
        // provider's scope; the base injector performs the field write.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
