// Stand-in for the WhiteMobi ad SDK, written for this project. No network: a reward is pending
// only when addPendingReward put it there (nothing until then).
package com.white.mobi.sdk;

import android.content.Context;
import android.content.Intent;

public class WMManager {
    private static WMRewardListener sListener;
    private static Context sContext;
    private static int sPendingReward;

    public static void setRewardListener(WMRewardListener listener) {
        sListener = listener;
    }

    public static void showOfferWall(String key, String userId) {
        if (sContext != null) {
            Intent intent = new Intent("com.white.mobi.sdk.OFFER_WALL");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);
        }
    }

    public static void onPause() {
    }

    /** Keeps the context and pays any pending reward through the listener. */
    public static void onResume(Context context) {
        sContext = context;
        if (sPendingReward > 0 && sListener != null) {
            int coins = sPendingReward;
            sPendingReward = 0;
            sListener.onReward(coins);
        }
    }

    /** Test-facing: adds a reward to be paid on the next onResume. */
    public static void addPendingReward(int coins) {
        sPendingReward += coins;
    }
}
