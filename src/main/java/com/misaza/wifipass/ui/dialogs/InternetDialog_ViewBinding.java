/*
 * Wires the two buttons of an InternetDialog's view, the Wi-Fi button to wifiOnClick and the close
 * button to closeOnClick. Unlike the other dialog bindings, it puts no view into a field of the
 * dialog, so unbind only detaches the listeners and drops its own references.
 */
package com.misaza.wifipass.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

public class InternetDialog_ViewBinding<T extends InternetDialog> implements Unbinder {
  protected T target;

  private View wifiButton;

  private View closeButton;

  @UiThread
  public InternetDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source, so a layout missing a button fails when
    // the dialog is bound rather than when it is clicked.
    view = Utils.findRequiredView(source, R.id.internet_wifi_button, "method 'wifiOnClick'");
    wifiButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wifiOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.internet_close_button, "method 'closeOnClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second call throws here, since target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    wifiButton.setOnClickListener(null);
    wifiButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;

    target = null;
  }
}
