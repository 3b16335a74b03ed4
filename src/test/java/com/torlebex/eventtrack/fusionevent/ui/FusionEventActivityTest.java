/*
 * Robolectric tests of the launcher activity, a form for building and sending a test event.
 * Spinners choose report version, report type and parameter type, text fields hold the ids and a
 * parameter's key and value, and a list shows added parameters. Helpers drive these widgets and
 * read rendered rows and per-destination logs.
 */
package com.torlebex.eventtrack.fusionevent.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.eventtrack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FusionEventActivityTest {
    private FusionEventActivity activity;

    @Before
    public void launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torlebex.eventtrack");
        // Checks that the package's launch intent resolves to this activity before starting it
        // with that intent.
        assertEquals(FusionEventActivity.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(FusionEventActivity.class, launcher).setup().get();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        // Idling the main looper lets the selection listener run before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int inputId, String text) {
        ((EditText) activity.findViewById(inputId)).setText(text);
    }

    private void addParam(int typePosition, String key, String value) {
        select(R.id.sp_params_type, typePosition);
        type(R.id.et_params_key, key);
        type(R.id.et_params_value, value);
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    private String rows() {
        RecyclerView list = activity.findViewById(R.id.rv_params);
        // Measuring and laying out by hand makes the list create its rows without a window; 1000
        // by 2000 leaves room for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row ends with '|', so an empty list yields "".
            rows.append(((TextView) list.getChildAt(i)).getText()).append('|');
        }
        return rows.toString();
    }

    private String received(String destination) {
        return ShadowLog.getLogsForTag(destination).stream().map(log -> log.msg).collect(Collectors.joining());
    }

    @Test
    public void versionSwitchesIdLabel() {
        TextView label = activity.findViewById(R.id.tv_oldqm_eventid);
        select(R.id.sp_report_version, 1);
        // Version position 1 relabels the id field for the new id, and position 0 restores the old
        // label.
        assertEquals("NewQmEventId", label.getText().toString());
        select(R.id.sp_report_version, 0);
        assertEquals("OldQmEventId", label.getText().toString());
    }

    @Test
    public void addsTypedParamsToList() {
        addParam(0, "name", "qm");
        addParam(1, "count", "3000000000");
        addParam(2, "rate", "1.5");
        addParam(3, "tags", "a,b");
        addParam(4, "vip", "1");
        // The expected rows require type 1 to accept 3000000000, beyond int range, type 3 to show
        // "a,b" as a list and type 4 to show "1" as true.
        String added = "name: qm|count: 3000000000|rate: 1.5|tags: [a, b]|vip: true|";
        assertEquals(added, rows());

        // A decimal under the integer type must raise the failure toast and leave the rows
        // unchanged.
        addParam(1, "bad", "1.5");
        assertEquals("Integer转换失败，请检查", ShadowToast.getTextOfLatestToast());
        assertEquals(added, rows());
    }

    @Test
    public void reportsV1ToBothAndV2ToOne() {
        addParam(1, "count", "7");
        type(R.id.et_eventid, "click_book");
        type(R.id.et_oldqm_eventid, "qm_1");
        // Report type position 2 is expected to reach both wlb and SENSORS.
        select(R.id.sp_report_type, 2);
        activity.findViewById(R.id.btn_report).performClick();
        assertEquals("click_book {count=7, oldEventId=qm_1}", received("wlb"));
        assertEquals("click_book {count=7, oldEventId=qm_1}", received("SENSORS"));

        ShadowLog.clear();
        // Version 1 sends the same field as newEventId, and report type 1 targets wlb alone.
        select(R.id.sp_report_version, 1);
        select(R.id.sp_report_type, 1);
        activity.findViewById(R.id.btn_report).performClick();
        assertEquals("click_book {count=7, newEventId=qm_1}", received("wlb"));
        assertEquals("", received("SENSORS"));
    }

    @Test
    public void emptyEventIdReportsNothing() {
        // With the event id field empty, the button only shows a toast and no destination logs
        // anything.
        activity.findViewById(R.id.btn_report).performClick();
        assertEquals("eventId不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("", received("wlb") + received("SENSORS"));
    }
}
