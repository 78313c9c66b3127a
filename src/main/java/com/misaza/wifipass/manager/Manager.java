/*
 * Sends one set of calls out to six offer wall and video wrappers, all built from the same Context
 * in the constructor. init hands an Activity to five wrappers and calls the no-argument init on
 * MyWhitemobi. The host then forwards its lifecycle through onStart, onResume, onPause and onStop.
 * setRewardListener stores one listener and gives it to every wrapper, so coins from any network
 * reach the same callback. A video request goes to AdColony when it holds a loaded ad, and to
 * Vungle otherwise.
 */
package com.misaza.wifipass.manager;

import android.app.Activity;
import android.content.Context;

import com.misaza.wifipass.manager.listener.RewardListener;
import com.misaza.wifipass.manager.offerwalls.MyAdColony;
import com.misaza.wifipass.manager.offerwalls.MyByMobis;
import com.misaza.wifipass.manager.offerwalls.MyFyber;
import com.misaza.wifipass.manager.offerwalls.MyTapjoy;
import com.misaza.wifipass.manager.offerwalls.MyVungle;
import com.misaza.wifipass.manager.offerwalls.MyWhitemobi;

public class Manager {
    private RewardListener mRewardListener;
    private MyAdColony mAdColony;
    private MyByMobis mByMobis;
    private MyFyber mFyber;
    private MyTapjoy mTapjoy;
    private MyVungle mVungle;
    private MyWhitemobi mWhitemobi;

    public Manager(Context context) {
        mAdColony = new MyAdColony(context);
        mByMobis = new MyByMobis(context);
        mFyber = new MyFyber(context);
        mTapjoy = new MyTapjoy(context);
        mVungle = new MyVungle(context);
        mWhitemobi = new MyWhitemobi(context);
    }

    public void init(Activity activity) {
        mAdColony.init(activity);
        mByMobis.init(activity);
        mFyber.init(activity);
        mTapjoy.init(activity);
        mVungle.init(activity);
        // MyWhitemobi is the only wrapper that gets the no-argument init, without the Activity.
        mWhitemobi.init();
    }

    public void showByMobis() {
        mByMobis.show();
    }

    public void showFyber() {
        mFyber.show();
    }

    public void showTapjoy() {
        mTapjoy.show();
    }

    public void showWhitemobi() {
        mWhitemobi.show();
    }

    /**
     * Only the two video wrappers take this flag. In MyAdColony it makes the next reward pay a
     * fixed price, and then the flag clears itself.
     */
    public void setPriseShow(boolean priseShow) {
        mAdColony.setPriseShow(priseShow);
        mVungle.setPriseShow(priseShow);
    }

    /**
     * isAvailable is true once AdColony has filled a request that has not yet been shown.
     * Otherwise the Vungle wrapper is asked to show, whatever its own state.
     */
    public void showVideo() {
        if(mAdColony.isAvailable()){
            mAdColony.show();
        }else{
            mVungle.show();
        }
    }

    /**
     * Returns the last listener passed to setRewardListener, or null if none has been set.
     */
    public RewardListener getRewardListener() {
        return mRewardListener;
    }

    public void onResume() {
        mAdColony.onResume();
        mByMobis.onResume();
        mFyber.onResume();
        mTapjoy.onResume();
        mVungle.onResume();
        mWhitemobi.onResume();
    }

    public void onPause() {
        mAdColony.onPause();
        mByMobis.onPause();
        mFyber.onPause();
        mTapjoy.onPause();
        mVungle.onPause();
        mWhitemobi.onPause();
    }

    /**
     * onStart and onStop reach only five wrappers; MyWhitemobi gets no start or stop call.
     */
    public void onStart(Activity activity) {
        mAdColony.onStart(activity);
        mByMobis.onStart(activity);
        mFyber.onStart(activity);
        mTapjoy.onStart(activity);
        mVungle.onStart(activity);
    }

    public void onStop(Activity activity) {
        mAdColony.onStop(activity);
        mByMobis.onStop(activity);
        mFyber.onStop(activity);
        mTapjoy.onStop(activity);
        mVungle.onStop(activity);
    }

    /**
     * MyAdColony, MyByMobis and MyFyber read their copy of the listener when a reward arrives, so
     * calling this again redirects all later rewards.
     */
    public void setRewardListener(RewardListener rewardListener) {
        mRewardListener = rewardListener;
        mAdColony.setRewardListener(rewardListener);
        mByMobis.setRewardListener(rewardListener);
        mFyber.setRewardListener(rewardListener);
        mTapjoy.setRewardListener(rewardListener);
        mVungle.setRewardListener(rewardListener);
        mWhitemobi.setRewardListener(rewardListener);
    }
}
