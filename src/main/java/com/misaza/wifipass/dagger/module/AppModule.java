/*
 * Supplies the Context given to the constructor as a singleton binding, so every provider that
 * takes a Context receives this same object.
 */
package com.misaza.wifipass.dagger.module;

import android.content.Context;
import android.support.annotation.NonNull;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private Context mContext;

    public AppModule(Context context) {
        mContext = context;
    }

    @Provides
    @Singleton
    @NonNull
    Context provideContext(){
        return mContext;
    }
}
