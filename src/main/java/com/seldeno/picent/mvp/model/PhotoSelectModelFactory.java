/*
 * Supplies PhotoSelectModel objects to Dagger: get() asks the stored provider for a repository
 * manager and passes it to newInstance, which runs the constructor.
 */
package com.seldeno.picent.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a PhotoSelectModel through its constructor on every get(); the model has no @Inject
 * fields.
 */
public final class PhotoSelectModelFactory implements Factory<PhotoSelectModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public PhotoSelectModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public PhotoSelectModel get() {
    // No instance is kept, so two get() calls return two separate models.
    return newInstance(repositoryManagerProvider.get());
  }

  public static PhotoSelectModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new PhotoSelectModelFactory(repositoryManagerProvider);
  }

  /**
   * Needs only an IRepositoryManager, so code outside Dagger can also call it.
   */
  public static PhotoSelectModel newInstance(IRepositoryManager repositoryManager) {
    return new PhotoSelectModel(repositoryManager);
  }
}
