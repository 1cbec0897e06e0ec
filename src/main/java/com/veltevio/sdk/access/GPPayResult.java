/*
 * Holds the error code a payment observer receives when a purchase finishes.
 */
package com.veltevio.sdk.access;

public class GPPayResult {
    public int mErrCode;
}
