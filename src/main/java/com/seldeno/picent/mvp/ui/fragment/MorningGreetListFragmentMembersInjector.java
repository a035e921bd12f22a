/*
 * Dagger members injector that sets MorningGreetListFragment's presenter to a
 * MorningGreetListPresenter, a different type from the one MorningGreetFragment receives.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MorningGreetListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MorningGreetListFragmentMembersInjector implements MembersInjector<MorningGreetListFragment> {
    private final Provider<MorningGreetListPresenter> presenterProvider;

    public MorningGreetListFragmentMembersInjector(Provider<MorningGreetListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MorningGreetListFragment> create(Provider<MorningGreetListPresenter> presenterProvider) {
        return new MorningGreetListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MorningGreetListFragment instance) {
        // A presenter is drawn from the provider on every call and the base injector writes it
        // into the fragment's presenter field; with an unscoped provider each fragment gets its
        // own.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
