/*
 * Wraps the MyOffersManager offer wall. init registers a rewards listener and starts the SDK with
 * the device's ANDROID_ID as user id. show opens the wall, and onResume and onPause are passed on
 * to the SDK. Rewards arrive as a list and are summed into one dialog reward.
 */
package com.misaza.wifipass.manager.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.misaza.wifipass.manager.listener.RewardListener;
import com.my.offers.sdk.IRewardsListener;
import com.my.offers.sdk.Models.BMReward;
import com.my.offers.sdk.MyOffersManager;

import java.util.List;

public class MyByMobis extends Base {
    private static final String APP_ID = "YOUR_BYMOBIS_APP_ID";
    private RewardListener mRewardListener;

    public MyByMobis(Context context) {
        super(context);
    }

    @Override
    public void init(Activity activity) {
        // Calls Base's no-argument init, which does nothing.
        super.init();
        MyOffersManager.setRewardListener(new IRewardsListener() {
            @Override
            public void onRewarded(List<BMReward> rewards) {
                // An empty list raises no callback; otherwise the amounts add up, e.g. rewards of
                // 20 and 5 give one onEarnedCoinsDialog(25).
                if(!rewards.isEmpty())
                {
                    int amount = 0;
                    for (BMReward reward : rewards)
                    {
                        amount += reward.amount;
                    }
                    // The field is read at reward time, so a listener set after init still gets
                    // later rewards.
                    if(mRewardListener != null){
                        mRewardListener.onEarnedCoinsDialog(amount);
                    }
                }
            }
        });
        MyOffersManager.init(getContext(), APP_ID, getUserID());
        if(isDebug()){
            Log.d(TAG, "init: ");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyOffersManager.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MyOffersManager.onPause();
    }

    @Override
    public void show() {
        MyOffersManager.showOfferWall();
        if(isDebug()){
            Log.d(TAG, "show: ");
        }
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        mRewardListener = rewardListener;
        if(isDebug()){
            Log.d(TAG, "setRewardListener: ");
        }
    }
}
