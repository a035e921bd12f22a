/*
 * Injects a StickerEditTemplateListPresenter into a StickerEditTemplateListFragment. The provider
 * is kept from construction, and injectMembers fetches a presenter and passes it to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.seldeno.picent.mvp.ui.fragment;

import com.seldeno.picent.mvp.presenter.StickerEditTemplateListPresenter;
import com.jess.arms.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerEditTemplateListFragment_MembersInjector implements MembersInjector<StickerEditTemplateListFragment> {
  private final Provider<StickerEditTemplateListPresenter> presenterProvider;

  public StickerEditTemplateListFragment_MembersInjector(
      Provider<StickerEditTemplateListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StickerEditTemplateListFragment> create(
      Provider<StickerEditTemplateListPresenter> presenterProvider) {
    return new StickerEditTemplateListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StickerEditTemplateListFragment instance) {
    // The fragment's own setupFragmentComponent triggers this through its component's inject call,
    // and this line is where its mPresenter gets its value.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
