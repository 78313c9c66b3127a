/*
 * Connects a RecyclerViewAdapter.HeaderHolder to the two TextViews of an inflated header view, and
 * on unbind clears those fields so the holder keeps no view references.
 */
package com.misaza.wifipass.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

public class RecyclerViewAdapter$HeaderHolder_ViewBinding<T extends RecyclerViewAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecyclerViewAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a TextView, and the quoted field
    // name goes into that error.
    target.mHosts = Utils.findRequiredViewAsType(source, R.id.item_header_hots, "field 'mHosts'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_header_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHosts = null;
    target.mTitle = null;

    this.target = null;
  }
}
