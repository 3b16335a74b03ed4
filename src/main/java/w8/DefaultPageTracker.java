/*
 * Sends each click as a V2 event named by the view id, carrying the page's snapshot params, to wlb
 * and SENSORS.
 */
package w8;

import u8.EventReportBuilder;
import u8.PageTracker;
import u8.ReferrerSnapshotParams;

/**
 * 点击上报到七猫和神策, 带上页面的参考页快照参数.
 */
public class DefaultPageTracker implements PageTracker {
    private final ReferrerSnapshotParams mSnapshotParams;

    public DefaultPageTracker(ReferrerSnapshotParams snapshotParams) {
        mSnapshotParams = snapshotParams;
    }

    @Override
    public void trackClick(String viewId) {
        // The view id is both the event name and newEventId, e.g. "button1 {from=home,
        // channel=push, newEventId=button1}".
        EventReportBuilder.create(viewId)
                .params(mSnapshotParams)
                .newEventId(viewId)
                .destinations("wlb,SENSORS")
                .reportV2();
    }
}
