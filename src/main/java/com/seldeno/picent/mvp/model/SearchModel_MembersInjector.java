/*
 * Stores a Gson provider and an Application provider and, on each injectMembers call, writes one
 * value from each into the gson and application fields of a SearchModel built elsewhere.
 * SearchModel_Factory calls the static setters right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing SearchModel; it never constructs one.
 */
public final class SearchModel_MembersInjector implements MembersInjector<SearchModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SearchModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<SearchModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new SearchModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(SearchModel instance) {
    // Gson first; a failure in the application provider leaves gson already replaced.
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(SearchModel instance, Gson gson) {
    // Direct field write; repeated calls simply overwrite the value.
    instance.gson = gson;
  }

  public static void injectApplication(SearchModel instance, Application application) {
    instance.application = application;
  }
}
