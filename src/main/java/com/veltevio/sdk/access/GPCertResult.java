/*
 * Plain holder that IBridgeApi.certResult fills and passes to the certification observers.
 */
package com.veltevio.sdk.access;

/** What a real-name certification query or window reports. */
public class GPCertResult {
    public int mErrCode;
    public boolean mCertified;
    public int mAge;
}
