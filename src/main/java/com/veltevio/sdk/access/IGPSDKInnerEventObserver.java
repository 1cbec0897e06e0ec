/*
 * Registered through setSDKInnerEventObserver; IBridgeApi.notifySDKLogoutSuccess calls onSdkLogout
 * when one is set.
 */
package com.veltevio.sdk.access;

/** Events that the platform starts itself, such as a logout from its account window. */
public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
