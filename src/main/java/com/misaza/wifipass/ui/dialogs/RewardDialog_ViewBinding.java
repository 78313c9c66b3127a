/*
 * Binds the reward text view to mRewardToken and routes the double-video and cancel buttons to
 * their handlers through debouncing listeners. unbind reverses all three links and may run only
 * once.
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

public class RewardDialog_ViewBinding<T extends RewardDialog> implements Unbinder {
  protected T target;

  private View view2131493033;

  private View view2131493034;

  @UiThread
  public RewardDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType requires the view to exist and be a TextView, so a layout without it
    // fails here at bind time rather than later at setText.
    target.mRewardToken = Utils.findRequiredViewAsType(source, R.id.reward_token, "field 'mRewardToken'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doubleVideo, "method 'doubleVideoOnClick'");
    view2131493033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doubleVideoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancelOnClick'");
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The field is cleared together with the listeners, so after unbind the dialog no longer holds
    // the bound TextView.
    target.mRewardToken = null;

    view2131493033.setOnClickListener(null);
    view2131493033 = null;
    view2131493034.setOnClickListener(null);
    view2131493034 = null;

    this.target = null;
  }
}
