/*
 * Wraps the AdColony SDK for rewarded video. init configures the SDK, registers one reward
 * listener and requests an interstitial; the fill callback stores the ad, which makes isAvailable
 * true. show plays the stored ad, drops it and at once requests the next one. When AdColony
 * reports a reward, the amount may be replaced by the prize flag or the double-video setting. It
 * then reaches the RewardListener through the no-dialog method.
 */
package com.misaza.wifipass.manager.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.misaza.wifipass.manager.listener.RewardListener;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.util.SettingManager;

import javax.inject.Inject;

public class MyAdColony extends Base {
    private static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    private static final String ZONE_IDS = "YOUR_ADCOLONY_ZONE_ID";
    /**
     * Fixed coin amount paid for the first reward after setPriseShow(true).
     */
    private final int mPrice = 50;
    @Inject
    SettingManager mSettingManager;
    private AdColonyInterstitial mAdColonyInterstitial;
    private AdColonyInterstitialListener mAdColonyInterstitialListener;
    private AdColonyRewardListener mAdColonyRewardListener;
    private RewardListener mRewardListener;
    private boolean mPriseShow;

    public MyAdColony(Context context) {
        super(context);
        // Fills mSettingManager through the application component. The reward callback reads that
        // field, so this has already run by the time any reward arrives.
        Application.getComponent().inject(this);
    }

    @Override
    public void show() {
        mAdColonyInterstitial.show();
        // Clearing the field right after showing makes isAvailable false until the request below
        // is filled.
        mAdColonyInterstitial = null;
        AdColony.requestInterstitial(ZONE_IDS, mAdColonyInterstitialListener);
        if(isDebug()){
            Log.d(TAG, "show: ");
        }
    }

    public boolean isAvailable(){
        return  !(mAdColonyInterstitial == null);
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        mAdColonyInterstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                mAdColonyInterstitial = adColonyInterstitial;
                if(isDebug()){
                    Log.d(TAG, "onRequestFilled: ");
                }
            }
        };
        mAdColonyRewardListener = new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {
                if(mRewardListener != null) {
                    // Example, with an SDK amount of 10: if the prize flag is set the user gets 50
                    // and the flag clears; else, with double video on and getReward() at 15, they
                    // get 30; otherwise they get 10.
                    int reward = adColonyReward.getRewardAmount();
                    if(mPriseShow){
                        reward = mPrice;
                        mPriseShow = false;
                    }else if(mSettingManager.isDoubleVideo()){
                        reward = mSettingManager.getReward() * 2;
                    }
                    mRewardListener.onEarnedCoinsNoDialog(reward);
                }
                if(isDebug()){
                    Log.d(TAG, "onReward: ");
                }
            }
        };
        AdColony.configure(activity, APP_ID, ZONE_IDS);
        AdColony.setRewardListener(mAdColonyRewardListener);
        // The first ad request; each later one is made from show.
        AdColony.requestInterstitial(ZONE_IDS, mAdColonyInterstitialListener);
        if(isDebug()){
            Log.d(TAG, "init: ");
        }
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        mRewardListener = rewardListener;
        if(isDebug()){
            Log.d(TAG, "setRewardListener: ");
        }
    }

    public boolean isPriseShow() {
        return mPriseShow;
    }

    public void setPriseShow(boolean priseShow) {
        mPriseShow = priseShow;
    }
}
