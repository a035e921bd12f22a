/*
 * Creates PhotoToVideoPreviewModel objects for the injection graph. The three providers given to
 * the constructor are kept, and get() passes them to provideInstance. That method runs the model's
 * constructor with the repository manager, then sets gson and application through the static
 * setters of PhotoToVideoPreviewModelMembersInjector. create is the static way to build the
 * factory, and newInstance gives a model with only the constructor argument.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoToVideoPreviewModelFactory implements Factory<PhotoToVideoPreviewModel> {
    private final Provider<IRepositoryManager> repositoryManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public PhotoToVideoPreviewModelFactory(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.repositoryManagerProvider = repositoryManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PhotoToVideoPreviewModel get() {
        // A new model on every call, with each provider asked again.
        return provideInstance(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static PhotoToVideoPreviewModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new PhotoToVideoPreviewModelFactory(repositoryManagerProvider, gsonProvider, applicationProvider);
    }

    public static PhotoToVideoPreviewModel provideInstance(Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        // Only the repository manager reaches the constructor; the other two are fields set
        // afterwards.
        PhotoToVideoPreviewModel instance = new PhotoToVideoPreviewModel(repositoryManagerProvider.get());
        PhotoToVideoPreviewModelMembersInjector.injectGson(instance, gsonProvider.get());
        PhotoToVideoPreviewModelMembersInjector.injectApplication(instance, applicationProvider.get());
        return instance;
    }

    /**
     * gson and application stay unset here until someone injects them.
     */
    public static PhotoToVideoPreviewModel newInstance(IRepositoryManager repositoryManager) {
        return new PhotoToVideoPreviewModel(repositoryManager);
    }
}
