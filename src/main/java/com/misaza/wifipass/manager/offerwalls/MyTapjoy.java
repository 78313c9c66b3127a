/*
 * Connects to the Tapjoy SDK under the app's user id, requests an offerwall placement once the
 * connection succeeds, and turns any Tapjoy currency the user holds into the app's coins. init
 * must run first, because it builds both listeners and starts the connection. Only a successful
 * connection assigns mTJPlacement, so show does nothing until then and until content is loaded.
 * Each onResume asks for the balance, and a nonzero balance is spent in full and reported to the
 * RewardListener once the spend succeeds. onStart and onStop pass the activity lifecycle on to the
 * SDK.
 */
package com.misaza.wifipass.manager.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.misaza.wifipass.manager.listener.RewardListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class MyTapjoy extends Base {

    private final String SDK_KEY = "YOUR_TAPJOY_SDK_KEY";
    private final String PLACEMENT_NAME = "offerwall";
    /**
     * Set only inside onConnectSuccess, so it stays null if the connection fails or has not
     * answered yet, which is why show checks it before use.
     */
    private TJPlacement mTJPlacement;
    /**
     * Built in init and reused by every balance query in onResume, so onResume relies on init
     * having run first, since the field is null until then.
     */
    private TJGetCurrencyBalanceListener mTJGetCurrencyBalanceListener;
    /**
     * May be null, and the spend callback skips the report in that case.
     */
    private RewardListener mRewardListener;

    public MyTapjoy(Context context) {
        super(context);
    }

    @Override
    public void init(Activity activity) {
        super.init();
        TJConnectListener connectListener = new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                mTJPlacement = Tapjoy.getPlacement(PLACEMENT_NAME, new TJPlacementListener() {
                    @Override
                    public void onRequestSuccess(TJPlacement tjPlacement) {
                        if (isDebug())
                        Log.d(TAG, "onRequestSuccess: ");
                    }

                    @Override
                    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                        if (isDebug())
                        Log.d(TAG, "onRequestFailure: ");
                    }

                    @Override
                    public void onContentReady(TJPlacement tjPlacement) {
                        if (isDebug())
                        Log.d(TAG, "onContentReady: ");
                    }

                    @Override
                    public void onContentShow(TJPlacement tjPlacement) {
                        if (isDebug())
                        Log.d(TAG, "onContentShow: ");
                    }

                    @Override
                    public void onContentDismiss(TJPlacement tjPlacement) {
                        if (isDebug())
                        Log.d(TAG, "onContentDismiss: ");
                    }

                    @Override
                    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
                        if (isDebug())
                        Log.d(TAG, "onPurchaseRequest: ");
                    }

                    @Override
                    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
                        if (isDebug())
                        Log.d(TAG, "onRewardRequest: ");
                    }
                });
                // Content is requested as soon as the placement exists. onContentReady only logs,
                // so readiness is checked later through isContentReady in show.
                mTJPlacement.requestContent();
                if (isDebug())
                Log.d(TAG, "onConnectSuccess: ");
            }

            @Override
            public void onConnectFailure() {
                if (isDebug())
                Log.d(TAG, "onConnectFailure: ");
            }
        };

        mTJGetCurrencyBalanceListener = new TJGetCurrencyBalanceListener() {
            @Override
            public void onGetCurrencyBalanceResponse(final String currencyName, final int balance) {
                // A zero balance has nothing to convert, so no spend request is made. For example,
                // a balance of 30 spends 30, and the listener gets 30 after the spend succeeds.
                if (balance != 0) {
                    // spend the whole balance and credit it as earned coins
                    Tapjoy.spendCurrency(balance, new TJSpendCurrencyListener() {
                        @Override
                        public void onSpendCurrencyResponse(String currencyName, int newBalance) {
                            if (mRewardListener != null) {
                                // Reports the balance captured before spending, not newBalance.
                                // For example, a balance of 30 leaving a newBalance of 0 credits
                                // 30 coins.
                                mRewardListener.onEarnedCoinsDialog(balance);
                            }
                            if (isDebug())
                            Log.d(TAG, "onSpendCurrencyResponse: ");
                        }

                        @Override
                        public void onSpendCurrencyResponseFailure(String error) {
                            if (isDebug())
                            Log.d(TAG, "onSpendCurrencyResponseFailure: " + error);
                        }
                    });
                }
                if (isDebug())
                Log.d(TAG, "onGetCurrencyBalanceResponse: ");
            }

            @Override
            public void onGetCurrencyBalanceResponseFailure(String error) {
                if (isDebug())
                Log.d(TAG, "onGetCurrencyBalanceResponseFailure: "+error);
            }
        };

        // SDK logging is turned off and the app's own user id is attached, so the currency earned
        // is tied to that user.
        Hashtable<String, Object> connectFlags = new Hashtable<>();
        //禁止显示内部日志
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
        connectFlags.put("TJC_OPTION_USER_ID", getUserID());
        // The connection is asynchronous, and the placement and its first content request happen
        // later in connectListener.
        Tapjoy.connect(getContext(), SDK_KEY, connectFlags, connectListener);
        if (isDebug())
        Log.d(TAG, "init: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is checked on every resume, so currency earned since the last check is
        // converted when the activity comes back to the foreground.
        Tapjoy.getCurrencyBalance(mTJGetCurrencyBalanceListener);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        Tapjoy.onActivityStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        Tapjoy.onActivityStop(activity);
    }

    @Override
    public void show() {
        // Does nothing if the connection has not succeeded or content is not loaded yet, and the
        // caller gets no signal either way.
        if (mTJPlacement!=null&&mTJPlacement.isContentReady()){
            mTJPlacement.showContent();
            // The next content is requested right after showing, so a later call to show can find
            // it ready again.
            mTJPlacement.requestContent();
            Log.d(TAG, "show: ");
        }
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        mRewardListener = rewardListener;
        if (isDebug())
        Log.d(TAG, "setRewardListener: ");
    }
}
