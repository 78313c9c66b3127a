/*
 * Implements AppComponent by wiring everything once, when the component is built. It creates four
 * scoped providers for Context, Manager, SettingManager and WifiUtil, then one members injector
 * per injectable class that reads from those providers. Each inject call only forwards to its
 * injector, which calls get() on the providers and writes the fields. The providers must be built
 * in dependency order, since the Manager, SettingManager and WifiUtil factories all take the
 * Context provider. The Builder requires an AppModule and creates the other three modules itself.
 */
package com.misaza.wifipass.dagger.component;

import android.content.Context;

import com.misaza.wifipass.dagger.module.AppModule;
import com.misaza.wifipass.dagger.module.AppModule_ProvideContextFactory;
import com.misaza.wifipass.dagger.module.OfferwallManagerModule;
import com.misaza.wifipass.dagger.module.OfferwallManagerModule_ProvideManagerFactory;
import com.misaza.wifipass.dagger.module.SettingManagerModule;
import com.misaza.wifipass.dagger.module.SettingManagerModule_ProvideSettingManagerFactory;
import com.misaza.wifipass.dagger.module.WifiModule;
import com.misaza.wifipass.dagger.module.WifiModule_ProvideWifiUtilFactory;
import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.manager.offerwalls.MyAdColony;
import com.misaza.wifipass.manager.offerwalls.MyAdColony_MembersInjector;
import com.misaza.wifipass.manager.offerwalls.MyVungle;
import com.misaza.wifipass.manager.offerwalls.MyVungle_MembersInjector;
import com.misaza.wifipass.ui.MainActivity;
import com.misaza.wifipass.ui.MainActivity_MembersInjector;
import com.misaza.wifipass.ui.adapters.RecyclerViewAdapter;
import com.misaza.wifipass.ui.adapters.RecyclerViewAdapter_MembersInjector;
import com.misaza.wifipass.ui.adapters.SectionsPagerAdapter;
import com.misaza.wifipass.ui.adapters.SectionsPagerAdapter_MembersInjector;
import com.misaza.wifipass.ui.dialogs.BuyDialog;
import com.misaza.wifipass.ui.dialogs.BuyDialog_MembersInjector;
import com.misaza.wifipass.ui.dialogs.ConnectDialog;
import com.misaza.wifipass.ui.dialogs.ConnectDialog_MembersInjector;
import com.misaza.wifipass.ui.dialogs.DisconnectDialog;
import com.misaza.wifipass.ui.dialogs.DisconnectDialog_MembersInjector;
import com.misaza.wifipass.ui.dialogs.InternetDialog;
import com.misaza.wifipass.ui.dialogs.InternetDialog_MembersInjector;
import com.misaza.wifipass.ui.dialogs.PriseDialog;
import com.misaza.wifipass.ui.dialogs.PriseDialog_MembersInjector;
import com.misaza.wifipass.ui.dialogs.RewardDialog;
import com.misaza.wifipass.ui.dialogs.RewardDialog_MembersInjector;
import com.misaza.wifipass.ui.fragments.ConnectFragment;
import com.misaza.wifipass.ui.fragments.ConnectFragment_MembersInjector;
import com.misaza.wifipass.ui.fragments.SponsorFragment;
import com.misaza.wifipass.ui.fragments.SponsorFragment_MembersInjector;
import com.misaza.wifipass.util.SettingManager;
import com.misaza.wifipass.util.WifiUtil;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The component implementation. Every @Singleton binding is wrapped in DoubleCheck, so the whole
 * app shares one Context, Manager, SettingManager and WifiUtil.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Each scoped provider is wrapped by DoubleCheck, which runs the underlying factory on the first
   * get() and returns that same instance afterwards, so the four objects are created lazily and
   * shared by every injected class.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Manager> provideManagerProvider;

  private Provider<SettingManager> provideSettingManagerProvider;

  private Provider<WifiUtil> provideWifiUtilProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<MyAdColony> myAdColonyMembersInjector;

  private MembersInjector<MyVungle> myVungleMembersInjector;

  private MembersInjector<RecyclerViewAdapter> recyclerViewAdapterMembersInjector;

  private MembersInjector<SectionsPagerAdapter> sectionsPagerAdapterMembersInjector;

  private MembersInjector<ConnectFragment> connectFragmentMembersInjector;

  private MembersInjector<SponsorFragment> sponsorFragmentMembersInjector;

  private MembersInjector<PriseDialog> priseDialogMembersInjector;

  private MembersInjector<RewardDialog> rewardDialogMembersInjector;

  private MembersInjector<BuyDialog> buyDialogMembersInjector;

  private MembersInjector<ConnectDialog> connectDialogMembersInjector;

  private MembersInjector<DisconnectDialog> disconnectDialogMembersInjector;

  private MembersInjector<InternetDialog> internetDialogMembersInjector;

  /**
   * Reachable only through Builder.build(), which has already filled in all four modules.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Built first because each of the next three factories receives it; building them earlier
    // would hand them a null provider.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    // DoubleCheck makes Manager a single instance, so MainActivity, SponsorFragment, PriseDialog
    // and RewardDialog all receive the same Manager, including the reward listener MainActivity
    // sets on it.
    this.provideManagerProvider =
        DoubleCheck.provider(
            OfferwallManagerModule_ProvideManagerFactory.create(
                builder.offerwallManagerModule, provideContextProvider));

    // Shared the same way, so a balance change made through BuyDialog's SettingManager goes
    // through the instance MainActivity reads in showBalance.
    this.provideSettingManagerProvider =
        DoubleCheck.provider(
            SettingManagerModule_ProvideSettingManagerFactory.create(
                builder.settingManagerModule, provideContextProvider));

    this.provideWifiUtilProvider =
        DoubleCheck.provider(
            WifiModule_ProvideWifiUtilFactory.create(builder.wifiModule, provideContextProvider));

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(provideManagerProvider, provideSettingManagerProvider);

    this.myAdColonyMembersInjector = MyAdColony_MembersInjector.create(provideSettingManagerProvider);

    this.myVungleMembersInjector = MyVungle_MembersInjector.create(provideSettingManagerProvider);

    this.recyclerViewAdapterMembersInjector =
        RecyclerViewAdapter_MembersInjector.create(
            provideWifiUtilProvider, provideSettingManagerProvider, provideContextProvider);

    this.sectionsPagerAdapterMembersInjector =
        SectionsPagerAdapter_MembersInjector.create(provideContextProvider);

    this.connectFragmentMembersInjector =
        ConnectFragment_MembersInjector.create(provideWifiUtilProvider, provideSettingManagerProvider);

    this.sponsorFragmentMembersInjector = SponsorFragment_MembersInjector.create(provideManagerProvider);

    this.priseDialogMembersInjector =
        PriseDialog_MembersInjector.create(provideSettingManagerProvider, provideManagerProvider);

    this.rewardDialogMembersInjector =
        RewardDialog_MembersInjector.create(provideSettingManagerProvider, provideManagerProvider);

    this.buyDialogMembersInjector = BuyDialog_MembersInjector.create(provideSettingManagerProvider);

    this.connectDialogMembersInjector = ConnectDialog_MembersInjector.create(provideWifiUtilProvider);

    this.disconnectDialogMembersInjector =
        DisconnectDialog_MembersInjector.create(provideWifiUtilProvider);

    this.internetDialogMembersInjector = InternetDialog_MembersInjector.create(provideWifiUtilProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // Each override only forwards to its injector; the shown injectors throw NullPointerException
    // when given null.
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyAdColony myAdColony) {
    myAdColonyMembersInjector.injectMembers(myAdColony);
  }

  @Override
  public void inject(MyVungle myVungle) {
    myVungleMembersInjector.injectMembers(myVungle);
  }

  @Override
  public void inject(RecyclerViewAdapter adapter) {
    recyclerViewAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(SectionsPagerAdapter adapter) {
    sectionsPagerAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(ConnectFragment fragment) {
    connectFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SponsorFragment fragment) {
    sponsorFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PriseDialog dialog) {
    priseDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(RewardDialog dialog) {
    rewardDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(BuyDialog dialog) {
    buyDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(ConnectDialog dialog) {
    connectDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(DisconnectDialog dialog) {
    disconnectDialogMembersInjector.injectMembers(dialog);
  }

  @Override
  public void inject(InternetDialog dialog) {
    internetDialogMembersInjector.injectMembers(dialog);
  }

  /**
   * Collects module instances; only appModule has a setter, so the other three modules are always
   * the defaults created in build().
   */
  public static final class Builder {
    private AppModule appModule;

    private OfferwallManagerModule offerwallManagerModule;

    private SettingManagerModule settingManagerModule;

    private WifiModule wifiModule;

    private Builder() {}

    public AppComponent build() {
      // AppModule is the one module build() will not create itself, so its absence fails here
      // instead of at the first Context lookup.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The remaining modules are created with their no-argument constructors when unset.
      if (offerwallManagerModule == null) {
        this.offerwallManagerModule = new OfferwallManagerModule();
      }
      if (settingManagerModule == null) {
        this.settingManagerModule = new SettingManagerModule();
      }
      if (wifiModule == null) {
        this.wifiModule = new WifiModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Rejects null at once, so a null AppModule fails here with NullPointerException rather than
      // later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
