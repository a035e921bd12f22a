/*
 * Dagger members injector that gives FrameEditTemplateListFragment its
 * FrameEditTemplateListPresenter, a presenter type no other injector here supplies.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.FrameEditTemplateListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrameEditTemplateListFragmentMembersInjector implements MembersInjector<FrameEditTemplateListFragment> {
    private final Provider<FrameEditTemplateListPresenter> presenterProvider;

    public FrameEditTemplateListFragmentMembersInjector(Provider<FrameEditTemplateListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<FrameEditTemplateListFragment> create(Provider<FrameEditTemplateListPresenter> presenterProvider) {
        return new FrameEditTemplateListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(FrameEditTemplateListFragment instance) {
        // The presenter is requested from the provider only when injection happens, then passed
        // with the fragment to the base injector, which assigns it to the presenter field.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
