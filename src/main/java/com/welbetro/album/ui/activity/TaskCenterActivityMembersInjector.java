/*
 * Supplies a TaskCenterActivity with its presenter. The injector keeps a Provider of
 * TaskCenterPresenter, and each injectMembers call takes an instance from it and passes it to the
 * base activity's presenter setter.
 */
package com.welbetro.album.ui.activity;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.welbetro.album.presenter.TaskCenterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskCenterActivityMembersInjector implements MembersInjector<TaskCenterActivity> {
  private final Provider<TaskCenterPresenter> presenterProvider;

  public TaskCenterActivityMembersInjector(Provider<TaskCenterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TaskCenterActivity> create(Provider<TaskCenterPresenter> presenterProvider) {
    return new TaskCenterActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TaskCenterActivity instance) {
    // get() runs on each injection, so whether two activities share a presenter depends on how the
    // provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
