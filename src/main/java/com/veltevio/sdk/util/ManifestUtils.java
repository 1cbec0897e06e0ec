/*
 * Keeps one application Context in a static field for the util classes and reads the app's
 * meta-data through it. init must run first: before it, getContext returns null and
 * getManifestMetaData throws NullPointerException.
 */
package com.veltevio.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/** Holds the application context for the util classes, and reads the app's manifest. */
public class ManifestUtils {

    private static Context sContext;

    public static void init(Context context) {
        // Storing the application context rather than the given one keeps no activity alive
        // through this static field.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The application's meta-data, or null when it has none. */
    public static Bundle getManifestMetaData() {
        try {
            return sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ManifestUtils", "package not found", e);
            return null;
        }
    }
}
