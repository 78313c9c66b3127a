// Stand-in for the Fyber ad SDK, written for this project. No network.
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.currency.VirtualCurrencyResponse;

public class VirtualCurrencyRequester {
    private final VirtualCurrencyCallback mCallback;

    private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
        mCallback = callback;
    }

    public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
        return new VirtualCurrencyRequester(callback);
    }

    /**
     * Reports the currency earned since the last request. As with a network answer, the callback
     * runs later on the main thread, after this call has returned.
     */
    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() ->
                mCallback.onSuccess(new VirtualCurrencyResponse(Fyber.takeUnreportedCurrency())));
    }
}
