// Stand-in for the Fyber ad SDK, written for this project. No network.
package com.fyber.requesters;

import android.content.Context;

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

    /** Reports the currency earned since the last request. */
    public void request(Context context) {
        mCallback.onSuccess(new VirtualCurrencyResponse(Fyber.takeUnreportedCurrency()));
    }
}
