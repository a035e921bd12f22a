/*
 * Assigns application and gson to a CutoutEditTemplateListModel that already exists. The providers
 * are stored at creation and read only inside injectMembers, once each per call. The factory skips
 * that method and uses the two static setters.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing CutoutEditTemplateListModel; it never constructs one.
 */
public final class CutoutEditTemplateListModel_MembersInjector implements MembersInjector<CutoutEditTemplateListModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public CutoutEditTemplateListModel_MembersInjector(Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CutoutEditTemplateListModel> create(Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    return new CutoutEditTemplateListModel_MembersInjector(applicationProvider, gsonProvider);
  }

  /**
   * Calling this twice on one model resolves the providers again and overwrites both fields with
   * whatever they now return.
   */
  @Override
  public void injectMembers(CutoutEditTemplateListModel instance) {
    injectApplication(instance, applicationProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApplication(CutoutEditTemplateListModel instance, Application application) {
    instance.application = application;
  }

  /**
   * Stores the argument as given, null included.
   */
  public static void injectGson(CutoutEditTemplateListModel instance, Gson gson) {
    instance.gson = gson;
  }
}
