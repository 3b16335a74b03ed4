/*
 * Callback that reports one click, given the clicked view's id string.
 */
package u8;

public interface PageTracker {
    void trackClick(String viewId);
}
