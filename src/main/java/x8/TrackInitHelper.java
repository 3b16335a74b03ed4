/*
 * Prepares click tracking for a page. Launch-intent extras are read as strings, then layered with
 * the page's custom and default params into a referrer snapshot. A deferred walk of the view tree
 * attaches accessibility delegates that turn click events into tracker calls, looking the tracker
 * up on every click rather than at bind time.
 */
package x8;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import java.util.LinkedHashMap;
import java.util.Map;

import u8.PageTrackable;
import u8.PageTracker;
import u8.ReferrerSnapshotParams;

public class TrackInitHelper {
    public static Map<String, String> readIntentParams(Intent intent) {
        Map<String, String> params = new LinkedHashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Every value goes through String.valueOf, so an int extra 5 becomes "5" and a
                // null one "null"; an intent without extras yields an empty map.
                params.put(key, String.valueOf(extras.get(key)));
            }
        }
        return params;
    }

    public static ReferrerSnapshotParams buildSnapshotParams(Map<String, String> intentParams, PageTrackable page) {
        ReferrerSnapshotParams params = new ReferrerSnapshotParams();
        // Later layers overwrite earlier ones on equal keys, keeping each key's first position:
        // intent params, then custom params, then whatever the page fills in.
        params.putAll(intentParams);
        Map<String, String> customParams = page.getCustomParams();
        if (customParams != null) {
            params.putAll(customParams);
        }
        page.fillDefaultParams(params);
        return params;
    }

    /**
     * Posted to the root, so the views that the page sets after this call are bound too.
     */
    public static void bindTrackView(final View root, final PageTrackable page) {
        root.post(new Runnable() {
            @Override
            public void run() {
                bindViews(root, page);
            }
        });
    }

    private static void bindViews(View view, final PageTrackable page) {
        final String viewId = entryName(view);
        // A view whose id has no resource entry, such as one without an id, is skipped, but its
        // children are still walked.
        if (viewId != null && page.shouldTrack(viewId)) {
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                        // Resolved at click time, so a tracker set after binding is used, and a
                        // null one falls back.
                        PageTracker tracker = page.getPageTracker();
                        (tracker != null ? tracker : page.getFallbackTracker()).trackClick(viewId);
                    }
                    // Calling super keeps the event's normal dispatch.
                    super.sendAccessibilityEvent(host, eventType);
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindViews(((ViewGroup) view).getChildAt(i), page);
            }
        }
    }

    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
