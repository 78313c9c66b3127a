/*
 * Hosts the coin balance header above a two-tab pager and is the reward listener for the shared
 * Manager. onCreate binds views, injects, hands this activity to the Manager and builds the pager
 * with itself as the buy listener, then may show the prize dialog. Each lifecycle callback is
 * forwarded to the Manager. Rewards update the balance through SettingManager and redraw it, and a
 * failed purchase switches the pager to the sponsor tab.
 */
package com.misaza.wifipass.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misaza.wifipass.R;
import com.misaza.wifipass.manager.Manager;
import com.misaza.wifipass.manager.listener.RewardListener;
import com.misaza.wifipass.ui.adapters.RecyclerViewAdapter;
import com.misaza.wifipass.ui.adapters.SectionsPagerAdapter;
import com.misaza.wifipass.ui.dialogs.PriseDialog;
import com.misaza.wifipass.ui.dialogs.RewardDialog;
import com.misaza.wifipass.util.SettingManager;

import javax.inject.Inject;

/**
 * The launcher screen: the coin balance over the network and sponsor tabs. It receives every
 * offerwall reward and sends the user to the sponsor tab when a purchase lacks coins.
 */
public class MainActivity extends FragmentActivity implements RewardListener, RecyclerViewAdapter.OnBuyListener {
    /**
     * Index of SponsorFragment in SectionsPagerAdapter.getItem, where any position other than 0 is
     * the sponsor page.
     */
    private static final int SPONSOR_TAB = 1;

    @BindView(R.id.balance)
    TextView mBalance;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @Inject Manager mManager;
    @Inject SettingManager mSettingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Injection must come before the next line; without it mManager and mSettingManager would
        // still be null there.
        Application.getComponent().inject(this);
        mManager.init(this);
        mManager.setRewardListener(this);
        // Passing this as the OnBuyListener lets purchase failures from the connect tab reach
        // failed().
        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), this));
        // On the first launch the prize flag is raised, so the check below shows PriseDialog;
        // later launches show it only while isPriseStart stays true.
        if (mSettingManager.isFirstStart()) {
            mSettingManager.setPriseStart(true);
        }
        if (mSettingManager.isPriseStart()) {
            // Uses the platform getFragmentManager because the dialogs extend
            // android.app.DialogFragment, while the pager uses the support manager.
            new PriseDialog().show(getFragmentManager(), "prise");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mManager.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mManager.onResume();
        // Redrawn on every resume so balance changes made while the activity was paused are shown.
        showBalance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mManager.onStop(this);
    }

    public void showBalance() {
        mBalance.setText(getString(R.string.balance, mSettingManager.getBalance()));
    }

    @Override
    public void onEarnedCoinsDialog(int coins) {
        mSettingManager.setBalance(coins);
        mSettingManager.addReward(coins);
        showBalance();
        // Unlike onEarnedCoinsNoDialog, this path records the amount with addReward and announces
        // it in RewardDialog.
        new RewardDialog().show(getFragmentManager(), "reward");
    }

    /**
     * Videos pay through here; once one has paid, the prize or doubled reward it may have paid is
     * settled, on both video networks.
     */
    @Override
    public void onEarnedCoinsNoDialog(int coins) {
        mSettingManager.setBalance(coins);
        mSettingManager.setDoubleVideo(false);
        mSettingManager.cleanReward();
        mManager.setPriseShow(false);
        showBalance();
    }

    @Override
    public void failed() {
        // Called by BuyDialog when the balance is below its price, after that dialog has dismissed
        // itself.
        mViewPager.setCurrentItem(SPONSOR_TAB);
    }
}
