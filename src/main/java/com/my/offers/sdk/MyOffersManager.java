/*
 * Public singleton entry point that adds a rewards listener to the base manager. Reward checks run
 * only once a live context, callback type 1, a user id and a listener are all set. A server reply
 * is parsed as a JSON list of BMReward and handed to the listener.
 */
package com.my.offers.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.my.offers.sdk.Models.BMReward;

import java.lang.reflect.Type;
import java.util.List;

public class MyOffersManager extends MyOffersManagerBase {

    protected static MyOffersManager instance = new MyOffersManager();

    protected MyOffersManager(){}

    public static void setRewardListener(IRewardsListener iRewardListener) {
        rewardsListener = iRewardListener;
        // Setting the listener triggers a check at once; the guard in checkRewards skips it if the
        // other conditions are not met yet.
        instance.checkRewards();
    }



    @Override
    protected void checkRewards() {
        if (wrContext != null && wrContext.get() != null && callback == 1 && userId != null && rewardsListener != null) super.checkRewards();
    }

    @Override
    void sendReward(String response) {
        try {
            // collect response structure
            Type listType = new TypeToken<List<BMReward>>() {}.getType();
            List<BMReward> rewards = new Gson().fromJson(response, listType);

            // A null or empty list leaves any delayed second check queued; only a non-empty list
            // cancels pending checks before the listener is notified.
            if (rewards != null && rewards.size() > 0) {

                // clear all messages from callback
                handler.removeMessages(1);
                handler.removeMessages(2);

                // if listener is not null, send callback
                if (getRewardListener() != null) getRewardListener().onRewarded(rewards);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static IRewardsListener getRewardListener() {
        return rewardsListener;
    }

    // listener for response callback
    private static IRewardsListener rewardsListener;
}
