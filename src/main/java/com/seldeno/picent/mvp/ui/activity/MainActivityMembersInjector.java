/*
 * Gives MainActivity a NewMainPresenter from the album presenter package, unlike MainActivity2,
 * which receives MainPresenter. Each injection fetches one from the Provider and passes it to
 * BaseActivity_MembersInjector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.NewMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<NewMainPresenter> presenterProvider;

    public MainActivityMembersInjector(Provider<NewMainPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<NewMainPresenter> presenterProvider) {
        return new MainActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // There is one provider lookup per injection call.
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
