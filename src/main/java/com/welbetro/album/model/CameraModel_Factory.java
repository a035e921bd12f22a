/*
 * Builds CameraModel instances for Dagger. get delegates to provideInstance, which constructs the
 * model with the repository manager and then sets its gson and application fields through
 * CameraModel_MembersInjector. The three providers are stored at construction and queried again on
 * every get, so this class keeps no model between calls.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory creating {@link CameraModel} instances with their fields injected.
 */
public final class CameraModel_Factory implements Factory<CameraModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CameraModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static CameraModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CameraModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Runs only the constructor, so gson and application stay unset until a members injector fills
     * them.
     */
    public static CameraModel newInstance(IRepositoryManager repositoryManager) {
        return new CameraModel(repositoryManager);
    }

    /**
     * The order is constructor first, then gson, then application, and each provider's get is
     * called once per invocation.
     */
    public static CameraModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        CameraModel instance = new CameraModel(repositoryManagerProvider.get());
        CameraModel_MembersInjector.injectGson(instance, gsonProvider.get());
        CameraModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * Each call constructs a fresh CameraModel.
     */
    @Override
    public CameraModel get() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
