/*
 * Injects ImageDoneActivity with an ImageDonePresenter. The Provider given to the constructor or
 * to create is asked for a presenter at each injectMembers call, and the result goes to the base
 * activity injector.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.ImageDonePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDoneActivityMembersInjector implements MembersInjector<ImageDoneActivity> {
  private final Provider<ImageDonePresenter> presenterProvider;

  public ImageDoneActivityMembersInjector(Provider<ImageDonePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ImageDoneActivity> create(Provider<ImageDonePresenter> presenterProvider) {
    return new ImageDoneActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ImageDoneActivity instance) {
    // Only the presenter is handed over, and no other fields are set here.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
