/*
 * Sets a DisconnectDialog's mWifiUtil from one Provider, either through the injectMembers
 * override, which first rejects a null dialog, or through the static injectMWifiUtil, which takes
 * the provider as an argument.
 */
package com.misaza.wifipass.ui.dialogs;

import com.misaza.wifipass.util.WifiUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisconnectDialog_MembersInjector implements MembersInjector<DisconnectDialog> {
  private final Provider<WifiUtil> mWifiUtilProvider;

  public DisconnectDialog_MembersInjector(Provider<WifiUtil> mWifiUtilProvider) {
    assert mWifiUtilProvider != null;
    this.mWifiUtilProvider = mWifiUtilProvider;
  }

  public static MembersInjector<DisconnectDialog> create(Provider<WifiUtil> mWifiUtilProvider) {
    return new DisconnectDialog_MembersInjector(mWifiUtilProvider);
  }

  @Override
  public void injectMembers(DisconnectDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on every injection, so dialogs share a WifiUtil only if the provider returns the
    // same object.
    instance.mWifiUtil = mWifiUtilProvider.get();
  }

  public static void injectMWifiUtil(DisconnectDialog instance, Provider<WifiUtil> mWifiUtilProvider) {
    instance.mWifiUtil = mWifiUtilProvider.get();
  }
}
