// Stand-in for the Tapjoy ad SDK, written for this project. No network.
package com.tapjoy;

public interface TJActionRequest {
}
