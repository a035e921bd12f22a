/*
 * Builds Vip2Model objects for Dagger's object graph. get() hands this factory's three providers
 * to provideInstance, which constructs the model with a repository manager and then fills its gson
 * and application fields through Vip2ModelMembersInjector's static setters. Nothing here caches a
 * result, so each get() call yields a new model. newInstance only runs the constructor, so a model
 * built that way gets neither field from this class.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Vip2ModelFactory implements Factory<Vip2Model> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public Vip2ModelFactory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Vip2Model get() {
    return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static Vip2ModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Vip2ModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
  }

  public static Vip2Model newInstance(IRepositoryManager repositoryManager) {
    return new Vip2Model(repositoryManager);
  }

  public static Vip2Model provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The repository manager goes in through the constructor before any field is set. The setters
    // then write gson first and application second, storing whatever the providers return without
    // a null check.
    Vip2Model instance = new Vip2Model(repositoryManagerProvider.get());
    Vip2ModelMembersInjector.injectGson(instance, gsonProvider.get());
    Vip2ModelMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }
}
