/*
 * Callback for earned coins: MyByMobis and MyFyber rewards arrive through onEarnedCoinsDialog,
 * AdColony video rewards through onEarnedCoinsNoDialog.
 */
package com.misaza.wifipass.manager.listener;

public interface RewardListener {
    void onEarnedCoinsDialog(int coins);
    void onEarnedCoinsNoDialog(int coins);
}
