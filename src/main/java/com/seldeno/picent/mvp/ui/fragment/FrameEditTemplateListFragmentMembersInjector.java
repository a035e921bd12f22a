package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.FrameEditTemplateListPresenter;
import com.jess.arms.base.e_2;

import f.g_2;

import javax.inject.Provider;

/**
 * The provider type here and in create must stay the same, or create stops compiling.
 */
public final class FrameEditTemplateListFragmentMembersInjector implements g_2<FrameEditTemplateListFragment> {
    private final Provider<FrameEditTemplateListPresenter> presenterProvider;

    public FrameEditTemplateListFragmentMembersInjector(Provider<FrameEditTemplateListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static g_2<FrameEditTemplateListFragment> create(Provider<FrameEditTemplateListPresenter> presenterProvider) {
        return new FrameEditTemplateListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void a(FrameEditTemplateListFragment instance) {
        // Fetches a presenter per call. A null provider throws here, not at construction.
        e_2.c(instance, presenterProvider.get());
    }
}
