/*
 * Shows a message naming the chosen network and, on the button tap, asks the shared WifiUtil to
 * connect to the network id given to newInstance, then closes. Both values travel in the arguments
 * Bundle, so they remain available if the system recreates the dialog.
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
 * Names a free network and connects to it.
 */
public class ConnectDialog extends Base {
    private static final String SSID = "ssid";
    private static final String NETWORK_ID = "networkId";

    @BindView(R.id.connect_ssid)
    TextView mSSID;
    @Inject WifiUtil mWifiUtil;

    public static ConnectDialog newInstance(String ssid, int networkId) {
        Bundle args = new Bundle();
        args.putString(SSID, ssid);
        args.putInt(NETWORK_ID, networkId);
        ConnectDialog dialog = new ConnectDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Injects after super has bound mSSID and before the connect button can be tapped.
        Application.getComponent().inject(this);
        mSSID.setText(getString(R.string.connect_message, getArguments().getString(SSID)));
        return dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_connect;
    }

    @OnClick(R.id.connect_button)
    void connectOnClick() {
        // getInt returns 0 when the key is missing, so the dialog must be created through
        // newInstance for the intended id to reach connect.
        mWifiUtil.connect(getArguments().getInt(NETWORK_ID));
        dismiss();
    }
}
