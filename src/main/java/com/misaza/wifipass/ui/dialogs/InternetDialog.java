/*
 * Offers to switch Wi-Fi on when there is no connection. onCreateDialog injects WifiUtil once the
 * base dialog is built, the Wi-Fi button turns Wi-Fi on through it and closes the dialog, and the
 * close button only closes.
 */
package com.misaza.wifipass.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import butterknife.OnClick;

import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.util.WifiUtil;

import javax.inject.Inject;

/**
 * Tells the user there is no connection and offers to turn Wi-Fi on.
 */
public class InternetDialog extends Base {
    @Inject WifiUtil mWifiUtil;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Application.getComponent().inject(this);
        return dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_internet;
    }

    @OnClick(R.id.internet_wifi_button)
    void wifiOnClick() {
        // This needs mWifiUtil, which is set only after onCreateDialog has run.
        mWifiUtil.setWifiEnabled(true);
        dismiss();
    }

    @OnClick(R.id.internet_close_button)
    void closeOnClick() {
        dismiss();
    }
}
