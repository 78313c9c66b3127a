/*
 * Shows a busy network's name and either the password already stored for that SSID or a price of
 * PRICE coins. Buying checks the shared balance, takes the price off, refreshes MainActivity's
 * header, hides the buy controls and prints the console lines through a ConsoleAdapter that
 * receives this dialog as its HackCallback. finishHack then builds a random PASS_LENGTH-character
 * string, stores it with addPass under the SSID and shows it. While the console runs the dialog
 * cannot be cancelled.
 */
package com.misaza.wifipass.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.Application;
import com.misaza.wifipass.ui.MainActivity;
import com.misaza.wifipass.ui.adapters.ConsoleAdapter;
import com.misaza.wifipass.ui.adapters.RecyclerViewAdapter;
import com.misaza.wifipass.ui.listeners.HackCallback;
import com.misaza.wifipass.util.SettingManager;

import java.util.Random;

import javax.inject.Inject;

/**
 * Unlocks a busy network: shows its stored password, or sells the hack for PRICE coins, runs the
 * console and stores the password it finds.
 */
public class BuyDialog extends Base implements HackCallback {
    private static final String SSID = "ssid";
    private static final int PRICE = 100;
    private static final int PASS_LENGTH = 10;
    /**
     * Leaves out the easily confused l, o, I, O, 0 and 1; 24 lowercase, 24 uppercase and 8 digits
     * make 56 characters.
     */
    private static final String PASS_CHARS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    @BindView(R.id.buy_ssid)
    TextView mSSID;
    @BindView(R.id.buy_price)
    TextView mPrice;
    @BindView(R.id.buy_button)
    Button mBuyButton;
    @BindView(R.id.buy_console)
    LinearLayout mConsole;
    @BindView(R.id.buy_pass)
    TextView mPass;
    @Inject SettingManager mSettingManager;
    /**
     * Held in a plain field, unlike the SSID in the arguments, so newInstance is the only place it
     * gets set.
     */
    private RecyclerViewAdapter.OnBuyListener mOnBuyListener;

    public static BuyDialog newInstance(String ssid, RecyclerViewAdapter.OnBuyListener onBuyListener) {
        Bundle args = new Bundle();
        args.putString(SSID, ssid);
        BuyDialog dialog = new BuyDialog();
        dialog.setArguments(args);
        dialog.mOnBuyListener = onBuyListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs after super, which has bound the views, and before the mSettingManager calls below.
        Application.getComponent().inject(this);
        String ssid = getArguments().getString(SSID);
        mSSID.setText(ssid);
        // A stored password skips the price entirely and shows the password with the buy controls
        // hidden.
        if (mSettingManager.isContainsPass(ssid)) {
            showPass(mSettingManager.getPass(ssid));
        } else {
            mPrice.setText(getString(R.string.buy_price, PRICE));
        }
        return dialog;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_buy;
    }

    @OnClick(R.id.buy_button)
    void buyOnClick() {
        // With a balance of 99 against PRICE 100 the dialog closes and failed() runs, which
        // MainActivity handles by switching to the sponsor tab; 100 or more continues.
        if (mSettingManager.getBalance() < PRICE) {
            dismiss();
            mOnBuyListener.failed();
            return;
        }
        // The next line casts the host to MainActivity to refresh the header, so this dialog must
        // be shown from that activity.
        mSettingManager.setBalance(-PRICE);
        ((MainActivity) getActivity()).showBalance();
        mPrice.setVisibility(View.GONE);
        mBuyButton.setVisibility(View.GONE);
        mConsole.setVisibility(View.VISIBLE);
        // Turned off so the dialog cannot be dismissed before finishHack stores the password;
        // finishHack turns it back on.
        setCancelable(false);
        ConsoleAdapter console = new ConsoleAdapter(mConsole, this);
        String[] lines = getResources().getStringArray(R.array.console_lines);
        // Every line but the last goes through printInfo and the last through printLastInfo, so
        // console_lines must hold at least one entry or the index becomes -1.
        for (int i = 0; i < lines.length - 1; i++) {
            console.printInfo(lines[i]);
        }
        console.printLastInfo(lines[lines.length - 1]);
    }

    @Override
    public void finishHack() {
        StringBuilder pass = new StringBuilder();
        Random random = new Random();
        // Each of the 10 positions draws uniformly from the 56 characters of PASS_CHARS.
        for (int i = 0; i < PASS_LENGTH; i++) {
            pass.append(PASS_CHARS.charAt(random.nextInt(PASS_CHARS.length())));
        }
        mSettingManager.addPass(getArguments().getString(SSID), pass.toString());
        showPass(pass.toString());
        setCancelable(true);
    }

    /**
     * Used by both the stored-password branch and finishHack; it does not touch the console's
     * visibility.
     */
    private void showPass(String pass) {
        mPrice.setVisibility(View.GONE);
        mBuyButton.setVisibility(View.GONE);
        mPass.setText(getString(R.string.buy_pass, pass));
        mPass.setVisibility(View.VISIBLE);
    }
}
