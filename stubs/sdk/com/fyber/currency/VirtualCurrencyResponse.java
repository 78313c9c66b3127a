// Stand-in for the Fyber ad SDK, written for this project. No network.
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private final double mDeltaOfCoins;

    public VirtualCurrencyResponse(double deltaOfCoins) {
        mDeltaOfCoins = deltaOfCoins;
    }

    public double getDeltaOfCoins() {
        return mDeltaOfCoins;
    }
}
