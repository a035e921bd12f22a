/*
 * Fills the gson and application fields of a CreationModel that already exists. The injector keeps
 * one provider per field; injectMembers takes a value from each and hands it to the static
 * setters, which other code can also call directly with values it already holds.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreationModelMembersInjector implements MembersInjector<CreationModel> {
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CreationModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public void injectMembers(CreationModel instance) {
        // Each call asks both providers again, so whether repeated injections share one Gson
        // depends on how the providers are scoped.
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<CreationModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CreationModelMembersInjector(gsonProvider, applicationProvider);
    }

    public static void injectGson(CreationModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(CreationModel instance, Application application) {
        instance.application = application;
    }
}
