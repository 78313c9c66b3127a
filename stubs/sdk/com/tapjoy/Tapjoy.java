// Stand-in for the Tapjoy ad SDK, written for this project. No network: the user's balance is
// only what awardCurrency added (nothing until then).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    private static final String CURRENCY = "coins";
    private static Context sContext;
    private static int sBalance;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
                               TJConnectListener listener) {
        sContext = context;
        listener.onConnectSuccess();
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        listener.onGetCurrencyBalanceResponse(CURRENCY, sBalance);
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        if (amount <= sBalance) {
            sBalance -= amount;
            listener.onSpendCurrencyResponse(CURRENCY, sBalance);
        } else {
            listener.onSpendCurrencyResponseFailure("Balance too low");
        }
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    /** Test-facing: adds to the user's balance, as if earned on the offer wall. */
    public static void awardCurrency(int amount) {
        sBalance += amount;
    }

    static Context getContext() {
        return sContext;
    }
}
