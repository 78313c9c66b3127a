/*
 * Builds a SettingManager from the injected Context; the Singleton scope asks the component to
 * call this once and reuse the result.
 */
package com.misaza.wifipass.dagger.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.misaza.wifipass.util.SettingManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class SettingManagerModule {
    @Provides
    @Singleton
    @NonNull
    SettingManager provideSettingManager(Context context){
        return new SettingManager(context);
    }
}
