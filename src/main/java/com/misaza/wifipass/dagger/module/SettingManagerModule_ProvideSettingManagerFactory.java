/*
 * Turns SettingManagerModule.provideSettingManager into a Factory. Each get pulls a Context from
 * contextProvider, hands it to the module and returns the SettingManager it builds. Nothing is
 * cached here, so repeated get calls each build a new SettingManager.
 */
package com.misaza.wifipass.dagger.module;

import android.content.Context;

import com.misaza.wifipass.util.SettingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingManagerModule_ProvideSettingManagerFactory
    implements Factory<SettingManager> {
  private final SettingManagerModule module;

  private final Provider<Context> contextProvider;

  public SettingManagerModule_ProvideSettingManagerFactory(
      SettingManagerModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingManager get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing it on.
    return Preconditions.checkNotNull(
        module.provideSettingManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingManager> create(
      SettingManagerModule module, Provider<Context> contextProvider) {
    return new SettingManagerModule_ProvideSettingManagerFactory(module, contextProvider);
  }
}
