/*
 * get passes the stored providers to the static provideInstance, which reads each one once. The
 * repository manager is given to the constructor, then Gson and Application are written through
 * the static setters of ChangeFaceListModel_MembersInjector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ChangeFaceListModel through its constructor on every get(), then sets its @Inject fields.
 */
public final class ChangeFaceListModelFactory implements Factory<ChangeFaceListModel> {
  private final Provider<IRepositoryManager> managerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChangeFaceListModelFactory(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.managerProvider = managerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChangeFaceListModel get() {
    return provideInstance(managerProvider, gsonProvider, applicationProvider);
  }

  public static ChangeFaceListModel provideInstance(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The model is built before injection, so its constructor runs before gson or application has
    // been injected.
    ChangeFaceListModel instance = new ChangeFaceListModel(managerProvider.get());
    ChangeFaceListModel_MembersInjector.injectGson(instance, gsonProvider.get());
    ChangeFaceListModel_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  /**
   * create only stores the three providers; nothing is read from them until get.
   */
  public static ChangeFaceListModelFactory create(
      Provider<IRepositoryManager> managerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChangeFaceListModelFactory(managerProvider, gsonProvider, applicationProvider);
  }

  /**
   * newInstance only constructs, so its ChangeFaceListModel gets no gson or application until the
   * members injector or its static setters run.
   */
  public static ChangeFaceListModel newInstance(IRepositoryManager manager) {
    return new ChangeFaceListModel(manager);
  }
}
