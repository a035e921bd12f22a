/*
 * Supplies AutoFilterActivity with an EditPresenter, the presenter type EditActivity also
 * receives. The stored Provider is queried once per injectMembers call, and the result goes to
 * BaseActivity_MembersInjector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EditPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoFilterActivityMembersInjector implements MembersInjector<AutoFilterActivity> {
    private final Provider<EditPresenter> presenterProvider;

    public AutoFilterActivityMembersInjector(Provider<EditPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory that returns the same injector as the constructor, typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<AutoFilterActivity> create(Provider<EditPresenter> presenterProvider) {
        return new AutoFilterActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(AutoFilterActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    }
}
