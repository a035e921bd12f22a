/*
 * Dagger members injector that injects a FramePresenter into FrameFragment.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.FramePresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameFragmentMembersInjector implements MembersInjector<FrameFragment> {
    /**
     * Stored as a provider rather than a presenter, so the injector can be created before any
     * presenter exists.
     */
    private final Provider<FramePresenter> presenterProvider;

    public FrameFragmentMembersInjector(Provider<FramePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FrameFragment> create(Provider<FramePresenter> presenterProvider) {
        return new FrameFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FrameFragment instance) {
        // Assignment is delegated to the base injector, which each of these injectors uses for the
        // same field.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
