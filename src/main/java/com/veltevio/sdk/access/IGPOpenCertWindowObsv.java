/*
 * Receives what opening the certification window reports, as a GPCertResult.
 */
package com.veltevio.sdk.access;

public interface IGPOpenCertWindowObsv {
    void onOpenCertWindowFinish(GPCertResult result);
}
