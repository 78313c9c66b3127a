/*
 * Common base for the ad network wrappers. It holds the Context and a debug flag and gives no-op
 * init overloads. Its lifecycle hooks only log, and only when debug is on. show and
 * setRewardListener are left to each subclass, and subclasses call getUserID to identify the
 * device to their SDK.
 */
package com.misaza.wifipass.manager.offerwalls;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.misaza.wifipass.manager.listener.RewardListener;

public abstract class Base {

    /**
     * getClass() runs on the subclass, so TAG is the concrete wrapper's full class name, e.g.
     * com.misaza.wifipass.manager.offerwalls.MyFyber.
     */
    final String TAG = getClass().getName();
    private boolean debug = false;
    private Context mContext;
    private RewardListener mRewardListener;

    public Base(Context context) {
        mContext = context;
    }

    public void init(){

    }
    public void init(Activity activity){

    }

    public abstract void show();

    public void onResume() {
        if(debug){
            Log.d(TAG, "onResume: ");
        }
    }

    public void onPause() {
        if(debug){
            Log.d(TAG, "onPause: ");
        }
    }

    public void onStart(Activity activity) {
        if(debug){
            Log.d(TAG, "onStart: ");
        }
    }

    public void onStop(Activity activity) {
        if(debug){
            Log.d(TAG, "onStop: ");
        }
    }

    public abstract void setRewardListener(RewardListener rewardListener);

    /**
     * Reads the device's ANDROID_ID from Settings.Secure through getContext(); MyByMobis and
     * MyFyber pass it to their SDK as the user id.
     */
    String getUserID(){
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
