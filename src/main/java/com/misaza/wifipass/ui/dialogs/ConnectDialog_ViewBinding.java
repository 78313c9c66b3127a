/*
 * Binds a ConnectDialog to its inflated view with Butter Knife: the constructor finds the SSID
 * text view and the connect button in source and routes the button's clicks to connectOnClick, and
 * unbind undoes both and may run only once.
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

public class ConnectDialog_ViewBinding<T extends ConnectDialog> implements Unbinder {
  protected T target;

  private View connectButton;

  @UiThread
  public ConnectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type, so a bad layout fails at bind time.
    target.mSSID = Utils.findRequiredViewAsType(source, R.id.connect_ssid, "field 'mSSID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.connect_button, "method 'connectOnClick'");
    connectButton = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so a quick double tap calls connectOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSSID = null;

    connectButton.setOnClickListener(null);
    connectButton = null;

    this.target = null;
  }
}
