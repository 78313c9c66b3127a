package com.misaza.wifipass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the device around the app sees: the Wi-Fi networks in range and whether it is online.
 */
public final class Device {
    private Device() {
    }

    /**
     * A real device always has an ANDROID_ID, which the offerwalls take as the user id, and gives
     * a list of scan results, empty until networks are seen.
     */
    public static void setUp() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(wifi()).setScanResults(new ArrayList<>());
    }

    public static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Each network is {ssid, level in dBm, "known" or "unknown", optionally "connected"}. Known
     * networks are saved on the device; returns the network ids the device gave them (-1 for
     * unknown ones).
     */
    public static int[] seeNetworks(String[]... networks) {
        List<ScanResult> scan = new ArrayList<>();
        int[] ids = new int[networks.length];
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(-1);
        for (int i = 0; i < networks.length; i++) {
            String[] network = networks[i];
            scan.add(ShadowScanResult.newInstance(network[0], "00:11:22:33:44:0" + i, "[WPA2-PSK-CCMP][ESS]",
                    Integer.parseInt(network[1]), 2412));
            ids[i] = -1;
            if (network[2].equals("known")) {
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = "\"" + network[0] + "\"";
                ids[i] = wifi().addNetwork(config);
            }
            if (network.length > 3 && network[3].equals("connected")) {
                shadowOf(info).setSSID(network[0]);
                shadowOf(info).setNetworkId(ids[i]);
            }
        }
        shadowOf(wifi()).setScanResults(scan);
        shadowOf(wifi()).setConnectionInfo(info);
        return ids;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }
}
