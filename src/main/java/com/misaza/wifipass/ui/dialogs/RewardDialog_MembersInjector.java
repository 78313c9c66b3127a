/*
 * Fills RewardDialog's settings and manager fields from two providers kept since construction.
 * injectMembers sets both fields, and each static helper sets one field from a provider passed to
 * it.
 */
package com.misaza.wifipass.ui.dialogs;

import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.util.SettingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardDialog_MembersInjector implements MembersInjector<RewardDialog> {
  private final Provider<SettingManager> mSettingManagerProvider;
  private final Provider<Manager> mManagerProvider;

  public RewardDialog_MembersInjector(
      Provider<SettingManager> mSettingManagerProvider, Provider<Manager> mManagerProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider is stored and throws once get is called on it.
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
  }

  public static MembersInjector<RewardDialog> create(
      Provider<SettingManager> mSettingManagerProvider, Provider<Manager> mManagerProvider) {
    return new RewardDialog_MembersInjector(mSettingManagerProvider, mManagerProvider);
  }

  @Override
  public void injectMembers(RewardDialog instance) {
    // A null dialog is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSettingManager = mSettingManagerProvider.get();
    instance.mManager = mManagerProvider.get();
  }

  public static void injectMSettingManager(
      RewardDialog instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  public static void injectMManager(RewardDialog instance, Provider<Manager> mManagerProvider) {
    instance.mManager = mManagerProvider.get();
  }
}
