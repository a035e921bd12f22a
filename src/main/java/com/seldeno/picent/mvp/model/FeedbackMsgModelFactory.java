/*
 * Supplies a FeedbackMsgModel on request. get() hands the three stored providers to
 * provideInstance, which builds the model from the repository manager and then sets its gson and
 * application fields through FeedbackMsgModel_MembersInjector. The providers sit in final fields
 * shared by all calls, and each get() returns a newly constructed model.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a FeedbackMsgModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class FeedbackMsgModelFactory implements Factory<FeedbackMsgModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public FeedbackMsgModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeedbackMsgModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static FeedbackMsgModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The constructor runs before gson and application are set below, so it cannot count on this
    // factory having filled those fields yet.
    FeedbackMsgModel instance = new FeedbackMsgModel(repositoryManagerProvider.get());
    // Gson is set before Application, and each provider is asked for a value once per
    // provideInstance call.
    FeedbackMsgModel_MembersInjector.injectGson(instance, gsonProvider.get());
    FeedbackMsgModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static FeedbackMsgModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new FeedbackMsgModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Skips field setting entirely, so a caller using this must apply
   * FeedbackMsgModel_MembersInjector afterwards or gson and application stay unset by this path.
   */
  public static FeedbackMsgModel newInstance(IRepositoryManager repositoryManager) {
    return new FeedbackMsgModel(repositoryManager);
  }
}
