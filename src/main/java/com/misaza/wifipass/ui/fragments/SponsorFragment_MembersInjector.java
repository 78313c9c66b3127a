/*
 * Supplies a SponsorFragment with its Manager for Dagger: the provider passed to create or the
 * constructor is kept, and each injectMembers call writes one value from it into the fragment's
 * mManager field.
 */
package com.misaza.wifipass.ui.fragments;

import com.misaza.wifipass.manager.Manager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsorFragment_MembersInjector implements MembersInjector<SponsorFragment> {
    private final Provider<Manager> mManagerProvider;

    public SponsorFragment_MembersInjector(Provider<Manager> mManagerProvider) {
        assert mManagerProvider != null;
        this.mManagerProvider = mManagerProvider;
    }

    public static MembersInjector<SponsorFragment> create(Provider<Manager> mManagerProvider) {
        return new SponsorFragment_MembersInjector(mManagerProvider);
    }

    @Override
    public void injectMembers(SponsorFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get on every injection, so whether fragments share one Manager depends on how the
        // provider is scoped.
        instance.mManager = mManagerProvider.get();
    }

    public static void injectMManager(SponsorFragment instance, Provider<Manager> mManagerProvider) {
        instance.mManager = mManagerProvider.get();
    }
}
