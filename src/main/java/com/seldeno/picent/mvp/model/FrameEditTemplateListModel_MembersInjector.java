/*
 * Assigns the gson and application fields of an existing FrameEditTemplateListModel. injectMembers
 * draws one value from each of the two stored providers per call, gson first, and hands them to
 * the static setters. FrameEditTemplateListModelFactory calls those same setters directly after
 * constructing a model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing FrameEditTemplateListModel; it never constructs one.
 */
public final class FrameEditTemplateListModel_MembersInjector implements MembersInjector<FrameEditTemplateListModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FrameEditTemplateListModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FrameEditTemplateListModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FrameEditTemplateListModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FrameEditTemplateListModel instance) {
    // Calling this again on the same instance asks the providers anew and replaces both fields.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(FrameEditTemplateListModel instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApplication(FrameEditTemplateListModel instance, Application application) {
    // No null check: a null application is stored, and a null instance raises
    // NullPointerException.
    instance.application = application;
  }
}
