/*
 * Looks up the four views of a RecyclerViewAdapter.ItemHolder in an inflated row and stores them
 * in its fields. unbind later clears them so the holder holds no views.
 */
package com.misaza.wifipass.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

public class RecyclerViewAdapter$ItemHolder_ViewBinding<T extends RecyclerViewAdapter.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecyclerViewAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type; mImageView and mStatus must be ImageViews.
    target.mSSID = Utils.findRequiredViewAsType(source, R.id.item_ssid, "field 'mSSID'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.connect_item_image, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.connect_item_text, "field 'mTextView'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mStatus'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSSID = null;
    target.mImageView = null;
    target.mTextView = null;
    target.mStatus = null;

    this.target = null;
  }
}
