/*
 * Fills PriseDialog's two injected fields from providers kept since construction. injectMembers
 * sets both fields in one call, and each static helper sets one field from a provider passed to
 * it.
 */
package com.misaza.wifipass.ui.dialogs;

import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.util.SettingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PriseDialog_MembersInjector implements MembersInjector<PriseDialog> {
  private final Provider<SettingManager> mSettingManagerProvider;
  private final Provider<Manager> mManagerProvider;

  public PriseDialog_MembersInjector(
      Provider<SettingManager> mSettingManagerProvider, Provider<Manager> mManagerProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and throws later, when get is called on it.
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
  }

  public static MembersInjector<PriseDialog> create(
      Provider<SettingManager> mSettingManagerProvider, Provider<Manager> mManagerProvider) {
    return new PriseDialog_MembersInjector(mSettingManagerProvider, mManagerProvider);
  }

  @Override
  public void injectMembers(PriseDialog instance) {
    // A null dialog is rejected before either provider's get runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSettingManager = mSettingManagerProvider.get();
    instance.mManager = mManagerProvider.get();
  }

  public static void injectMSettingManager(
      PriseDialog instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  public static void injectMManager(PriseDialog instance, Provider<Manager> mManagerProvider) {
    instance.mManager = mManagerProvider.get();
  }
}
