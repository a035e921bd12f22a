/*
 * Turns three providers into a VipGuideModel each time get() is called. provideInstance passes the
 * repository manager to the constructor, sets gson and application with
 * VipGuideModel_MembersInjector's static setters, and returns the model. The factory keeps no
 * instance, so two get() calls return two different models.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a VipGuideModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class VipGuideModel_Factory implements Factory<VipGuideModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public VipGuideModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call reads all three providers again; if one of them throws, no model is returned.
   */
  @Override
  public VipGuideModel get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static VipGuideModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager is the sole constructor argument; gson and application arrive only
    // after this line.
    VipGuideModel instance = new VipGuideModel(repositoryManagerProvider.get());
    VipGuideModel_MembersInjector.injectGson(instance, gsonProvider.get());
    VipGuideModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static VipGuideModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new VipGuideModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  /**
   * Builds the model without setting gson or application; those are left for the caller to inject.
   */
  public static VipGuideModel newInstance(IRepositoryManager repositoryManager) {
    return new VipGuideModel(repositoryManager);
  }
}
