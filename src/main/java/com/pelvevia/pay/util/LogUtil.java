/*
 * Process-wide logging switch. Debug and error messages both go to the "Pelvevia" tag only after
 * setDebug(true), so all SDK errors are silent by default.
 */
package com.pelvevia.pay.util;

import android.util.Log;

public class LogUtil {
    static private boolean debugEnabled = false;

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void logDebug(String msg) {
        if (debugEnabled) {
            Log.d("Pelvevia", msg);
        }
    }

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e("Pelvevia", msg);
        }
    }
}
