/*
 * Sets the three @Inject fields of a RecyclerViewAdapter from Dagger Providers. injectMembers
 * fills all three at once, while the static helpers each set one field from a given provider.
 */
package com.misaza.wifipass.ui.adapters;

import android.content.Context;

import com.misaza.wifipass.util.SettingManager;
import com.misaza.wifipass.util.WifiUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecyclerViewAdapter_MembersInjector implements MembersInjector<RecyclerViewAdapter> {
  private final Provider<WifiUtil> mWifiUtilProvider;

  private final Provider<SettingManager> mSettingManagerProvider;

  private final Provider<Context> mContextProvider;

  public RecyclerViewAdapter_MembersInjector(
      Provider<WifiUtil> mWifiUtilProvider,
      Provider<SettingManager> mSettingManagerProvider,
      Provider<Context> mContextProvider) {
    // assert runs only when assertions are enabled; otherwise a null provider shows up as a
    // NullPointerException inside injectMembers.
    assert mWifiUtilProvider != null;
    this.mWifiUtilProvider = mWifiUtilProvider;
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<RecyclerViewAdapter> create(
      Provider<WifiUtil> mWifiUtilProvider,
      Provider<SettingManager> mSettingManagerProvider,
      Provider<Context> mContextProvider) {
    return new RecyclerViewAdapter_MembersInjector(
        mWifiUtilProvider, mSettingManagerProvider, mContextProvider);
  }

  @Override
  public void injectMembers(RecyclerViewAdapter instance) {
    // Rejects a null adapter up front with a clear message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each adapter receives whatever its provider returns
    // at that time.
    instance.mWifiUtil = mWifiUtilProvider.get();
    instance.mSettingManager = mSettingManagerProvider.get();
    instance.mContext = mContextProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers do not check instance for null.
   */
  public static void injectMWifiUtil(RecyclerViewAdapter instance, Provider<WifiUtil> mWifiUtilProvider) {
    instance.mWifiUtil = mWifiUtilProvider.get();
  }

  public static void injectMSettingManager(RecyclerViewAdapter instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  public static void injectMContext(RecyclerViewAdapter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
