/*
 * Stores the app's coin balance, reward counter, flags and per-network passwords in one private
 * SharedPreferences file named Setting, with each getter reading and each setter writing one key.
 * Writes use apply, so the new value is visible to later reads at once while the disk write
 * happens in the background.
 */
package com.misaza.wifipass.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Класс для работы с  SharedPreferences
 */
public class SettingManager {
    private static final String TAG = "SettingManager";
    // настройки
    private static final String APP_PREFERENCES_SETTING = "Setting";
    private SharedPreferences mPreferences;

    public SettingManager(Context context) {
        mPreferences = context.getSharedPreferences(APP_PREFERENCES_SETTING, Context.MODE_PRIVATE);
    }

    public int getBalance() {
        return mPreferences.getInt("balance", 0);
    }

    public void setBalance(int coin) {
        // Adds coin to the stored balance rather than replacing it: with 10 stored, setBalance(5)
        // leaves 15, and setBalance(-3) then leaves 12.
        mPreferences.edit().putInt("balance", getBalance() + coin).apply();
    }

    public String getPass(String SSID) {
        // Passwords are kept under the SSID itself as key; an unknown SSID yields an empty string,
        // so use isContainsPass to tell a missing entry from a saved empty one.
        return mPreferences.getString(SSID, "");
    }

    public boolean isContainsPass(String SSID) {
        return mPreferences.contains(SSID);
    }

    public boolean isDoubleVideo() {
        return mPreferences.getBoolean("double_video", false);
    }

    public void addPass(String SSID, String pass) {
        mPreferences.edit().putString(SSID, pass).apply();
    }

    public void setDoubleVideo(boolean flag) {
        mPreferences.edit().putBoolean("double_video", flag).apply();
    }

    public boolean isFirstStart() {
        // Returns true only on the first call, while no value is stored, then records false so
        // every later call returns false.
        boolean isFirstStart = mPreferences.getBoolean("isFirstStart", true);
        if (isFirstStart)
            mPreferences.edit().putBoolean("isFirstStart", false).apply();
        return isFirstStart;
    }

    public boolean getStatusNotification() {
        return mPreferences.getBoolean("statusNotification", true);
    }

    public void setStatusNotification(boolean statusNotification) {
        mPreferences.edit().putBoolean("statusNotification", statusNotification).apply();
    }

    public void cleanReward() {
        mPreferences.edit().putInt("reward", 0).apply();
    }

    public void addReward(int reward) {
        mPreferences.edit().putInt("reward", getReward() + reward).apply();
    }

    public int getReward() {
        return mPreferences.getInt("reward", 0);
    }

    public boolean isPriseStart() {
        return mPreferences.getBoolean("priseStart", false);
    }

    public void setPriseStart(boolean priseStart) {
        mPreferences.edit().putBoolean("priseStart", priseStart).apply();
    }
}
