/*
 * Dagger members injector that gives MorningGreetFragment its MorningGreetPresenter, a different
 * type from the presenter MorningGreetListFragment receives.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MorningGreetPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MorningGreetFragmentMembersInjector implements MembersInjector<MorningGreetFragment> {
    private final Provider<MorningGreetPresenter> presenterProvider;

    public MorningGreetFragmentMembersInjector(Provider<MorningGreetPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MorningGreetFragment> create(Provider<MorningGreetPresenter> presenterProvider) {
        return new MorningGreetFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MorningGreetFragment instance) {
        // Looks up the presenter only when injection runs and passes it, with the fragment, to the
        // base injector for assignment.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
