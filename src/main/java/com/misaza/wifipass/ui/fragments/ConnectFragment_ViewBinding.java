/*
 * Connects a ConnectFragment to its inflated layout: the constructor fills the fragment's list and
 * image fields from source and hooks up the fab, while unbind nulls those fields, drops the fab
 * listener and refuses to run twice.
 */
package com.misaza.wifipass.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misaza.wifipass.R;

/**
 * Binds the network list and the search image, and wires the fab to fabOnClick.
 */
public class ConnectFragment_ViewBinding<T extends ConnectFragment> implements Unbinder {
  protected T target;

  private View fabButton;

  @UiThread
  public ConnectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts, so the view at R.id.recyclerView must be a RecyclerView
    // and the one at R.id.test an ImageView, or binding throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.test, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'fabOnClick'");
    fabButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fabOnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mImageView = null;

    // The listener is removed before the reference is dropped, so the fab stops holding the
    // fragment through the anonymous listener.
    fabButton.setOnClickListener(null);
    fabButton = null;

    this.target = null;
  }
}
