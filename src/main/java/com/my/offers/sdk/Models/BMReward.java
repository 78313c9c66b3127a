package com.my.offers.sdk.Models;

/**
 * One reward of the backend's reward list, filled by Gson.
 */
public class BMReward {
    public int amount;
}
