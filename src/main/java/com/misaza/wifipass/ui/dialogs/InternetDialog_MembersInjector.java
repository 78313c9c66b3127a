/*
 * Gives an InternetDialog its WifiUtil under Dagger's MembersInjector contract: the provider
 * passed to create is stored once, and every injection assigns a value taken from it to the
 * dialog's mWifiUtil.
 */
package com.misaza.wifipass.ui.dialogs;

import com.misaza.wifipass.util.WifiUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternetDialog_MembersInjector implements MembersInjector<InternetDialog> {
  private final Provider<WifiUtil> mWifiUtilProvider;

  public InternetDialog_MembersInjector(Provider<WifiUtil> mWifiUtilProvider) {
    assert mWifiUtilProvider != null;
    this.mWifiUtilProvider = mWifiUtilProvider;
  }

  public static MembersInjector<InternetDialog> create(Provider<WifiUtil> mWifiUtilProvider) {
    return new InternetDialog_MembersInjector(mWifiUtilProvider);
  }

  @Override
  public void injectMembers(InternetDialog instance) {
    // A null dialog stops here with an explanatory message, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mWifiUtil = mWifiUtilProvider.get();
  }

  public static void injectMWifiUtil(InternetDialog instance, Provider<WifiUtil> mWifiUtilProvider) {
    instance.mWifiUtil = mWifiUtilProvider.get();
  }
}
