package com.misaza.wifipass.util;

import android.content.Context;

public class Utils {
    /**
     * True while the device has a connected network of any kind; the offerwall SDK shipped in the
     * app holds the check.
     */
    public static boolean isOnline(Context context) {
        return com.my.offers.sdk.Utils.Utils.isOnline(context);
    }
}
