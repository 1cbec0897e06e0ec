/*
 * Receives the user's certification and age, or the default with age -1.
 */
package com.veltevio.sdk.access;

public interface IGPQueryCertInfoObsv {
    void onQueryCertInfoFinish(GPCertResult result);
}
