/*
 * Sets the gson and application fields on an UnlockModel after it is built. The injector stores
 * one provider per field, and injectMembers reads each once and passes the value to a static
 * setter. Those setters can also be used alone when the values are already at hand.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockModelMembersInjector implements MembersInjector<UnlockModel> {
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public UnlockModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public void injectMembers(UnlockModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<UnlockModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new UnlockModelMembersInjector(gsonProvider, applicationProvider);
    }

    /**
     * Plain field assignment: a null gson is stored as is, with no check.
     */
    public static void injectGson(UnlockModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(UnlockModel instance, Application application) {
        instance.application = application;
    }
}
