/*
 * Dagger members injector that hands EffectsListFragment its EffectsListPresenter through the base
 * fragment injector.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.EffectsListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectsListFragmentMembersInjector implements MembersInjector<EffectsListFragment> {
    private final Provider<EffectsListPresenter> presenterProvider;

    public EffectsListFragmentMembersInjector(Provider<EffectsListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EffectsListFragment> create(Provider<EffectsListPresenter> presenterProvider) {
        return new EffectsListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EffectsListFragment instance) {
        // One provider call per injection; an unscoped provider yields a new presenter on each
        // get, so each fragment instance would receive its own.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
