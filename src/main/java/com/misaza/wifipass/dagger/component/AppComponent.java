/*
 * Declares the entry points that fill objects' @Inject fields; the four listed modules supply the
 * bindings, and each inject overload handles one kind of object passed in. @Singleton ties the
 * scoped bindings to one component instance, so every object injected through the same component
 * shares them. A class that wants its fields filled needs its own overload here, and because
 * DaggerAppComponent implements this interface, a matching method there. MainActivity,
 * SectionsPagerAdapter, BuyDialog and ConnectDialog each call their overload on
 * Application.getComponent() with this.
 */
package com.misaza.wifipass.dagger.component;

import com.misaza.wifipass.dagger.module.AppModule;
import com.misaza.wifipass.dagger.module.OfferwallManagerModule;
import com.misaza.wifipass.dagger.module.SettingManagerModule;
import com.misaza.wifipass.dagger.module.WifiModule;
import com.misaza.wifipass.manager.offerwalls.MyAdColony;
import com.misaza.wifipass.manager.offerwalls.MyVungle;
import com.misaza.wifipass.ui.MainActivity;
import com.misaza.wifipass.ui.adapters.RecyclerViewAdapter;
import com.misaza.wifipass.ui.adapters.SectionsPagerAdapter;
import com.misaza.wifipass.ui.dialogs.BuyDialog;
import com.misaza.wifipass.ui.dialogs.ConnectDialog;
import com.misaza.wifipass.ui.dialogs.DisconnectDialog;
import com.misaza.wifipass.ui.dialogs.InternetDialog;
import com.misaza.wifipass.ui.dialogs.PriseDialog;
import com.misaza.wifipass.ui.dialogs.RewardDialog;
import com.misaza.wifipass.ui.fragments.ConnectFragment;
import com.misaza.wifipass.ui.fragments.SponsorFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * One inject method per class that calls Application.getComponent().inject(this).
 */
@Singleton
@Component(modules = {AppModule.class, OfferwallManagerModule.class, SettingManagerModule.class, WifiModule.class})
public interface AppComponent {
    void inject(MainActivity activity);

    void inject(MyAdColony myAdColony);

    void inject(MyVungle myVungle);

    void inject(RecyclerViewAdapter adapter);

    void inject(SectionsPagerAdapter adapter);

    void inject(ConnectFragment fragment);

    void inject(SponsorFragment fragment);

    void inject(PriseDialog dialog);

    void inject(RewardDialog dialog);

    void inject(BuyDialog dialog);

    void inject(ConnectDialog dialog);

    void inject(DisconnectDialog dialog);

    void inject(InternetDialog dialog);
}
