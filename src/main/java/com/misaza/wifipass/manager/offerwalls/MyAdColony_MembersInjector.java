/*
 * Sets MyAdColony's injected mSettingManager field from a Provider; MyAdColony's constructor
 * triggers this through the application component. Each injectMembers call asks the provider
 * again, so the stored instance is whatever the provider returns, a single shared one when it is
 * scoped.
 */
package com.misaza.wifipass.manager.offerwalls;

import com.misaza.wifipass.util.SettingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAdColony_MembersInjector implements MembersInjector<MyAdColony> {
  private final Provider<SettingManager> mSettingManagerProvider;

  public MyAdColony_MembersInjector(Provider<SettingManager> mSettingManagerProvider) {
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
  }

  public static MembersInjector<MyAdColony> create(
      Provider<SettingManager> mSettingManagerProvider) {
    return new MyAdColony_MembersInjector(mSettingManagerProvider);
  }

  @Override
  public void injectMembers(MyAdColony instance) {
    // Rejects a null target with an explicit NullPointerException before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  /**
   * The same field write without the null check, for callers that inject just this member.
   */
  public static void injectMSettingManager(
      MyAdColony instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }
}
