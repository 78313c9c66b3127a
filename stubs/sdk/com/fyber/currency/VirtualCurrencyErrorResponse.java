// Stand-in for the Fyber ad SDK, written for this project. No network.
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
    private final String mMessage;

    public VirtualCurrencyErrorResponse(String message) {
        mMessage = message;
    }

    public String getErrorMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "VirtualCurrencyErrorResponse: " + mMessage;
    }
}
