/*
 * Builds BeautyModel instances for Dagger. get delegates to provideInstance, which constructs the
 * model with the repository manager and then sets its gson and application fields through
 * BeautyModel_MembersInjector. The three providers are stored at construction and queried again on
 * every get, so this class keeps no model between calls.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory creating {@link BeautyModel} instances with their fields injected.
 */
public final class BeautyModel_Factory implements Factory<BeautyModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public BeautyModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static BeautyModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new BeautyModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Runs only the constructor, so gson and application stay unset until a members injector fills
     * them.
     */
    public static BeautyModel newInstance(IRepositoryManager repositoryManager) {
        return new BeautyModel(repositoryManager);
    }

    /**
     * The order is constructor first, then gson, then application, and each provider's get is
     * called once per invocation.
     */
    public static BeautyModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        BeautyModel instance = new BeautyModel(repositoryManagerProvider.get());
        BeautyModel_MembersInjector.injectGson(instance, gsonProvider.get());
        BeautyModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * Each call constructs a fresh BeautyModel.
     */
    @Override
    public BeautyModel get() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
