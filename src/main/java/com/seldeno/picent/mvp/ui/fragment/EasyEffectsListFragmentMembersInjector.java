/*
 * Dagger members injector that gives EasyEffectsListFragment an EffectsListPresenter, the same
 * presenter type EffectsListFragment receives.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.EffectsListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EasyEffectsListFragmentMembersInjector implements MembersInjector<EasyEffectsListFragment> {
    private final Provider<EffectsListPresenter> presenterProvider;

    public EasyEffectsListFragmentMembersInjector(Provider<EffectsListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<EasyEffectsListFragment> create(Provider<EffectsListPresenter> presenterProvider) {
        return new EasyEffectsListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(EasyEffectsListFragment instance) {
        // Only the inherited presenter field is filled; this class injects no other members of the
        // fragment, and the presenter is requested fresh from the provider each time.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
