/*
 * Holds one network row's values, filled through Builder setters and frozen by build(). The
 * constructor copies each builder field once and Wifi has no setters, so later setter calls on the
 * same builder leave any Wifi already built unchanged; a builder can be reused to make further
 * rows.
 */
package com.misaza.wifipass.models;

import android.net.wifi.WifiConfiguration;

/**
 * One scanned network as the list shows it. status is true for a network the device already
 * knows (free), false for a locked (busy) one.
 */
public class Wifi {
    private String mSSID;
    private String mSecurity;
    private int mSignalLevel;
    private boolean mStatus;
    private boolean mConnection;
    private int mNetworkId;

    private Wifi(Builder builder) {
        mSSID = builder.mSSID;
        mSecurity = builder.mSecurity;
        mSignalLevel = builder.mSignalLevel;
        mStatus = builder.mStatus;
        mConnection = builder.mConnection;
        mNetworkId = builder.mNetworkId;
    }

    public String getSSID() {
        return mSSID;
    }

    public int getSignalLevel() {
        return mSignalLevel;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public boolean isConnection() {
        return mConnection;
    }

    public int getNetworkId() {
        return mNetworkId;
    }

    public static class Builder {
        private String mSSID;
        private String mSecurity;
        private int mSignalLevel;
        private boolean mStatus;
        private boolean mConnection;
        /**
         * Defaults to WifiConfiguration.INVALID_NETWORK_ID (-1) when setNetworkId is never called,
         * unlike the other fields, which start at null, 0 or false.
         */
        private int mNetworkId = WifiConfiguration.INVALID_NETWORK_ID;

        /**
         * The setters return void, so calls cannot be chained; each is a separate statement before
         * build().
         */
        public void setSSID(String SSID) {
            mSSID = SSID;
        }

        public void setSecurity(String security) {
            mSecurity = security;
        }

        public void setSignalLevel(int signalLevel) {
            mSignalLevel = signalLevel;
        }

        public void setStatus(boolean status) {
            mStatus = status;
        }

        public void setConnection(boolean connection) {
            mConnection = connection;
        }

        public void setNetworkId(int networkId) {
            mNetworkId = networkId;
        }

        public Wifi build() {
            return new Wifi(this);
        }
    }
}
