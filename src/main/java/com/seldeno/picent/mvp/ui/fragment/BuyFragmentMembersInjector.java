/*
 * Dagger members injector that gives a BuyFragment its BuyPresenter through the base fragment
 * injector.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.BuyPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyFragmentMembersInjector implements MembersInjector<BuyFragment> {
    /**
     * Held for the injector's lifetime; the constructor and create keep it without calling get.
     */
    private final Provider<BuyPresenter> presenterProvider;

    public BuyFragmentMembersInjector(Provider<BuyPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BuyFragment> create(Provider<BuyPresenter> presenterProvider) {
        return new BuyFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BuyFragment instance) {
        // The provider is only queried here, at injection time, so building the injector never
        // creates a presenter.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
