/*
 * Drives MainActivity through earning scenarios and checks the coins after each step, both as
 * SettingManager stores them and as the balance view shows them. Each test starts online, with no
 * networks in range and a freshly started activity. Offerwall earnings come in through static
 * calls on the Tapjoy, Fyber and AdColony classes, and leaving for a wall is simulated by pausing
 * and resuming the activity.
 */
package com.misaza.wifipass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.fyber.Fyber;
import com.misaza.wifipass.Device;
import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.dialogs.InternetDialog;
import com.misaza.wifipass.ui.dialogs.PriseDialog;
import com.misaza.wifipass.util.SettingManager;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Earning coins from the sponsor tab, offerwall rewards, the first-start prize and its
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class EarningTest {
    private static final String ZONE = "YOUR_ADCOLONY_ZONE_ID"; // MyAdColony.ZONE_IDS
    private SettingManager mSettings;
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void setUp() {
        Device.setUp();
        // No networks: an empty scan list and a connection with network id -1.
        Device.seeNetworks();
        Device.setOnline(true);
        // Reads the stored balance and reward over the same application the activity runs in.
        mSettings = new SettingManager(RuntimeEnvironment.getApplication());
        start();
    }

    @After
    public void tearDown() {
        // Reset after every test, so a zone reward set in one test cannot decide which network
        // pays a video in the next.
        AdColony.setZoneReward(ZONE, 0);
    }

    @Test
    public void videoPaysThroughVungleUntilAdColonyHasAReward() {
        // With the zone reward at 0, one video pays 20; after setting it to 35, the next video
        // pays 35, so 20 + 35 = 55.
        click(R.id.video_button);
        assertBalance(20);
        AdColony.setZoneReward(ZONE, 35);
        click(R.id.video_button);
        assertBalance(55);
    }

    @Test
    public void tapjoyCurrencyIsSpentOnReturnAndShownInRewardDialog() {
        // The reward dialog shows 30, and the balance already holds those 30 before the dialog is
        // closed.
        assertEquals("30", text(earnOnTapjoy(30).findViewById(R.id.reward_token)));
        assertBalance(30);
        dialog("reward").dismiss();
        comeBack();
        assertNull(dialog("reward"));
        assertBalance(30);
    }

    @Test
    public void fyberCurrencyIsPaidWhenTheUserComesBackOrStartsAgain() {
        click(R.id.better_button);
        Fyber.earnCurrency(25);
        comeBack();
        assertEquals("25", text(dialog("reward").getDialog().findViewById(R.id.reward_token)));
        assertBalance(25);

        Fyber.earnCurrency(10);
        // The old activity is torn down fully before start, so only one activity is live when it
        // starts again.
        mController.pause().stop().destroy();
        start();
        // The dialog shows the whole pending reward: the 25 not yet doubled or closed, and the 10.
        assertEquals("35", text(dialog("reward").getDialog().findViewById(R.id.reward_token)));
        assertBalance(35);
    }

    @Test
    public void fyberOpensNothingUntilItsWallHasLoaded() {
        Device.setOnline(false);
        start();
        Device.setOnline(true);
        click(R.id.better_button);
        // The activity started offline has no wall to open, and going online afterwards does not
        // change that; getNextStartedActivity returns null when nothing was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void doublingTheRewardPaysTwiceThroughAVideoAndSettlesIt() {
        earnOnTapjoy(30).findViewById(R.id.doubleVideo).performClick();
        idle();
        // The 30 were credited on return, and the doubled video adds twice that, 60, for 90 in
        // all.
        assertBalance(30 + 60);
        assertFalse(mSettings.isDoubleVideo());
        assertEquals(0, mSettings.getReward());
        assertNull(dialog("reward"));
    }

    @Test
    public void closingTheRewardDialogToastsTheAmountAndSettlesIt() {
        earnOnTapjoy(30).findViewById(R.id.cancel_button).performClick();
        idle();
        // Closing pays nothing more: the 30 were credited on return, and the toast only reports
        // them.
        assertEquals(mActivity.getString(R.string.earned_toast, 30), ShadowToast.getTextOfLatestToast());
        assertEquals(0, mSettings.getReward());
        assertBalance(30);
    }

    @Test
    public void firstStartGiftNotifiesAndPaysFiftyOnce() {
        assertTrue(dialog("prise") instanceof PriseDialog);
        dialog("prise").getDialog().findViewById(R.id.price_getGift_button).performClick();
        idle();
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertBalance(50);
        click(R.id.video_button);
        assertBalance(50 + 20);
        // The prize was paid through Vungle; AdColony pays its own amount afterwards.
        AdColony.setZoneReward(ZONE, 35);
        click(R.id.video_button);
        assertBalance(50 + 20 + 35);

        // The app starts again without destroying the first activity, and the prize dialog does
        // not come back once taken.
        start();
        assertNull(dialog("prise"));
    }

    @Test
    public void offlineGiftPaysFiftyAtOnceAndOnlyOnce() {
        Device.setOnline(false);
        dialog("prise").getDialog().findViewById(R.id.price_getGift_button).performClick();
        idle();
        assertEquals(1, notifications().size());
        // Offline, the gift is credited at once; back online, the next video pays only its usual
        // 20.
        assertBalance(50);
        Device.setOnline(true);
        click(R.id.video_button);
        assertBalance(50 + 20);
    }

    @Test
    public void videoRewardsPrizeFirstThenDoubleThenTheSdkAmount() {
        // Runs twice on one activity: first with AdColony at 0 (0, then 50, 80, 100), then with it
        // at 35 (100, then 150, 180, 215).
        checkVideoRewards(20);
        AdColony.setZoneReward(ZONE, 35);
        checkVideoRewards(35);
    }

    @Test
    public void offlineEverySponsorButtonOpensInternetDialog() {
        Device.setOnline(false);
        for (int id : new int[]{R.id.mega_button, R.id.super_button, R.id.better_button,
                R.id.suited_button, R.id.video_button, R.id.rate_button}) {
            click(id);
            assertTrue(dialog("internet") instanceof InternetDialog);
            // Dismissed and idled, so the next button's dialog is a new one found under the same
            // tag.
            dialog("internet").dismiss();
            idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertBalance(0);
    }

    @Test
    public void rateOpensTheStorePage() {
        click(R.id.rate_button);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.misaza.wifipass", intent.getDataString());
        assertEquals(mActivity.getString(R.string.rate_toast), ShadowToast.getTextOfLatestToast());
    }

    /** The prize wins over a pending double, which wins over what the network pays. */
    private void checkVideoRewards(int sdkAmount) {
        // Read first, because earlier steps of the same test may already have paid coins.
        int balance = mSettings.getBalance();
        mSettings.setDoubleVideo(true);
        mSettings.addReward(15);
        mActivity.mManager.setPriseShow(true);
        click(R.id.video_button);
        assertBalance(balance + 50);
        mSettings.setDoubleVideo(true);
        mSettings.addReward(15);
        click(R.id.video_button);
        assertBalance(balance + 50 + 30);
        click(R.id.video_button);
        // With no prize and no double left, the network's own amount is paid.
        assertBalance(balance + 50 + 30 + sdkAmount);
    }

    private void start() {
        // setup() runs the activity through create, start, postCreate and resume and makes it
        // visible.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        idle();
    }

    /** The user leaves the app for an offerwall and comes back. */
    private void comeBack() {
        // Pausing and resuming is how the activity notices that the user came back from a wall.
        mController.pause().resume();
        idle();
    }

    /** Earns the coins on Tapjoy's wall, comes back and returns the RewardDialog shown. */
    private Dialog earnOnTapjoy(int coins) {
        Tapjoy.awardCurrency(coins);
        comeBack();
        return dialog("reward").getDialog();
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // Click handlers may post work, so the looper is idled before anything is checked.
        idle();
    }

    private DialogFragment dialog(String tag) {
        // Searches the framework FragmentManager, since the dialogs are android.app
        // DialogFragments; returns null if no fragment has the tag.
        return (DialogFragment) mActivity.getFragmentManager().findFragmentByTag(tag);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void assertBalance(int coins) {
        assertEquals(coins, mSettings.getBalance());
        // Checks both the stored balance and the text built from R.string.balance, so a balance
        // that is saved but not redrawn fails.
        assertEquals(mActivity.getString(R.string.balance, coins), text(mActivity.findViewById(R.id.balance)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
