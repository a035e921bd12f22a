/*
 * Builds EffectsUnlockModel objects for the injection graph. get() passes the three stored
 * providers to provideInstance. That method constructs the model with the repository manager, then
 * sets gson and application through the static setters of EffectsUnlockModelMembersInjector.
 * newInstance offers the bare constructor call for callers that set the fields themselves.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EffectsUnlockModelFactory implements Factory<EffectsUnlockModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public EffectsUnlockModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * No caching here: every call builds a new model and asks each provider again.
     */
    @Override
    public EffectsUnlockModel get() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static EffectsUnlockModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new EffectsUnlockModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static EffectsUnlockModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // The fields are set only after the constructor returns, so gson and application are still
        // null while it runs.
        EffectsUnlockModel instance = new EffectsUnlockModel(repositoryManagerProvider.get());
        EffectsUnlockModelMembersInjector.injectGson(instance, gsonProvider.get());
        EffectsUnlockModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * Unlike provideInstance, this leaves gson and application unset.
     */
    public static EffectsUnlockModel newInstance(IRepositoryManager repositoryManager) {
        return new EffectsUnlockModel(repositoryManager);
    }
}
