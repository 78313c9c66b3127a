// Stand-in for the Fyber ad SDK, written for this project. No network.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class OfferWallRequester {
    private final RequestCallback mCallback;
    private boolean mCloseOnRedirect;

    private OfferWallRequester(RequestCallback callback) {
        mCallback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public OfferWallRequester closeOnRedirect(boolean closeOnRedirect) {
        mCloseOnRedirect = closeOnRedirect;
        return this;
    }

    /**
     * Unlike the Fyber SDK, which fetches the wall over the network and answers later, this stub
     * calls back at once inside request and reports an ad whenever online.
     */
    public void request(Context context) {
        if (!isOnline(context)) {
            mCallback.onRequestError(RequestError.CONNECTION_ERROR);
            return;
        }
        Intent intent = new Intent("com.fyber.ads.OFFER_WALL");
        intent.putExtra("closeOnRedirect", mCloseOnRedirect);
        mCallback.onAdAvailable(intent);
    }

    @SuppressWarnings("deprecation")
    private static boolean isOnline(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
