// Stand-in for the AdColony ad SDK, written for this project. No network.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
