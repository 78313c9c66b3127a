/*
 * Plays Vungle video ads and pays coins through a RewardListener, without a dialog, for each
 * successfully viewed ad. The SettingManager is injected in the constructor, before init, because
 * the end-of-ad callback reads it. init builds the event listener, initialises the SDK and
 * registers the listener. show plays an ad, and isAdPlayable lets callers check availability
 * first. The pay amount depends on a one-shot prize flag set through setPriseShow and on the
 * double-video setting.
 */
package com.misaza.wifipass.manager.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.misaza.wifipass.manager.listener.RewardListener;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.util.SettingManager;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import javax.inject.Inject;

public class MyVungle extends Base {
    @Inject
    SettingManager mSettingManager;

    private static final String APP_ID = "YOUR_VUNGLE_APP_ID";
    private EventListener mEventListener;
    private static final int PRICE = 20;

    private RewardListener mRewardListener;
    /**
     * One-shot flag: the next successful view pays mPrice and clears it, so only one view gets
     * that amount.
     */
    private boolean mPriseShow;
    private final int mPrice = 50;

    public MyVungle(Context context) {
        super(context);
        // Injecting here means mSettingManager is set before init's listener can read it in
        // onAdEnd.
        Application.getComponent().inject(this);
    }

    @Override
    public void init(Activity activity) {
        super.init();
        mEventListener = new EventListener() {
            @Override
            public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                // A view that was not successful, or a missing listener, pays nothing and leaves
                // the prize flag untouched.
                if (wasSuccessfulView && mRewardListener != null) {
                    // The prize flag is checked first, then double-video, else PRICE applies. With
                    // the flag off, double-video on and getReward() at 15, the pay is 30. With
                    // both off, it is 20. With the flag on, it is 50 whatever the double-video
                    // setting.
                    int price = PRICE;
                    if (mPriseShow) {
                        price = mPrice;
                        mPriseShow = false;
                    } else if (mSettingManager.isDoubleVideo()) {
                        price = mSettingManager.getReward() * 2;
                    }
                    mRewardListener.onEarnedCoinsNoDialog(price);
                }
                if (isDebug())
                    Log.d(TAG, "onAdEnd: ");
            }

            @Override
            public void onAdStart() {
                if (isDebug())
                    Log.d(TAG, "onAdStart: ");
            }

            @Override
            public void onAdUnavailable(String reason) {
                if (isDebug())
                    Log.d(TAG, "onAdUnavailable: ");
            }

            @Override
            public void onAdPlayableChanged(boolean isAdPlayable) {
                if (isDebug())
                    Log.d(TAG, "onAdPlayableChanged: ");
            }

            @Override
            public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
                if (isDebug())
                    Log.d(TAG, "onVideoView: ");
            }
        };
        VunglePub.getInstance().init(getContext(), APP_ID);
        VunglePub.getInstance().setEventListeners(mEventListener);
        if (isDebug())
            Log.d(TAG, "init: ");
    }

    public boolean isAdPlayable() {
        if (isDebug())
            Log.d(TAG, "isAdPlayable: ");
        return VunglePub.getInstance().isAdPlayable();
    }

    @Override
    public void show() {
        VunglePub.getInstance().playAd();
        if (isDebug())
            Log.d(TAG, "show: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        VunglePub.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VunglePub.getInstance().onResume();
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        mRewardListener = rewardListener;
        if (isDebug())
            Log.d(TAG, "setRewardListener: ");
    }

    /**
     * The flag persists until a successful view consumes it, so a skipped ad keeps the prize for
     * the next one.
     */
    public void setPriseShow(boolean priseShow) {
        mPriseShow = priseShow;
    }

    public boolean isPriseShow() {
        return mPriseShow;
    }
}
