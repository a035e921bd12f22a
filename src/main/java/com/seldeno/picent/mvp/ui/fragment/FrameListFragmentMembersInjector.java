package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.FrameListPresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * Also used with FrameListPresenter by BuyFrameListFragmentMembersInjector; both share the
 * presenter type.
 */
public final class FrameListFragmentMembersInjector implements g_2<FrameListFragment> {
    private final Provider<FrameListPresenter> presenterProvider;

    public FrameListFragmentMembersInjector(Provider<FrameListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<FrameListFragment> create(Provider<FrameListPresenter> presenterProvider) {
        return new FrameListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(FrameListFragment instance) {
        // A null provider only fails here, at injection time.
        e_2.c(instance, presenterProvider.get());
    }
}
