/*
 * Links the dialog's gift button to getGiftOnClick through a debouncing click listener and removes
 * that link again on unbind.
 */
package com.misaza.wifipass.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

public class PriseDialog_ViewBinding<T extends PriseDialog> implements Unbinder {
  protected T target;

  private View view2131493028;

  @UiThread
  public PriseDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.price_getGift_button, "method 'getGiftOnClick'");
    // The button is kept in this field only so unbind can clear its listener.
    view2131493028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getGiftOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131493028.setOnClickListener(null);
    view2131493028 = null;

    this.target = null;
  }
}
