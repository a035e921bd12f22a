/*
 * Sets the gson and application fields on a StickerEditTemplateListModel that already exists.
 * injectMembers reads one value from each provider, Gson first, and forwards them to the static
 * setters. StickerEditTemplateListModelFactory.provideInstance uses the same setters right after
 * construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerEditTemplateListModelMembersInjector implements MembersInjector<StickerEditTemplateListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public StickerEditTemplateListModelMembersInjector(
          Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<StickerEditTemplateListModel> create(
          Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new StickerEditTemplateListModelMembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(StickerEditTemplateListModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * A direct field write, so StickerEditTemplateListModel.gson must stay non-private and visible
   * in this package.
   */
  public static void injectGson(StickerEditTemplateListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(StickerEditTemplateListModel instance, Application application) {
    instance.application = application;
  }
}
