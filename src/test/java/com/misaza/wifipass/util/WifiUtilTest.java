/*
 * Checks WifiUtil's ordering, flags and counts over two successive scans fed through Device.
 * describe turns each Wifi into one string, so a whole list compares in a single assertion. The
 * second scan shows that the list and counts follow only the latest scan.
 */
package com.misaza.wifipass.util;

import static org.junit.Assert.assertEquals;

import com.misaza.wifipass.Device;
import com.misaza.wifipass.models.Wifi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiUtilTest {

    /** Each network as "ssid known|busy [connected] networkId". */
    private static List<String> describe(List<Wifi> wifis) {
        List<String> out = new ArrayList<>();
        for (Wifi wifi : wifis) {
            // isStatus true reads as known and false as busy; the network id is always appended.
            out.add(wifi.getSSID() + (wifi.isStatus() ? " known" : " busy")
                    + (wifi.isConnection() ? " connected " : " ") + wifi.getNetworkId());
        }
        return out;
    }

    @Test
    public void knownNetworksComeFirstWithCountsAndTheConnectedOneFlagged() {
        WifiUtil wifiUtil = new WifiUtil(RuntimeEnvironment.getApplication());
        int[] ids = Device.seeNetworks(
                new String[]{"CoffeeShop", "-60", "unknown"},
                new String[]{"Home", "-45", "known", "connected"},
                new String[]{"Neighbour_5G", "-85", "unknown"},
                new String[]{"Office", "-70", "known"},
                new String[]{"Airport", "-20", "unknown"});
        // Known networks come first in scan order, then busy ones; busy networks carry id -1, and
        // only Home is flagged as connected.
        assertEquals(List.of("Home known connected " + ids[1], "Office known " + ids[3],
                "CoffeeShop busy -1", "Neighbour_5G busy -1", "Airport busy -1"),
                describe(wifiUtil.getWifiList()));
        // Free counts the known networks and busy the unknown ones: 2 and 3 here.
        assertEquals(2, wifiUtil.getCountFree());
        assertEquals(3, wifiUtil.getCountBusy());

        // A new scan replaces the last: Home and Office stay known but are out of range, and the
        // device is connected to none.
        ids = Device.seeNetworks(
                new String[]{"Cafe", "-50", "unknown"},
                new String[]{"Library", "-40", "known"});
        // Library leads although Cafe comes first in the scan, because known networks are listed
        // first, and neither is connected.
        assertEquals(List.of("Library known " + ids[1], "Cafe busy -1"), describe(wifiUtil.getWifiList()));
        assertEquals(1, wifiUtil.getCountFree());
        assertEquals(1, wifiUtil.getCountBusy());
    }
}
