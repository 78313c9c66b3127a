/*
 * Builds a Manager from the injected Context; the Singleton scope asks the component to call this
 * once and reuse the result.
 */
package com.misaza.wifipass.dagger.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.misaza.wifipass.manager.Manager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class OfferwallManagerModule {
    @Provides
    @Singleton
    @NonNull
    Manager provideManager(Context context){
        return new Manager(context);
    }
}
