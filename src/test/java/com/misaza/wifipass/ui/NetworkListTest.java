/*
 * Builds MainActivity under Robolectric over five scanned networks seeded through Device, checks
 * the order, headers, icons and percentages of the rows, then drives the connect, disconnect,
 * forget and Wi-Fi-off dialogs. setUp seeds the scan and enables the connected network before
 * building the activity, then idles, so the rows exist by the time the list is looked up. Every
 * helper that clicks also idles the main looper, so dialogs and posted work settle before the next
 * check. tap asserts that the newest dialog is showing before handing it back. Rows are found only
 * among laid-out children, so the screen qualifier has to fit all five.
 */
package com.misaza.wifipass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.wifipass.Device;
import com.misaza.wifipass.R;
import com.misaza.wifipass.ui.dialogs.ProgressDialog;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The network list as a user sees it: free networks under their header, then busy ones; tapping
 * a free one connects, tapping the connected one disconnects or forgets it; with Wi-Fi off the
 * list hides and the search button offers to turn Wi-Fi on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, tall enough for every row
public class NetworkListTest {
    /**
     * Network ids in the order the arrays are passed to Device.seeNetworks; the test reads ids[1]
     * as Home and ids[4] as Office.
     */
    private int[] ids;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Device.setUp();
        // WifiUtil's AsyncTasks run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each array is ssid, signal in dBm, known or unknown, and optionally connected; the scan
        // order differs from the expected list order, so the test checks the sorting as well.
        ids = Device.seeNetworks(
                new String[]{"CoffeeShop", "-60", "unknown"},
                new String[]{"Home", "-45", "known", "connected"},
                new String[]{"Neighbour_5G", "-85", "unknown"},
                new String[]{"Airport", "-20", "unknown"},
                new String[]{"Office", "-70", "known"});
        Device.wifi().enableNetwork(ids[1], false); // the connected network is enabled, as on a device
        // setup() takes the activity through create, start and resume, and the idle after it lets
        // posted work run before the list is read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        list = activity.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listConnectDisconnectForgetAndWifiOff() {
        List<String> ssids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ssids.add(text(list.getChildAt(i), R.id.item_ssid));
        }
        // Known networks come first (Home, Office), then unknown ones; each group keeps the scan
        // order CoffeeShop, Neighbour_5G, Airport and is not sorted by signal (-60, -85, -20).
        assertEquals(Arrays.asList("Home", "Office", "CoffeeShop", "Neighbour_5G", "Airport"), ssids);
        // Only the first row of each group carries a header, with the group's title and count: 2
        // known, 3 unknown; the other rows share it and read as "".
        assertEquals(Arrays.asList("Free networks / Hotspots: 2", "", "Locked networks / Hotspots: 3", "", ""),
                headers());
        // The percent is the dBm value without its sign, so -45 reads 45% and falls in band 2 of
        // 26; unknown networks take the lock icons, and only the connected row shows its status
        // mark.
        assertRow("Home", R.drawable.wifi_signal_2, "45%", true);
        assertRow("Office", R.drawable.wifi_signal_3, "70%", false);
        assertRow("CoffeeShop", R.drawable.lock_wifi_signal_3, "60%", false);
        assertRow("Neighbour_5G", R.drawable.lock_wifi_signal_4, "85%", false);
        assertRow("Airport", R.drawable.lock_wifi_signal_1, "20%", false);

        // Tapping the connected row opens the disconnect dialog; its button closes the dialog,
        // disables ids[1] and saves the configuration.
        Dialog dialog = tap(row("Home"));
        assertEquals("You are connected to Home", text(dialog.getWindow().getDecorView(), R.id.disconnect_ssid));
        click(dialog, R.id.disconnect_button);
        assertFalse(dialog.isShowing());
        assertFalse(shadowOf(Device.wifi()).isNetworkEnabled(ids[1]));
        assertTrue(shadowOf(Device.wifi()).wasConfigurationSaved());
        // A second tap on Home reopens the same dialog, and forget removes the configuration with
        // id ids[1].
        click(tap(row("Home")), R.id.forget_button);
        assertNull(shadowOf(Device.wifi()).getWifiConfiguration(ids[1]));

        // Office is known but not connected, so a tap asks to connect, and the button enables
        // ids[4] with attemptConnect true.
        dialog = tap(row("Office"));
        assertEquals("Connect to Office?", text(dialog.getWindow().getDecorView(), R.id.connect_ssid));
        click(dialog, R.id.connect_button);
        assertEquals(Pair.create(ids[4], true), shadowOf(Device.wifi()).getLastEnabledNetwork());

        // After Wi-Fi is switched off, the state-change broadcast is sent so the activity's
        // receiver reacts and hides the list.
        Device.wifi().setWifiEnabled(false);
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle();
        assertEquals(View.GONE, list.getVisibility());
        // With Wi-Fi off, the search button opens a dialog whose Wi-Fi button turns Wi-Fi back on.
        dialog = tap(activity.findViewById(R.id.fab));
        click(dialog, R.id.internet_wifi_button);
        assertTrue(Device.wifi().isWifiEnabled());
        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        // Advances the looper clock by 1500 ms so delayed tasks come due as well, not only those
        // already pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, list.getVisibility());

        // The dialog fragment is committed through the fragment manager, so it shows only once the
        // looper has run.
        new ProgressDialog().show(activity.getFragmentManager(), "progress");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The sticky headers as the decoration binds them: one where the header id changes, else "". */
    @SuppressWarnings("unchecked")
    private List<String> headers() {
        // The cast exposes the sticky-header methods the adapter implements, which
        // RecyclerView.Adapter lacks.
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> adapter =
                (StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A row whose header id equals the previous row's shares that header and gets "": in
            // the five-row list these are rows 1, 3 and 4.
            if (i > 0 && adapter.getHeaderId(i) == adapter.getHeaderId(i - 1)) {
                headers.add("");
                continue;
            }
            // Each header gets a fresh holder under a throwaway FrameLayout, so binding is checked
            // without drawing the decoration.
            RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(new FrameLayout(activity));
            adapter.onBindHeaderViewHolder(holder, i);
            headers.add(text(holder.itemView, R.id.item_header_title) + " / "
                    + text(holder.itemView, R.id.item_header_hots));
        }
        return headers;
    }

    private void assertRow(String ssid, int icon, String percent, boolean marked) {
        View row = row(ssid);
        ImageView image = row.findViewById(R.id.connect_item_image);
        // The ssid is the failure message, so a failing row names itself; the icon is matched by
        // the resource id its drawable was created from.
        assertEquals(ssid, icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(ssid, percent, text(row, R.id.connect_item_text));
        assertEquals(ssid, marked, row.findViewById(R.id.item_status).getVisibility() == View.VISIBLE);
    }

    /**
     * Searches only laid-out children, so a row scrolled off screen is reported missing.
     */
    private View row(String ssid) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ssid.equals(text(list.getChildAt(i), R.id.item_ssid))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + ssid);
    }

    /**
     * Used for rows and the search button alike: clicks, idles, and fails unless the newest dialog
     * is showing.
     */
    private static Dialog tap(View view) {
        view.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
