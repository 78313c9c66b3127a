/*
 * Callback interface whose one method, finishHack, signals that awaited work has ended.
 */
package com.misaza.wifipass.ui.listeners;

public interface HackCallback {
    void finishHack();
}
