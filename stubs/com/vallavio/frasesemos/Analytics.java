/*
 * Stand-in for the analytics service. No analytics service is reachable here, so each event goes
 * to the log.
 */
package com.vallavio.frasesemos;

import android.util.Log;

public final class Analytics {
    private static final String TAG = "Analytics";

    public static void trackEvent(String category, String action) {
        Log.i(TAG, category + " / " + action);
    }

    public static void trackLabeledEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
