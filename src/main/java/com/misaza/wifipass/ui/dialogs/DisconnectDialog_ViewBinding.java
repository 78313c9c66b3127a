/*
 * Attaches a DisconnectDialog to its view: the message text view goes into mSSID, and the
 * disconnect and forget buttons call disconnectOnClick and forgetOnClick. The button views are
 * kept in fields so that unbind can remove their listeners; unbind then clears every reference and
 * marks the binding as used up.
 */
package com.misaza.wifipass.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

public class DisconnectDialog_ViewBinding<T extends DisconnectDialog> implements Unbinder {
  protected T target;

  private View disconnectButton;

  private View forgetButton;

  @UiThread
  public DisconnectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for both buttons, and each is copied to its own field before the next
    // lookup overwrites it.
    View view;
    target.mSSID = Utils.findRequiredViewAsType(source, R.id.disconnect_ssid, "field 'mSSID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.disconnect_button, "method 'disconnectOnClick'");
    disconnectButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disconnectOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_button, "method 'forgetOnClick'");
    forgetButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // This guard rejects a second unbind; this.target is set to null last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSSID = null;

    disconnectButton.setOnClickListener(null);
    disconnectButton = null;
    forgetButton.setOnClickListener(null);
    forgetButton = null;

    this.target = null;
  }
}
