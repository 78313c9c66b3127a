// Stand-in for the Vungle ad SDK, written for this project. No network: when online an ad
// "plays" to its end at once.
package com.vungle.publisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private Context mContext;
    private final List<EventListener> mListeners = new ArrayList<>();

    private VunglePub() {
    }

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        mContext = context.getApplicationContext();
    }

    public void setEventListeners(EventListener... listeners) {
        mListeners.clear();
        mListeners.addAll(Arrays.asList(listeners));
    }

    public boolean isAdPlayable() {
        return isOnline();
    }

    /**
     * Unlike Vungle's SDK, which plays a video and reports events later, this stub fires start, a
     * completed 15000 ms view and end synchronously inside playAd when online.
     */
    public void playAd() {
        List<EventListener> listeners = new ArrayList<>(mListeners);
        if (!isOnline()) {
            for (EventListener l : listeners) {
                l.onAdUnavailable("no connection");
            }
            return;
        }
        listeners.forEach(EventListener::onAdStart);
        listeners.forEach(l -> l.onVideoView(true, 15000, 15000));
        listeners.forEach(l -> l.onAdEnd(true, false));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @SuppressWarnings("deprecation")
    private boolean isOnline() {
        if (mContext == null) {
            return true;
        }
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
