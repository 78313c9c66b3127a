/*
 * Sets the single @Inject Context field of a SectionsPagerAdapter from a Dagger Provider, either
 * through injectMembers or through the static helper.
 */
package com.misaza.wifipass.ui.adapters;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionsPagerAdapter_MembersInjector implements MembersInjector<SectionsPagerAdapter> {
  private final Provider<Context> mContextProvider;

  public SectionsPagerAdapter_MembersInjector(Provider<Context> mContextProvider) {  
    // Checked only when assertions are enabled; a null provider otherwise fails later in
    // injectMembers.
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
  }

  public static MembersInjector<SectionsPagerAdapter> create(Provider<Context> mContextProvider) {  
      return new SectionsPagerAdapter_MembersInjector(mContextProvider);
  }

  @Override
  public void injectMembers(SectionsPagerAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContext = mContextProvider.get();
  }

  /**
   * Sets the field without the null check that injectMembers applies to instance.
   */
  public static void injectMContext(SectionsPagerAdapter instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
