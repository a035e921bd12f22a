/*
 * Sets the gson and application fields on a LotteryModel that has already been built. Each
 * injectMembers call takes a fresh value from both stored providers, Gson first and then
 * Application, and passes them to the static setters. Those setters can also be called with values
 * the caller already has.
 */
package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LotteryModelMembersInjector implements MembersInjector<LotteryModel> {
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public LotteryModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public void injectMembers(LotteryModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static MembersInjector<LotteryModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new LotteryModelMembersInjector(gsonProvider, applicationProvider);
    }

    /**
     * Assigns the field directly, so it must not be private in LotteryModel.
     */
    public static void injectGson(LotteryModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(LotteryModel instance, Application application) {
        instance.application = application;
    }
}
