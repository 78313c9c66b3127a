/*
 * Checks the launcher on a fresh install: MainActivity starts under Robolectric, the custom
 * Application and its component exist, the balance reads zero coins, and the pager holds the two
 * titled pages.
 */
package com.misaza.wifipass.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.misaza.wifipass.Device;
import com.misaza.wifipass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherComesUpWithBalanceAndBothTabs() {
        Device.setUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets posted work finish, so the views read below are in their final state.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getApplication() instanceof Application);
        assertNotNull(Application.getComponent());
        assertEquals("Balance: 0 coins", ((TextView) activity.findViewById(R.id.balance)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Networks", pager.getAdapter().getPageTitle(0));
        assertEquals("Sponsors", pager.getAdapter().getPageTitle(1));
        // Both pages are built: the network list and the sponsor buttons.
        assertNotNull(activity.findViewById(R.id.recyclerView));
        // rate_button is on page 1, which ViewPager builds alongside page 0 because its default
        // offscreen limit keeps one neighbouring page.
        assertNotNull(activity.findViewById(R.id.rate_button));
    }
}
