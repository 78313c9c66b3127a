/*
 * Small view and network helpers: a shared touch listener that dims a pressed view, a connectivity
 * check, and a conversion from dp to pixels.
 */
package com.my.offers.sdk.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class Utils {
    private static final float PRESSED_ALPHA = 0.6f;

    /**
     * Dims a view while a finger is on it. It returns false, so clicks still reach the view.
     */
    public static final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_MOVE and all other actions leave alpha unchanged. ACTION_CANCEL restores it
            // too, so a touch taken over by a scrolling parent does not leave the view dimmed.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(PRESSED_ALPHA);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
            }
            return false;
        }
    };

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int dpToPx(float dp, DisplayMetrics displayMetrics) {
        // The result is rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, which rounds to
        // 5.
        return Math.round(dp * displayMetrics.density);
    }
}
