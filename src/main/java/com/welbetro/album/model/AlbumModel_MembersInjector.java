/*
 * Sets the gson and application fields of an AlbumModel that has already been constructed. The
 * static inject methods write the fields directly, so those fields must stay reachable from this
 * package. injectMembers takes one value from each stored provider and applies them in that order.
 * AlbumModel_Factory calls the static methods directly and does not use an injector instance.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector filling the injected fields of {@link AlbumModel}.
 */
public final class AlbumModel_MembersInjector implements MembersInjector<AlbumModel>
{
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public AlbumModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<AlbumModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new AlbumModel_MembersInjector(gsonProvider, applicationProvider);
    }

    public static void injectGson(AlbumModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(AlbumModel instance, Application application) {
        instance.application = application;
    }

    /**
     * Overwrites any values the two fields already hold.
     */
    @Override
    public void injectMembers(AlbumModel instance)
    {
        injectGson( instance, this.gsonProvider.get());
        injectApplication( instance, this.applicationProvider.get());
    }
}
