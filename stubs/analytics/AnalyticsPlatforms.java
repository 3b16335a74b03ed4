package analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the outside analytics platforms (SENSORS = 神策, wlb = 七猫), which can't be had
 * here: each event it receives is written to the log with the destination as its tag.
 */
public class AnalyticsPlatforms {
    public static void track(String destination, String eventId, Map<String, Object> properties) {
        Log.i(destination, eventId + " " + properties);
    }
}
