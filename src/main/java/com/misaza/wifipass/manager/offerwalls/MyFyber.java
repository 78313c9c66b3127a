/*
 * Wraps the Fyber SDK, which pays coins from an offer wall. init starts the SDK with the device's
 * ANDROID_ID and a token, asks for the coin delta and requests an offer wall intent.
 * RequestCallback keeps the latest intent in mOfferwallIntent, clears it when no wall is available
 * or the request fails, and show launches it. VirtualCurrencyCallback turns a nonzero coin delta
 * into a dialog reward. onResume reuses the callback object that init creates, so init has to run
 * first.
 */
package com.misaza.wifipass.manager.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.fyber.requesters.VirtualCurrencyRequester;
import com.misaza.wifipass.manager.listener.RewardListener;

public class MyFyber extends Base {
    private final String APP_ID = "YOUR_FYBER_APP_ID";
    private final String SECURITY_TOKEN = "YOUR_FYBER_SECURITY_TOKEN";

    private Intent mOfferwallIntent;
    private RewardListener mRewardListener;
    private VirtualCurrencyCallback mCurrencyCallback;

    public MyFyber(Context context) {
        super(context);
    }

    @Override
    public void init(Activity activity) {
        // Only this requester's result sets or clears mOfferwallIntent.
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                // FLAG_ACTIVITY_NEW_TASK lets show start the intent from getContext(), which need
                // not be an Activity.
                mOfferwallIntent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(isDebug()){
                    Log.d(TAG, "onAdAvailable: ");
                }
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                // Dropping the old intent means show opens nothing until a new request succeeds.
                mOfferwallIntent = null;
                if(isDebug()){
                    Log.d(TAG, "onAdNotAvailable: ");
                }
            }

            @Override
            public void onRequestError(RequestError error) {
                mOfferwallIntent = null;
                if(isDebug()){
                    Log.d(TAG, "onRequestError: " + error);
                }
            }
        };

        // Kept in a field so that onResume can issue fresh coin checks with the same callback.
        mCurrencyCallback = new VirtualCurrencyCallback() {

            @Override
            public void onRequestError(RequestError requestError) {
                if(isDebug()){
                    Log.d(TAG, "onRequestError: " + requestError);
                }
            }

            @Override
            public void onSuccess(VirtualCurrencyResponse virtualCurrencyResponse) {
                int coins = (int) virtualCurrencyResponse.getDeltaOfCoins();
                // Only a nonzero delta reaches the listener, as a dialog reward; a check with no
                // change is only logged when debugging.
                if(coins != 0){
                    if(mRewardListener != null){
                        mRewardListener.onEarnedCoinsDialog(coins);
                    }
                }
                if(isDebug()){
                    Log.d(TAG, "onSuccess: ");
                }
            }

            @Override
            public void onError(VirtualCurrencyErrorResponse virtualCurrencyErrorResponse) {
                if(isDebug()){
                    Log.d(TAG, "onError: " + virtualCurrencyErrorResponse);
                }
            }
        };

        // Starts the SDK with APP_ID, the ANDROID_ID from getUserID and SECURITY_TOKEN, before
        // either requester below is created.
        Fyber.with(APP_ID, activity)
                .withUserId(getUserID())
                .withSecurityToken(SECURITY_TOKEN)
                .start();
        // Queries the coin delta once the SDK has started, and again at every onResume.
        VirtualCurrencyRequester.create(mCurrencyCallback).request(getContext());
        // In this class the offer wall is requested only here, with the application Context, and
        // its result lands in requestCallback.
        OfferWallRequester.create(requestCallback)
                .closeOnRedirect(true)
                .request(getContext().getApplicationContext());
        if(isDebug()){
            Log.d(TAG, "init: ");
        }
    }

    @Override
    public void show() {
        // Launches the intent from the latest onAdAvailable; until one has arrived, nothing opens.
        if (mOfferwallIntent != null) {
            getContext().startActivity(mOfferwallIntent);
        }
        if(isDebug()){
            Log.d(TAG, "show: ");
        }
    }

    /**
     * The user comes back from the offerwall here, so the coins earned on it are asked for.
     */
    @Override
    public void onResume() {
        super.onResume();
        VirtualCurrencyRequester.create(mCurrencyCallback).request(getContext());
    }

    @Override
    public void setRewardListener(RewardListener rewardListener) {
        // Read at each onSuccess, so a replacement listener applies to later coin checks.
        mRewardListener = rewardListener;
        if(isDebug()){
            Log.d(TAG, "setRewardListener: ");
        }
    }
}
