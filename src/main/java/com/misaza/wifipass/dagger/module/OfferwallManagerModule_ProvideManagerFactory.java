/*
 * Turns OfferwallManagerModule.provideManager into a Factory. Each get fetches a Context from
 * contextProvider, passes it to the module and returns the Manager it builds. The factory keeps no
 * cache of its own, so every get builds another Manager.
 */
package com.misaza.wifipass.dagger.module;

import android.content.Context;

import com.misaza.wifipass.manager.Manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfferwallManagerModule_ProvideManagerFactory implements Factory<Manager> {
  private final OfferwallManagerModule module;

  private final Provider<Context> contextProvider;

  public OfferwallManagerModule_ProvideManagerFactory(
      OfferwallManagerModule module, Provider<Context> contextProvider) {
    // The asserts only check when Java assertions are enabled; otherwise null arguments are stored
    // and fail later, in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Manager get() {
    // A null from the module throws NullPointerException with this message here, so null never
    // reaches an injection site.
    return Preconditions.checkNotNull(
        module.provideManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Manager> create(
      OfferwallManagerModule module, Provider<Context> contextProvider) {
    return new OfferwallManagerModule_ProvideManagerFactory(module, contextProvider);
  }
}
