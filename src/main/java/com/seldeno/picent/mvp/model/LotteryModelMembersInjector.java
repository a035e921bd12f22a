package com.seldeno.picent.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import f.g_2;

import javax.inject.Provider;

/**
 * Fills the gson and application fields of a LotteryModel that already exists. It never creates
 * the model.
 */
public final class LotteryModelMembersInjector implements g_2<LotteryModel> {
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public LotteryModelMembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Asks each provider once per call, in this order. A second call overwrites both fields with
     * whatever the providers return then.
     */
    @Override
    public void a(LotteryModel instance) {
        injectGson(instance, gsonProvider.get());
        injectApplication(instance, applicationProvider.get());
    }

    public static g_2<LotteryModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new LotteryModelMembersInjector(gsonProvider, applicationProvider);
    }

    /**
     * Assigns the value as given, including null.
     */
    public static void injectGson(LotteryModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(LotteryModel instance, Application application) {
        instance.application = application;
    }
}
