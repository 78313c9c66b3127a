/*
 * Wraps an offerwall SDK. init registers a callback that forwards earned coins to the
 * RewardListener with a dialog, show opens the wall for the app's user id, and pause and resume
 * are passed on to WMManager, resume with the stored context.
 */
package com.misaza.wifipass.manager.offerwalls;

import android.content.Context;

import com.misaza.wifipass.manager.listener.RewardListener;
import com.white.mobi.sdk.WMManager;

public class MyWhitemobi extends Base {
    private final String KEY = "YOUR_WHITEMOBI_KEY";
    private RewardListener mRewardListener;
    private Context mContext;

    public MyWhitemobi(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void init() {
        // The lambda reads mRewardListener each time coins arrive, so a listener set after init is
        // still used. With none set, the coins are not reported.
        WMManager.setRewardListener((coins) -> {
            if (mRewardListener != null)
                mRewardListener.onEarnedCoinsDialog(coins);
        });
    }

    @Override
    public void show() {
        WMManager.showOfferWall(KEY, getUserID());
    }

    @Override
    public void onPause() {
        WMManager.onPause();
    }

    @Override
    public void onResume() {
        WMManager.onResume(mContext);
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        mRewardListener = rewardListener;
    }
}
