/*
 * Gives EditActivity its EditPresenter. injectMembers obtains one from the Provider captured at
 * construction and passes it, with the activity, to the base injector's injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.EditPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditActivityMembersInjector implements MembersInjector<EditActivity> {
  private final Provider<EditPresenter> presenterProvider;

  public EditActivityMembersInjector(Provider<EditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EditActivity> create(Provider<EditPresenter> presenterProvider) {
    return new EditActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EditActivity instance) {
    // Any exception thrown by the provider propagates out of injectMembers unchanged.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
