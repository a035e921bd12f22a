/*
 * Sets the gson and application fields of a CameraModel that has already been constructed. The
 * static inject methods write the fields directly, so those fields must stay reachable from this
 * package. injectMembers takes one value from each stored provider and applies them in that order.
 * CameraModel_Factory calls the static methods directly and does not use an injector instance.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector filling the injected fields of {@link CameraModel}.
 */
public final class CameraModel_MembersInjector implements MembersInjector<CameraModel>
{
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public CameraModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<CameraModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new CameraModel_MembersInjector(gsonProvider, applicationProvider);
    }

    public static void injectGson(CameraModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(CameraModel instance, Application application) {
        instance.application = application;
    }

    /**
     * Overwrites any values the two fields already hold.
     */
    @Override
    public void injectMembers(CameraModel instance)
    {
        injectGson( instance, this.gsonProvider.get());
        injectApplication( instance, this.applicationProvider.get());
    }
}
