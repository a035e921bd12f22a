/*
 * Sets the gson and application fields of a FeedbackChatModel that has already been constructed.
 * The static inject methods write the fields directly, so those fields must stay reachable from
 * this package. injectMembers takes one value from each stored provider and applies them in that
 * order. FeedbackChatModel_Factory calls the static methods directly and does not use an injector
 * instance.
 */
package com.welbetro.album.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector filling the injected fields of {@link FeedbackChatModel}.
 */
public final class FeedbackChatModel_MembersInjector implements MembersInjector<FeedbackChatModel>
{
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;

    public FeedbackChatModel_MembersInjector(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<FeedbackChatModel> create(Provider<Gson> gsonProvider, Provider<Application> applicationProvider) {
        return new FeedbackChatModel_MembersInjector(gsonProvider, applicationProvider);
    }

    public static void injectGson(FeedbackChatModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(FeedbackChatModel instance, Application application) {
        instance.application = application;
    }

    /**
     * Overwrites any values the two fields already hold.
     */
    @Override
    public void injectMembers(FeedbackChatModel instance)
    {
        injectGson( instance, this.gsonProvider.get());
        injectApplication( instance, this.applicationProvider.get());
    }
}
