// Stand-in for the Tapjoy ad SDK, written for this project. No network.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

public class TJPlacement {
    private final TJPlacementListener mListener;
    private boolean mContentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        mListener = listener;
    }

    public void requestContent() {
        mContentReady = true;
        mListener.onRequestSuccess(this);
        mListener.onContentReady(this);
    }

    public boolean isContentReady() {
        return mContentReady;
    }

    /** Opens the offer wall on the connect context. */
    public void showContent() {
        Context context = Tapjoy.getContext();
        if (context != null) {
            Intent intent = new Intent("com.tapjoy.OFFER_WALL");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        mContentReady = false;
        mListener.onContentShow(this);
    }
}
