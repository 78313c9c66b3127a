/*
 * Copies a SettingManager from a Provider into MyVungle's package-private field. create wraps the
 * constructor, and injectMSettingManager sets the same field on a given instance without the null
 * check.
 */
package com.misaza.wifipass.manager.offerwalls;

import com.misaza.wifipass.util.SettingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyVungle_MembersInjector implements MembersInjector<MyVungle> {
  private final Provider<SettingManager> mSettingManagerProvider;

  public MyVungle_MembersInjector(Provider<SettingManager> mSettingManagerProvider) {
    // Java assert only runs with assertions enabled.
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
  }

  public static MembersInjector<MyVungle> create(Provider<SettingManager> mSettingManagerProvider) {
    return new MyVungle_MembersInjector(mSettingManagerProvider);
  }

  @Override
  public void injectMembers(MyVungle instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called once per injection, so whether instances share one SettingManager depends on
    // the provider.
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  public static void injectMSettingManager(
      MyVungle instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }
}
