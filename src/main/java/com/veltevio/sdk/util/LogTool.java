/*
 * Gates android.util.Log.i on a static flag that starts true, so logs appear until
 * setLogOpen(false) is called; only the info level exists.
 */
package com.veltevio.sdk.util;

import android.util.Log;

/** The SDK's log, written only while it is open. */
public class LogTool {

    private static boolean sOpen = true;

    public static void setLogOpen(boolean open) {
        sOpen = open;
    }

    public static void i(String tag, String msg) {
        if (sOpen) {
            Log.i(tag, msg);
        }
    }
}
