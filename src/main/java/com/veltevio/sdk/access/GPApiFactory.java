/*
 * Prepares ManifestUtils with the application context, then calls the callback at once, on the
 * caller's thread, with NoxYeshenApi.getInstance().
 */
package com.veltevio.sdk.access;

import android.app.Activity;

import com.veltevio.sdk.nox.NoxYeshenApi;
import com.veltevio.sdk.util.ManifestUtils;

public class GPApiFactory {

    /**
     * Hands the channel's API to callback. The util classes get the application context first,
     * because NoxYeshenApi reads the manifest as it is made.
     */
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        ManifestUtils.init(activity.getApplicationContext());
        callback.onCallBack(NoxYeshenApi.getInstance());
    }
}
