// Stand-in for the Tapjoy ad SDK, written for this project. No network.
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}
