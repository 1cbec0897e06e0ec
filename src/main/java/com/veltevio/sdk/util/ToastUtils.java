/*
 * Shows a short toast on the ManifestUtils context, so init must come first.
 */
package com.veltevio.sdk.util;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(ManifestUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
