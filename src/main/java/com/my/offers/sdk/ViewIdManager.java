/*
 * Hands out increasing view ids starting at 1, shared process-wide.
 */
package com.my.offers.sdk;

public class ViewIdManager {

    private static int currentId = 0;

    public static int getNewId() {
        currentId++;
        return currentId;
    }
}
