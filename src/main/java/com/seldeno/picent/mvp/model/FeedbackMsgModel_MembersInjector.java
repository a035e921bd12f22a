/*
 * Fills the gson and application fields of a FeedbackMsgModel that already exists. injectMembers
 * pulls values from the two stored providers on every call, while the static setters can be called
 * directly, as FeedbackMsgModelFactory does right after construction.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the @Inject fields of an existing FeedbackMsgModel; it never constructs one.
 */
public final class FeedbackMsgModel_MembersInjector implements MembersInjector<FeedbackMsgModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FeedbackMsgModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<FeedbackMsgModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
    return new FeedbackMsgModel_MembersInjector(gsonProvider, applicationProvider);
  }

  @Override
  public void injectMembers(FeedbackMsgModel instance) {
    injectGson(instance, gsonProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectGson(FeedbackMsgModel instance, Gson gson) {
    // Assigns the field directly with no null check: a null gson is stored as is, and a null
    // instance throws NullPointerException. The field must stay visible to this package for this
    // line to compile.
    instance.gson = gson;
  }

  public static void injectApplication(FeedbackMsgModel instance, Application application) {
    instance.application = application;
  }
}
