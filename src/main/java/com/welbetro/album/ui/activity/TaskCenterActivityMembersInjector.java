package com.welbetro.album.ui.activity;

import com.jess.arms.base.c_2;
import com.welbetro.album.presenter.TaskCenterPresenter;

import f.g_2;

import javax.inject.Provider;

/**
 * The presenter for TaskCenterActivity is supplied through the injected provider.
 */
public final class TaskCenterActivityMembersInjector implements g_2<TaskCenterActivity> {
  private final Provider<TaskCenterPresenter> presenterProvider;

  public TaskCenterActivityMembersInjector(Provider<TaskCenterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static g_2<TaskCenterActivity> create(Provider<TaskCenterPresenter> presenterProvider) {
    return new TaskCenterActivityMembersInjector(presenterProvider);
  }

  @Override
  public void a(TaskCenterActivity instance) {
    // get() runs on every injection, and the provider's scope decides whether that means a new
    // presenter.
    c_2.c(instance, presenterProvider.get());
  }
}
