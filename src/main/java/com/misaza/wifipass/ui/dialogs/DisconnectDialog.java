/*
 * Shows which saved network the device is on and lets the user disconnect from it or forget it.
 * newInstance packs the SSID and network id into the arguments, onCreateDialog injects WifiUtil
 * and fills in the message, and each button passes the stored id to WifiUtil and closes the
 * dialog.
 */
package com.misaza.wifipass.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.util.WifiUtil;

import javax.inject.Inject;

/**
 * Names the connected network; disconnects from it or forgets it.
 */
public class DisconnectDialog extends Base {
    private static final String SSID = "ssid";
    private static final String NETWORK_ID = "networkId";

    @BindView(R.id.disconnect_ssid)
    TextView mSSID;
    @Inject WifiUtil mWifiUtil;

    /**
     * Build the dialog only through this method: onCreateDialog and both click handlers read
     * getArguments(), which is null for a dialog made with the bare constructor.
     */
    public static DisconnectDialog newInstance(String ssid, int networkId) {
        Bundle args = new Bundle();
        args.putString(SSID, ssid);
        args.putInt(NETWORK_ID, networkId);
        DisconnectDialog dialog = new DisconnectDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Application.getComponent().inject(this);
        // mSSID is used right after super.onCreateDialog, so the view must already be bound by
        // then.
        mSSID.setText(getString(R.string.disconnect_message, getArguments().getString(SSID)));
        return dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_disconnect;
    }

    @OnClick(R.id.disconnect_button)
    void disconnectOnClick() {
        mWifiUtil.disconnect(getArguments().getInt(NETWORK_ID));
        dismiss();
    }

    @OnClick(R.id.forget_button)
    void forgetOnClick() {
        mWifiUtil.forget(getArguments().getInt(NETWORK_ID));
        dismiss();
    }
}
