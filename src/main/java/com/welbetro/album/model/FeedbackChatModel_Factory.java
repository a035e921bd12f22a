/*
 * Builds FeedbackChatModel instances for Dagger. get delegates to provideInstance, which
 * constructs the model with the repository manager and then sets its gson and application fields
 * through FeedbackChatModel_MembersInjector. The three providers are stored at construction and
 * queried again on every get, so this class never caches a model between calls.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory creating {@link FeedbackChatModel} instances with their fields injected.
 */
public final class FeedbackChatModel_Factory implements Factory<FeedbackChatModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;

    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public FeedbackChatModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static FeedbackChatModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new FeedbackChatModel_Factory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    /**
     * Runs only the constructor, so gson and application stay unset until a members injector fills
     * them.
     */
    public static FeedbackChatModel newInstance(IRepositoryManager repositoryManager) {
        return new FeedbackChatModel(repositoryManager);
    }

    /**
     * The order is constructor first, then gson, then application, and each provider's get is
     * called once per invocation.
     */
    public static FeedbackChatModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        FeedbackChatModel instance = new FeedbackChatModel(repositoryManagerProvider.get());
        FeedbackChatModel_MembersInjector.injectGson(instance, gsonProvider.get());
        FeedbackChatModel_MembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * Each call constructs a fresh FeedbackChatModel.
     */
    @Override
    public FeedbackChatModel get() {
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }
}
