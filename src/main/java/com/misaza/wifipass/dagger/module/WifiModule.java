/*
 * Builds a WifiUtil from the injected Context; the Singleton scope asks the component to call this
 * once and reuse it.
 */
package com.misaza.wifipass.dagger.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.misaza.wifipass.util.WifiUtil;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WifiModule {
    @Provides
    @Singleton
    @NonNull
    WifiUtil provideWifiUtil(Context context){
        return new WifiUtil(context);
    }
}
