/*
 * Looks up BuyDialog's five views in the inflated dialog layout, routes buy button clicks to
 * buyOnClick, and undoes both on unbind. Base.onCreateDialog runs it through
 * ButterKnife.bind(this, view), so the fields are set before BuyDialog's own onCreateDialog uses
 * them.
 */
package com.misaza.wifipass.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

public class BuyDialog_ViewBinding<T extends BuyDialog> implements Unbinder {
  protected T target;

  private View buyButton;

  @UiThread
  public BuyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSSID = Utils.findRequiredViewAsType(source, R.id.buy_ssid, "field 'mSSID'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.buy_price, "field 'mPrice'", TextView.class);
    // The button is fetched untyped first so one view can be cast into the field and also kept for
    // removing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.buy_button, "field 'mBuyButton' and method 'buyOnClick'");
    target.mBuyButton = Utils.castView(view, R.id.buy_button, "field 'mBuyButton'", Button.class);
    buyButton = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches buyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyOnClick();
      }
    });
    target.mConsole = Utils.findRequiredViewAsType(source, R.id.buy_console, "field 'mConsole'", LinearLayout.class);
    target.mPass = Utils.findRequiredViewAsType(source, R.id.buy_pass, "field 'mPass'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSSID = null;
    target.mPrice = null;
    target.mBuyButton = null;
    target.mConsole = null;
    target.mPass = null;

    // The listener is removed before the reference is dropped, so the button no longer points at
    // the dialog.
    buyButton.setOnClickListener(null);
    buyButton = null;

    this.target = null;
  }
}
