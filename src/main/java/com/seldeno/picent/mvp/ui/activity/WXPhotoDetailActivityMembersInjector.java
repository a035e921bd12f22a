/*
 * Injects WXPhotoDetailActivity with a PhotoDetailPresenter. The injector keeps the Provider
 * passed in, and every injectMembers call fetches a presenter from it and hands it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.activity;

import com.seldeno.picent.mvp.presenter.PhotoDetailPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WXPhotoDetailActivityMembersInjector implements MembersInjector<WXPhotoDetailActivity> {
  private final Provider<PhotoDetailPresenter> presenterProvider;

  public WXPhotoDetailActivityMembersInjector(Provider<PhotoDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WXPhotoDetailActivity> create(Provider<PhotoDetailPresenter> presenterProvider) {
    // Static factory that wraps the constructor.
    return new WXPhotoDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WXPhotoDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
