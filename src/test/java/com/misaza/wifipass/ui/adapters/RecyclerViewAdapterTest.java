/*
 * Checks that the adapter picks a row's signal icon by the band of the signal value, with one icon
 * set for known networks and another for unknown ones. For each value in EDGES it seeds one known
 * and one unknown network named after that value. It then binds every row to a fresh holder and
 * maps each ssid to the resource its icon was created from. Last, it compares each value's two
 * icons with the band expected at that value.
 */
package com.misaza.wifipass.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.misaza.wifipass.Device;
import com.misaza.wifipass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewAdapterTest {
    /** The signal (in -dBm, shown as %) at each edge of the bands of 26, and the band it is in. */
    private static final int[][] EDGES = {{25, 1}, {26, 2}, {51, 2}, {52, 3}, {77, 3}, {78, 4}, {103, 4}};
    /**
     * Indexed by band - 1, so band 1 maps to the first drawable.
     */
    private static final int[] FREE = {R.drawable.wifi_signal_1, R.drawable.wifi_signal_2,
            R.drawable.wifi_signal_3, R.drawable.wifi_signal_4};
    private static final int[] LOCKED = {R.drawable.lock_wifi_signal_1, R.drawable.lock_wifi_signal_2,
            R.drawable.lock_wifi_signal_3, R.drawable.lock_wifi_signal_4};

    @Test
    public void signalIconFollowsBandsOf26FreeOrLocked() {
        List<String[]> networks = new ArrayList<>();
        for (int[] edge : EDGES) {
            // The ssid carries the signal value so each bound row can be matched back to its edge.
            networks.add(new String[]{"free" + edge[0], "-" + edge[0], "known"});
            networks.add(new String[]{"locked" + edge[0], "-" + edge[0], "unknown"});
        }
        Device.seeNetworks(networks.toArray(new String[0][]));
        // Built with null as its argument; update() runs before any row is counted or bound.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(null);
        adapter.update();

        Map<String, Integer> icons = new HashMap<>();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerViewAdapter.ItemHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            ImageView image = holder.itemView.findViewById(R.id.connect_item_image);
            icons.put(((TextView) holder.itemView.findViewById(R.id.item_ssid)).getText().toString(),
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // All 14 ssids are distinct (7 edges, each free and locked), so a missing or repeated row
        // shows up as a different map size.
        assertEquals(2 * EDGES.length, icons.size());
        for (int[] edge : EDGES) {
            // For example, 52 lies in band 3, so free52 must use wifi_signal_3 and locked52
            // lock_wifi_signal_3.
            assertEquals("free at " + edge[0], FREE[edge[1] - 1], (int) icons.get("free" + edge[0]));
            assertEquals("locked at " + edge[0], LOCKED[edge[1] - 1], (int) icons.get("locked" + edge[0]));
        }
    }
}
