/*
 * Dagger members injector that injects a CutoutPresenter into a CutoutFragment via the base
 * fragment injector.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CutoutPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CutoutFragmentMembersInjector implements MembersInjector<CutoutFragment> {
    /**
     * Kept unresolved until injectMembers runs, so constructing this injector never creates a
     * presenter.
     */
    private final Provider<CutoutPresenter> presenterProvider;

    public CutoutFragmentMembersInjector(Provider<CutoutPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CutoutFragment> create(Provider<CutoutPresenter> presenterProvider) {
        return new CutoutFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CutoutFragment instance) {
        // The base injector does the assignment; this class keeps no presenter of its own.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
