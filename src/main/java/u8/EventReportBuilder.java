/*
 * Collects an event id, a parameter map, an old and a new QM event id and a comma-separated
 * destination list, then sends one event per destination. reportV1 and reportV2 differ only in
 * which id is appended and under which key. Params and destinations must be set before either
 * report call, since report copies the one and splits the other.
 */
package u8;

import java.util.LinkedHashMap;
import java.util.Map;

import analytics.AnalyticsPlatforms;

/**
 * reportV1 带旧QM事件id, reportV2 带新QM事件id, 发往 destinations 中的各平台.
 */
public class EventReportBuilder {
    private final String mEventId;
    private Map<String, ?> mParams;
    private String mOldEventId;
    private String mNewEventId;
    private String mDestinations;

    private EventReportBuilder(String eventId) {
        mEventId = eventId;
    }

    public static EventReportBuilder create(String eventId) {
        return new EventReportBuilder(eventId);
    }

    public EventReportBuilder params(Map<String, ?> params) {
        mParams = params;
        return this;
    }

    public EventReportBuilder oldEventId(String oldEventId) {
        mOldEventId = oldEventId;
        return this;
    }

    public EventReportBuilder newEventId(String newEventId) {
        mNewEventId = newEventId;
        return this;
    }

    public EventReportBuilder destinations(String destinations) {
        mDestinations = destinations;
        return this;
    }

    public void reportV1() {
        report("oldEventId", mOldEventId);
    }

    public void reportV2() {
        report("newEventId", mNewEventId);
    }

    private void report(String idKey, String id) {
        // Copying leaves the caller's map untouched and keeps its order, with the id key last
        // unless params already holds it; e.g. {count=7} through reportV1 with qm_1 becomes
        // {count=7, oldEventId=qm_1}.
        Map<String, Object> properties = new LinkedHashMap<>(mParams);
        properties.put(idKey, id);
        // Parts are not trimmed, so "wlb,SENSORS" makes exactly two track calls, one per name.
        for (String destination : mDestinations.split(",")) {
            AnalyticsPlatforms.track(destination, mEventId, properties);
        }
    }
}
