/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package x8;

import android.util.Log;

public class TrackLogger {
    private static final String TAG = "EventTrack";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
