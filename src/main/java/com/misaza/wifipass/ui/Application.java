package com.misaza.wifipass.ui;

import com.misaza.wifipass.dagger.component.AppComponent;
import com.misaza.wifipass.dagger.component.DaggerAppComponent;
import com.misaza.wifipass.dagger.module.AppModule;

/**
 * Builds the component before any activity starts, so every class can inject through
 * getComponent().
 */
public class Application extends android.app.Application {
    private static AppComponent sComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        sComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static AppComponent getComponent() {
        return sComponent;
    }
}
