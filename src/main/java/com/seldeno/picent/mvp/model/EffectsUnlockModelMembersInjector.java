/*
 * Sets the gson and application fields on an EffectsUnlockModel after construction. injectMembers
 * pulls one value from each stored provider and passes it to the static setters.
 * EffectsUnlockModelFactory calls those same setters right after it runs the constructor, so both
 * paths fill the fields the same way.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EffectsUnlockModelMembersInjector implements MembersInjector<EffectsUnlockModel> {
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public EffectsUnlockModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public void injectMembers(EffectsUnlockModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<EffectsUnlockModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new EffectsUnlockModelMembersInjector(gsonProvider, applicationProvider);
    }

    /**
     * Writes the field directly, so it has to stay reachable from this package.
     */
    public static void injectGson(EffectsUnlockModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(EffectsUnlockModel instance, Application application) {
        instance.application = application;
    }
}
