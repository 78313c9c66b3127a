// Stand-in for the WhiteMobi ad SDK, written for this project. No network.
package com.white.mobi.sdk;

public interface WMRewardListener {
    void onReward(int coins);
}
