/*
 * Dagger members injector that supplies MomentsFragment with a MomentsPresenter from a provider.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.MomentsPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentsFragmentMembersInjector implements MembersInjector<MomentsFragment> {
    /**
     * The only dependency this injector handles; nothing else on the fragment is injected here.
     */
    private final Provider<MomentsPresenter> presenterProvider;

    public MomentsFragmentMembersInjector(Provider<MomentsPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MomentsFragment> create(Provider<MomentsPresenter> presenterProvider) {
        return new MomentsFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MomentsFragment instance) {
        // The presenter is fetched here rather than in the constructor, keeping construction free
        // of presenter creation.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
