// Stand-in for the AdColony ad SDK, written for this project. No network.
package com.adcolony.sdk;

public class AdColonyReward {
    private final int mAmount;

    AdColonyReward(int amount) {
        mAmount = amount;
    }

    public int getRewardAmount() {
        return mAmount;
    }
}
