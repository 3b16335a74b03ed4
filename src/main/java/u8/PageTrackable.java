/*
 * Contract a page implements to supply trackers, snapshot params and per-view tracking switches.
 */
package u8;

import java.util.Map;

/**
 * 可被埋点追踪的页面.
 */
public interface PageTrackable {
    PageTracker getFallbackTracker();

    Map<String, String> getCustomParams();

    void fillDefaultParams(ReferrerSnapshotParams params);

    PageTracker getPageTracker();

    boolean isTrackEnabled();

    boolean shouldTrack(String viewId);
}
