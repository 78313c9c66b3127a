/*
 * Checks the buy dialog that a busy network's row opens. With enough coins it takes the price,
 * plays a console and stores and shows a generated password. With too few coins it charges nothing
 * and switches the pager to page 1. A stored password is shown in place of the buy button. Each
 * test seeds three networks and sets the balance through start before MainActivity is built. tap
 * then finds the row, clicks it and returns the view of the BuyDialog found by its fragment tag.
 */
package com.misaza.wifipass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misaza.wifipass.Device;
import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.dialogs.BuyDialog;
import com.misaza.wifipass.util.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Unlocking a busy network with coins, from a tap on its row of the network list.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {
    /**
     * The tests probe the exact boundary with PRICE and PRICE - 1, so this must match what the
     * dialog charges.
     */
    private static final int PRICE = 100; // BuyDialog.PRICE
    private SettingManager mSettings;
    private MainActivity mActivity;

    @Before
    public void setUp() {
        Device.setUp();
        Device.seeNetworks(new String[]{"Home", "-45", "known", "connected"},
                new String[]{"CoffeeShop", "-60", "unknown"},
                new String[]{"Neighbour", "-85", "unknown"});
        // Reads and writes the settings the activity uses, which the balance and password
        // assertions rely on.
        mSettings = new SettingManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void enoughCoinsRunTheConsoleTakeThePriceAndKeepThePassword() throws Exception {
        // Exactly the price, so a purchase leaves a balance of 0 and the header shows 0.
        start(PRICE);
        View dialog = tap("CoffeeShop");
        dialog.findViewById(R.id.buy_button).performClick();
        idle();
        assertEquals(0, mSettings.getBalance());
        assertEquals(mActivity.getString(R.string.balance, 0), text(mActivity.findViewById(R.id.balance)));
        TextView pass = dialog.findViewById(R.id.buy_pass);
        // The console plays out in real time, so the loop sleeps 50 ms at a time and idles until
        // the password shows, failing after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (pass.getVisibility() != View.VISIBLE) {
            assertTrue("the console did not finish", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }

        ViewGroup console = dialog.findViewById(R.id.buy_console);
        String[] lines = mActivity.getResources().getStringArray(R.array.console_lines);
        // One fixed prompt line comes first, then one child per string in console_lines.
        assertEquals(lines.length + 1, console.getChildCount());
        assertEquals("root@kali:/usr/share/beef-xss# ./beef", ((TextView) console.getChildAt(0)).getText());
        for (int i = 0; i < lines.length; i++) {
            String shown = ((TextView) console.getChildAt(i + 1)).getText().toString();
            // Each line carries an hh:mm:ss time stamp; replacing it with T makes the comparison
            // independent of the clock.
            assertEquals(mActivity.getString(R.string.console_template, "T", lines[i]),
                    shown.replaceFirst("\\d\\d:\\d\\d:\\d\\d", "T"));
        }
        String stored = mSettings.getPass("CoffeeShop");
        // The password is ten characters from letters and digits 2 to 9; the stored value doubles
        // as the failure message.
        assertTrue(stored, stored.matches("[A-Za-z2-9]{10}"));
        assertEquals(mActivity.getString(R.string.buy_pass, stored), pass.getText().toString());

        // After dismissing, the same network's dialog shows the kept password, hides the buy
        // button and takes no further coins.
        buyDialog().dismiss();
        dialog = tap("CoffeeShop");
        assertEquals(mActivity.getString(R.string.buy_pass, stored), text(dialog.findViewById(R.id.buy_pass)));
        assertEquals(View.GONE, dialog.findViewById(R.id.buy_button).getVisibility());
        assertEquals(0, mSettings.getBalance());
    }

    @Test
    public void tooFewCoinsTakeNothingAndTurnToTheSponsorTab() {
        // One coin short, so the purchase must leave 99 untouched and store no password.
        start(PRICE - 1);
        tap("CoffeeShop").findViewById(R.id.buy_button).performClick();
        idle();
        assertEquals(PRICE - 1, mSettings.getBalance());
        assertFalse(mSettings.isContainsPass("CoffeeShop"));
        // No buy dialog remains, and the pager with id container has moved to page 1.
        assertNull(buyDialog());
        assertEquals(1, ((ViewPager) mActivity.findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void aStoredPasswordIsShownOnlyForItsOwnNetwork() {
        // The password is stored before the activity starts with 0 coins, so showing it needs no
        // balance.
        mSettings.addPass("CoffeeShop", "s3cretPass");
        start(0);
        View dialog = tap("CoffeeShop");
        assertEquals(mActivity.getString(R.string.buy_pass, "s3cretPass"), text(dialog.findViewById(R.id.buy_pass)));
        assertEquals(View.GONE, dialog.findViewById(R.id.buy_button).getVisibility());
        buyDialog().dismiss();

        // Neighbour has no stored password, so its dialog hides the password and offers to buy at
        // PRICE.
        dialog = tap("Neighbour");
        assertEquals(View.GONE, dialog.findViewById(R.id.buy_pass).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buy_button).getVisibility());
        assertEquals(mActivity.getString(R.string.buy_price, PRICE), text(dialog.findViewById(R.id.buy_price)));
    }

    /**
     * The balance is set before the activity is built, since the assertions expect it to show from
     * the start.
     */
    private void start(int coins) {
        mSettings.setBalance(coins);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Taps the network's row and returns the content of the BuyDialog it opens. */
    private View tap(String ssid) {
        RecyclerView list = mActivity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row.findViewById(R.id.item_ssid)).equals(ssid)) {
                row.performClick();
                idle();
                // The dialog fragment is looked up by the tag buy, and its window's decor view
                // holds the ids the tests query.
                return buyDialog().getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no row for " + ssid);
    }

    private BuyDialog buyDialog() {
        return (BuyDialog) mActivity.getFragmentManager().findFragmentByTag("buy");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
