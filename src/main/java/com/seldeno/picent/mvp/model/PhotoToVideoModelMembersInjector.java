/*
 * Fills the gson and application fields of a PhotoToVideoModel that already exists. Each stored
 * provider is read once per injectMembers call, and the value goes through a static setter. Those
 * setters are public, so a factory or other caller can fill the fields without building an
 * injector.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoToVideoModelMembersInjector implements MembersInjector<PhotoToVideoModel> {
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public PhotoToVideoModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public void injectMembers(PhotoToVideoModel instance) {
        // Gson is set before Application; neither setter reads the other field, so the order does
        // not change the result.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<PhotoToVideoModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new PhotoToVideoModelMembersInjector(gsonProvider, applicationProvider);
    }

    public static void injectGson(PhotoToVideoModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(PhotoToVideoModel instance, Application application) {
        instance.application = application;
    }
}
