package com.my.offers.sdk;

import com.my.offers.sdk.Models.BMReward;

import java.util.List;

/**
 * Receives the rewards that the backend reports for this user, all of one poll at once.
 */
public interface IRewardsListener {
    void onRewarded(List<BMReward> rewards);
}
