// Stand-in for the Fyber ad SDK, written for this project. No network.
package com.fyber.requesters;

public enum RequestError {
    DEVICE_NOT_SUPPORTED,
    CONNECTION_ERROR
}
