/*
 * Trackable only when the page allows tracking and viewId is non-null and non-empty.
 */
package u8;

import android.text.TextUtils;

public class TrackHelper {
    public static boolean isTrackable(PageTrackable page, String viewId) {
        return page.isTrackEnabled() && !TextUtils.isEmpty(viewId);
    }
}
