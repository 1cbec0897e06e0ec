/*
 * One-method interface through which GPApiFactory delivers the API.
 */
package com.veltevio.sdk.access;

/** Hands the SDK's API to the game once it can be used. */
public interface Callback {
    void onCallBack(IGPApi igpApi);
}
