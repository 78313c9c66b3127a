/*
 * Fills ConnectFragment's Wi-Fi utility and settings fields from two providers kept since
 * construction. injectMembers sets both fields, and each static helper sets one field from a
 * provider passed to it.
 */
package com.misaza.wifipass.ui.fragments;

import com.misaza.wifipass.util.SettingManager;
import com.misaza.wifipass.util.WifiUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectFragment_MembersInjector implements MembersInjector<ConnectFragment> {
  private final Provider<WifiUtil> mWifiUtilProvider;
  private final Provider<SettingManager> mSettingManagerProvider;

  public ConnectFragment_MembersInjector(
      Provider<WifiUtil> mWifiUtilProvider, Provider<SettingManager> mSettingManagerProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and throws once get is called on it.
    assert mWifiUtilProvider != null;
    this.mWifiUtilProvider = mWifiUtilProvider;
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
  }

  public static MembersInjector<ConnectFragment> create(
      Provider<WifiUtil> mWifiUtilProvider, Provider<SettingManager> mSettingManagerProvider) {
    return new ConnectFragment_MembersInjector(mWifiUtilProvider, mSettingManagerProvider);
  }

  @Override
  public void injectMembers(ConnectFragment instance) {
    // A null fragment is rejected before either provider is asked, so neither get runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mWifiUtil = mWifiUtilProvider.get();
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  public static void injectMWifiUtil(
      ConnectFragment instance, Provider<WifiUtil> mWifiUtilProvider) {
    instance.mWifiUtil = mWifiUtilProvider.get();
  }

  public static void injectMSettingManager(
      ConnectFragment instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }
}
