// Stand-in for the AdColony ad SDK, written for this project. No network: a zone's reward is
// whatever setZoneReward last set (nothing until then).
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdColony {
    private static Context sContext;
    private static AdColonyRewardListener sRewardListener;
    private static final Map<String, Integer> sZoneRewards = new HashMap<>();
    private static final Map<String, List<AdColonyInterstitialListener>> sPending = new HashMap<>();

    /**
     * Only the application context is kept; the app ID and zone IDs are ignored here, whereas
     * AdColony uses them to configure the app and its zones.
     */
    public static void configure(Activity activity, String appId, String... zoneIds) {
        sContext = activity.getApplicationContext();
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        sRewardListener = listener;
    }

    /**
     * A zone without a positive reward keeps the listener waiting for setZoneReward instead of
     * reporting no fill as AdColony does, and a fill calls back synchronously.
     */
    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (getZoneReward(zoneId) > 0) {
            listener.onRequestFilled(new AdColonyInterstitial(zoneId));
        } else {
            sPending.computeIfAbsent(zoneId, k -> new ArrayList<>()).add(listener);
        }
    }

    /** Test-facing: sets the zone's reward (0 = no ad); when > 0 fills the zone's pending requests. */
    public static void setZoneReward(String zoneId, int amount) {
        sZoneRewards.put(zoneId, amount);
        if (amount > 0) {
            List<AdColonyInterstitialListener> pending = sPending.remove(zoneId);
            if (pending != null) {
                for (AdColonyInterstitialListener listener : pending) {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId));
                }
            }
        }
    }

    static int getZoneReward(String zoneId) {
        Integer amount = sZoneRewards.get(zoneId);
        return amount == null ? 0 : amount;
    }

    static AdColonyRewardListener getRewardListener() {
        return sRewardListener;
    }

    @SuppressWarnings("deprecation")
    static boolean isOnline() {
        if (sContext == null) {
            return true;
        }
        ConnectivityManager cm =
                (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
