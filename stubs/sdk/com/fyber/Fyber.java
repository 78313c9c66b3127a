// Stand-in for the Fyber ad SDK, written for this project. No network: the currency earned on
// the wall is only what earnCurrency added (nothing until then).
package com.fyber;

import android.app.Activity;

public class Fyber {
    private static double sUnreported;

    private Fyber() {
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber();
    }

    public Fyber withUserId(String userId) {
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    public Fyber start() {
        return this;
    }

    /** Test-facing: adds to what the user earned on the offer wall. */
    public static void earnCurrency(double coins) {
        sUnreported += coins;
    }

    /** Used by VirtualCurrencyRequester: returns the currency earned since the last call. */
    public static double takeUnreportedCurrency() {
        double coins = sUnreported;
        sUnreported = 0;
        return coins;
    }
}
