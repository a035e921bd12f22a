/*
 * Supplies PhotoListModel objects to Dagger: get() takes one repository manager from the provider
 * and hands it to newInstance, which is the only place the constructor is called.
 */
package com.seldeno.picent.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PhotoListModel through its constructor on every get(); the model has no @Inject fields.
 */
public final class PhotoListModelFactory implements Factory<PhotoListModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public PhotoListModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public PhotoListModel get() {
    // A new model is built per call; nothing is cached between calls.
    return newInstance(repositoryManagerProvider.get());
  }

  public static PhotoListModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new PhotoListModelFactory(repositoryManagerProvider);
  }

  /**
   * Usable outside Dagger too, since the only input needed is an IRepositoryManager.
   */
  public static PhotoListModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoListModel(repositoryManager);
  }
}
