/*
 * Hands a ClassificationPresenter to a ClassificationFragment. The provider is held from
 * construction, and every injectMembers call fetches one presenter from it and routes it through
 * BaseFragment_MembersInjector.injectMPresenter, which all the fragment injectors here share.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.ClassificationPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassificationFragment_MembersInjector implements MembersInjector<ClassificationFragment> {
  private final Provider<ClassificationPresenter> presenterProvider;

  public ClassificationFragment_MembersInjector(
      Provider<ClassificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClassificationFragment> create(
      Provider<ClassificationPresenter> presenterProvider) {
    return new ClassificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ClassificationFragment instance) {
    // Nothing is cached in this injector, so calling injectMembers twice asks the provider twice.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
