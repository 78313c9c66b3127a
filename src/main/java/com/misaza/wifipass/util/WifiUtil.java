/*
 * Wraps the system WifiManager to list nearby networks, report connection state and change saved
 * networks. getWifiList merges scan results with the device's saved network configurations,
 * putting saved networks first and counting them in countFree, which getCountFree and getCountBusy
 * then read until the next scan. Connect, disconnect and forget each start a background AsyncTask
 * that applies the change by network id.
 */
package com.misaza.wifipass.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.misaza.wifipass.models.Wifi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Класс для работы с WIFI
 */
public class WifiUtil {

    private WifiManager mWifiManager;
    /**
     * Reused across scans: getWifiList clears and refills this same list, so a list returned
     * earlier changes on the next call.
     */
    private List<Wifi> mResult;
    // кол-во доступных сетей
    private int countFree;

    public WifiUtil(Context context) {
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mResult = new ArrayList<>();
    }

    public List<Wifi> getWifiList() {
        countFree = 0;
        mResult.clear();
        // запускаем сканер wifi сетей и получаем результаты сканирования
        mWifiManager.startScan();
        List<ScanResult> scanlist = mWifiManager.getScanResults();
        List<WifiConfiguration> knownNetworks = mWifiManager.getConfiguredNetworks();
        WifiInfo currentWifi = mWifiManager.getConnectionInfo();
        // Saved configurations keep SSIDs wrapped in quotes, so the quotes are stripped to make
        // keys that match the bare SSIDs in scan results.
        Map<String, Integer> knownNetworkIds = new HashMap<>();
        // заполняем в массив все существующие сети из списка (null, пока WIFI выключен)
        for (int index = 0; knownNetworks != null && index < knownNetworks.size(); index++)
            knownNetworkIds.put(knownNetworks.get(index).SSID.replace("\"", ""),
                         knownNetworks.get(index).networkId);
        // перебираем массив и проверяем на наличее SSID в knownNetworkIds
        for (int i = 0; i < scanlist.size(); i++) {
            String SSID = scanlist.get(i).SSID;
            boolean contains = knownNetworkIds.containsKey(SSID);
            Wifi.Builder builder = new Wifi.Builder();
            builder.setSSID(SSID);
            builder.setSecurity(scanlist.get(i).capabilities);
            builder.setSignalLevel(scanlist.get(i).level);
            builder.setStatus(contains);
            if (contains) {
                // The connection info SSID is quoted too, so it is stripped before comparison;
                // only the saved network matching it gets connection set to true.
                if (currentWifi.getSSID().replace("\"", "").equals(SSID))
                    builder.setConnection(true);
                else
                    builder.setConnection(false);
                builder.setNetworkId(knownNetworkIds.get(SSID));
                // Saved networks are inserted at index countFree, ahead of all unsaved ones but in
                // scan order among themselves: scanning A (saved), B, C (saved) gives [A, C, B],
                // with countFree 2 and getCountBusy 1.
                mResult.add(countFree, builder.build());
                countFree++;
            }
            else
                mResult.add(builder.build());
        }
        return mResult;
    }

    public boolean isEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    public void setWifiEnabled(boolean enabled) {
        mWifiManager.setWifiEnabled(enabled);
    }

    public int getCountFree() {
        return countFree;
    }

    public int getCountBusy() {
        // Meaningful only after getWifiList, since both values come from the last scan.
        return mResult.size() - countFree;
    }

    public void disconnect(int networkId) {
        new WifiUtilAsyncTask(networkId, TYPE.DISCONNECT).execute();
    }

    public boolean isConnected() {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // INVALID_NETWORK_ID (-1) means the device is not associated with any network.
        return wifiInfo.getNetworkId() != WifiConfiguration.INVALID_NETWORK_ID;
    }

    public void connect(int networkId) {
        new WifiUtilAsyncTask(networkId, TYPE.CONNECT).execute();
    }

    public void forget(int networkId) {
        new WifiUtilAsyncTask(networkId, TYPE.FORGET).execute();
    }

    private enum TYPE {
        CONNECT, DISCONNECT, FORGET
    }

    // выполняет операции с WiFi в фоновом потоке
    private class WifiUtilAsyncTask extends AsyncTask<Void, Void, Void> {

        private int mNetworkId;
        private WifiUtil.TYPE mTYPE;

        private WifiUtilAsyncTask(int networkId, WifiUtil.TYPE type) {
            mTYPE = type;
            mNetworkId = networkId;
        }

        @Override
        protected Void doInBackground(Void... params) {
            switch (mTYPE) {
                case CONNECT:
                    // Connect first drops the current link, then enables the target with
                    // disableOthers set to true so the system prefers it, and reconnects.
                    mWifiManager.disconnect();
                    mWifiManager.enableNetwork(mNetworkId, true);
                    mWifiManager.reconnect();
                    break;
                case DISCONNECT:
                    mWifiManager.disableNetwork(mNetworkId);
                    // saveConfiguration persists the disabled or removed state in the saved
                    // network list.
                    mWifiManager.saveConfiguration();
                    break;
                case FORGET:
                    mWifiManager.removeNetwork(mNetworkId);
                    mWifiManager.saveConfiguration();
                    break;
            }
            return null;
        }
    }
}
