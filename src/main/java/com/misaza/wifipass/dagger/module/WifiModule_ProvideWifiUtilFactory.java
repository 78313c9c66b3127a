/*
 * Turns WifiModule.provideWifiUtil into a Factory. Each get takes a Context from contextProvider,
 * passes it to the module and returns the WifiUtil it builds. No caching happens here, so every
 * get makes another WifiUtil.
 */
package com.misaza.wifipass.dagger.module;

import android.content.Context;

import com.misaza.wifipass.util.WifiUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WifiModule_ProvideWifiUtilFactory implements Factory<WifiUtil> {
  private final WifiModule module;

  private final Provider<Context> contextProvider;

  public WifiModule_ProvideWifiUtilFactory(WifiModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public WifiUtil get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideWifiUtil(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WifiUtil> create(WifiModule module, Provider<Context> contextProvider) {
    return new WifiModule_ProvideWifiUtilFactory(module, contextProvider);
  }
}
