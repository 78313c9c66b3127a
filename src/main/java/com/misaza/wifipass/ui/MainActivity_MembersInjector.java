/*
 * Fills MainActivity's two @Inject fields from the providers it was created with. injectMembers
 * sets both fields, while the static methods each set a single field. The providers
 * DaggerAppComponent passes return shared instances, so injecting again assigns the same objects.
 */
package com.misaza.wifipass.ui;

import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.util.SettingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Manager> mManagerProvider;
  private final Provider<SettingManager> mSettingManagerProvider;

  public MainActivity_MembersInjector(
      Provider<Manager> mManagerProvider, Provider<SettingManager> mSettingManagerProvider) {
    assert mManagerProvider != null;
    this.mManagerProvider = mManagerProvider;
    assert mSettingManagerProvider != null;
    this.mSettingManagerProvider = mSettingManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Manager> mManagerProvider, Provider<SettingManager> mSettingManagerProvider) {
    return new MainActivity_MembersInjector(mManagerProvider, mSettingManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity fails here with a clear message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly from the same package, which is why MainActivity's @Inject fields
    // cannot be private.
    instance.mManager = mManagerProvider.get();
    instance.mSettingManager = mSettingManagerProvider.get();
  }

  /**
   * The static helpers take their provider as an argument and skip the null check that
   * injectMembers does.
   */
  public static void injectMManager(MainActivity instance, Provider<Manager> mManagerProvider) {
    instance.mManager = mManagerProvider.get();
  }

  public static void injectMSettingManager(
      MainActivity instance, Provider<SettingManager> mSettingManagerProvider) {
    instance.mSettingManager = mSettingManagerProvider.get();
  }
}
