/*
 * Supplies an InvitationActivity with its presenter. The injector keeps a Provider of
 * InvitationPresenter, and each injectMembers call takes an instance from it and hands it to the
 * base activity's presenter setter.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.InvitationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationActivityMembersInjector implements MembersInjector<InvitationActivity> {
  private final Provider<InvitationPresenter> presenterProvider;

  public InvitationActivityMembersInjector(Provider<InvitationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InvitationActivity> create(Provider<InvitationPresenter> presenterProvider) {
    return new InvitationActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InvitationActivity instance) {
    // The presenter reaches the activity only through the base class's injection helper, so the
    // activity does not set the field itself.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
