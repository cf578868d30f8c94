// Stand-in for Fabric Crashlytics' com.crashlytics.android.Crashlytics (not served on Maven Central):
// only logException, which here writes the exception to the local log; nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
