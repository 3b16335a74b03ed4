/*
 * Robolectric tests of click tracking on a base activity whose subclass seeds default params and
 * shows one button. Each click is read back from what the wlb and SENSORS tags logged. The tests
 * require that intent extras override defaults, that a new intent replaces the snapshot while a
 * null one leaves it, and that a disabled page reports nothing.
 */
package com.torlebex.eventtrack.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BaseTrackActivityTest {
    public static class BookActivity extends BaseTrackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            mDefaultParams.put("from", "default");
            mDefaultParams.put("channel", "push");
            super.onCreate(savedInstanceState);
            Button button = new Button(this);
            // Its resource entry name, button1, is the event id in the expected strings.
            button.setId(android.R.id.button1);
            setContentView(button);
        }
    }

    public static class UntrackedActivity extends BookActivity {
        @Override
        public boolean isTrackEnabled() {
            return false;
        }
    }

    private static String click(BookActivity activity) {
        ShadowLog.clear();
        activity.findViewById(android.R.id.button1).performClick();
        // Equal counts show each click reached both destinations; only the wlb text is returned.
        assertEquals(ShadowLog.getLogsForTag("wlb").size(), ShadowLog.getLogsForTag("SENSORS").size());
        return ShadowLog.getLogsForTag("wlb").stream().map(log -> log.msg).collect(Collectors.joining());
    }

    @Test
    public void clickCarriesReferrerSnapshot() {
        ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class,
                new Intent().putExtra("from", "home")).setup();
        BookActivity activity = controller.get();
        // from=home comes from the extra, overriding from=default, while channel=push comes from
        // the defaults.
        assertEquals("button1 {from=home, channel=push, newEventId=button1}", click(activity));

        controller.newIntent(new Intent().putExtra("from", "search"));
        String searched = "button1 {from=search, channel=push, newEventId=button1}";
        assertEquals(searched, click(activity));
        // A null intent must leave the snapshot built from the search intent in place.
        activity.onNewIntent(null);
        assertEquals(searched, click(activity));
    }

    @Test
    public void disabledPageReportsNothing() {
        // An empty string means no event was logged for the disabled page.
        assertEquals("", click(Robolectric.buildActivity(UntrackedActivity.class).setup().get()));
    }
}
