// Stand-in for the AdColony ad SDK, written for this project. No network.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String mZoneId;
    private boolean mShown;

    AdColonyInterstitial(String zoneId) {
        mZoneId = zoneId;
    }

    /** Pays the zone's reward to the reward listener; false when offline or already shown. */
    public boolean show() {
        if (mShown || !AdColony.isOnline()) {
            return false;
        }
        mShown = true;
        AdColonyRewardListener listener = AdColony.getRewardListener();
        if (listener != null) {
            listener.onReward(new AdColonyReward(AdColony.getZoneReward(mZoneId)));
        }
        return true;
    }
}
