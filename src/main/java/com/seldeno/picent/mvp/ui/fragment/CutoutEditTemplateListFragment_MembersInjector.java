/*
 * Wires a CutoutEditTemplateListPresenter into a CutoutEditTemplateListFragment. The provider is
 * stored once; injectMembers then asks it for a presenter and hands that, with the target
 * fragment, to the common BaseFragment_MembersInjector helper.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.CutoutEditTemplateListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CutoutEditTemplateListFragment_MembersInjector implements MembersInjector<CutoutEditTemplateListFragment> {
  private final Provider<CutoutEditTemplateListPresenter> presenterProvider;

  public CutoutEditTemplateListFragment_MembersInjector(
      Provider<CutoutEditTemplateListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CutoutEditTemplateListFragment> create(
      Provider<CutoutEditTemplateListPresenter> presenterProvider) {
    return new CutoutEditTemplateListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CutoutEditTemplateListFragment instance) {
    // The fragment instance is not checked here; the presenter is fetched before the helper
    // receives either argument.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
