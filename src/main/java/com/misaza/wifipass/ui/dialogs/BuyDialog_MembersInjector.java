/*
 * Sets BuyDialog's single @Inject field, the SettingManager, from the provider DaggerAppComponent
 * passes, which returns the shared instance on each get(). A null dialog is rejected before any
 * write.
 */
package com.misaza.wifipass.ui.dialogs;

import com.misaza.wifipass.util.SettingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyDialog_MembersInjector implements MembersInjector<BuyDialog> {
  private final Provider<SettingManager> mSettingManagerProvider;

  public BuyDialog_MembersInjector(Provider<SettingManager> mSettingManagerProvider) {
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
  }

  public static MembersInjector<BuyDialog> create(Provider<SettingManager> mSettingManagerProvider) {
    return new BuyDialog_MembersInjector(mSettingManagerProvider);
  }

  @Override
  public void injectMembers(BuyDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  /**
   * The static variant sets the field without the null check that injectMembers performs.
   */
  public static void injectMSettingManager(BuyDialog instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }
}
