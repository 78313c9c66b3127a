/*
 * Hands a ConnectDialog its WifiUtil as a Dagger MembersInjector: it holds one provider and
 * assigns the provider's value to the dialog's mWifiUtil field, through injectMembers or through
 * the static injectMWifiUtil.
 */
package com.misaza.wifipass.ui.dialogs;

import com.misaza.wifipass.util.WifiUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectDialog_MembersInjector implements MembersInjector<ConnectDialog> {
  private final Provider<WifiUtil> mWifiUtilProvider;

  public ConnectDialog_MembersInjector(Provider<WifiUtil> mWifiUtilProvider) {
    assert mWifiUtilProvider != null;
    this.mWifiUtilProvider = mWifiUtilProvider;
  }

  public static MembersInjector<ConnectDialog> create(Provider<WifiUtil> mWifiUtilProvider) {
    return new ConnectDialog_MembersInjector(mWifiUtilProvider);
  }

  @Override
  public void injectMembers(ConnectDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether dialogs share one WifiUtil
    // depends on the provider's scope.
    instance.mWifiUtil = mWifiUtilProvider.get();
  }

  public static void injectMWifiUtil(ConnectDialog instance, Provider<WifiUtil> mWifiUtilProvider) {
    instance.mWifiUtil = mWifiUtilProvider.get();
  }
}
