/*
 * A test screen for composing and sending one event report. The confirm button parses the
 * key/value fields by the chosen parameter type and stores the result in the shared ordered map
 * params. ParamsAdapter displays that same map and is refreshed after each change. The report
 * button needs a non-empty event id and passes it, the extra event id and the whole map to an
 * EventReportBuilder. The type spinner chooses the destination string, and the version spinner
 * chooses between the V1 and V2 report paths. Entries stay in the map across reports, and reusing
 * a key overwrites its value.
 */
package com.torlebex.eventtrack.fusionevent.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.eventtrack.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import u8.EventReportBuilder;
import v8.ParamsAdapter;
import x8.ToastHelper;

public class FusionEventActivity extends AppCompatActivity {
    private TextView qmEventIdLabel;
    private Spinner versionSpinner;
    private Spinner typeSpinner;
    private EditText eventIdInput;
    private RecyclerView paramsList;
    private EditText qmEventIdInput;
    private Spinner paramsTypeSpinner;
    private EditText paramKeyInput;
    private EditText paramValueInput;
    private Button confirmButton;
    private Button reportButton;

    private ParamsAdapter paramsAdapter;
    /**
     * LinkedHashMap keeps insertion order, so the list shows params in the order they were first
     * added, and an overwritten key keeps its place.
     */
    private Map<String, Object> params = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fusion_event);

        qmEventIdLabel = findViewById(R.id.tv_oldqm_eventid);
        versionSpinner = findViewById(R.id.sp_report_version);
        typeSpinner = findViewById(R.id.sp_report_type);
        eventIdInput = findViewById(R.id.et_eventid);
        paramsList = findViewById(R.id.rv_params);
        reportButton = findViewById(R.id.btn_report);
        qmEventIdInput = findViewById(R.id.et_oldqm_eventid);
        paramsTypeSpinner = findViewById(R.id.sp_params_type);
        paramKeyInput = findViewById(R.id.et_params_key);
        paramValueInput = findViewById(R.id.et_params_value);
        confirmButton = findViewById(R.id.btn_confirm);

        paramsAdapter = new ParamsAdapter(params);
        paramsList.setAdapter(paramsAdapter);
        paramsList.setLayoutManager(new LinearLayoutManager(this));

        versionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label follows the spinner position, while the report handler below compares
                // the selected item's text with "V1".
                if (position == 0) {
                    qmEventIdLabel.setText("OldQmEventId");
                } else {
                    qmEventIdLabel.setText("NewQmEventId");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = paramKeyInput.getText().toString();
                String value = paramValueInput.getText().toString();
                // Only empty text is rejected; a key or value made of spaces passes.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    ToastHelper.showToast("参数key value不能为空");
                    return;
                }
                // Assumes the spinner items are Strings; a type that matches no case stores
                // nothing but still refreshes the list.
                String type = (String) paramsTypeSpinner.getSelectedItem();

                switch (type) {
                    case "String":
                        params.put(key, value);
                        break;
                    case "Integer":
                        try {
                            // Whole numbers are stored as Long, e.g. "42" becomes 42L. On a parse
                            // failure a toast is shown, nothing is stored, and the refresh below
                            // still runs.
                            params.put(key, Long.parseLong(value));
                        } catch (Exception e) {
                            ToastHelper.showToast("Integer转换失败，请检查");
                        }
                        break;
                    case "Double":
                        try {
                            params.put(key, Double.parseDouble(value));
                        } catch (Exception e) {
                            ToastHelper.showToast("Double转换失败，请检查");
                        }
                        break;
                    case "List":
                        // Splits on commas, so "a,,b" gives [a, "", b] and "a,b," gives [a, b]
                        // because trailing empty parts are dropped. The ArrayList copy makes the
                        // list resizable.
                        params.put(key, new ArrayList<>(Arrays.asList(value.split(","))));
                        break;
                    case "Bool":
                        // Only "1" maps to true and "0" to false; any other text returns early and
                        // skips the refresh.
                        if (value.equals("1") || value.equals("0")) {
                            params.put(key, value.equals("1"));
                        } else {
                            ToastHelper.showToast("bool类型只能填1或者0");
                            return;
                        }
                        break;
                }

                // Needed because the adapter reads the same map and does not see changes on its
                // own.
                paramsAdapter.refresh();
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String eventId = eventIdInput.getText().toString();
                String qmEventId = qmEventIdInput.getText().toString();

                // Only the event id is required; an empty extra event id is passed on as is.
                if (TextUtils.isEmpty(eventId)) {
                    ToastHelper.showToast("eventId不能为空");
                    return;
                }

                String type = (String) typeSpinner.getSelectedItem();
                String version = (String) versionSpinner.getSelectedItem();

                // The builder gets the whole params map, including every entry added so far.
                EventReportBuilder builder = EventReportBuilder.create(eventId)
                        .params(params);

                // Each of the three type labels picks one destination string, with the third
                // combining the first two as "wlb,SENSORS". A label that matches no case sends
                // nothing.
                switch (type) {
                    case "神策":
                        // V1 sends the extra id as the old event id through reportV1. Any other
                        // version text sends it as the new event id through reportV2, and the same
                        // holds for the two branches below.
                        if ("V1".equals(version)) {
                            builder.oldEventId(qmEventId)
                                    .destinations("SENSORS")
                                    .reportV1();
                        } else {
                            builder.newEventId(qmEventId)
                                    .destinations("SENSORS")
                                    .reportV2();
                        }
                        break;
                    case "七猫":
                        if ("V1".equals(version)) {
                            builder.oldEventId(qmEventId)
                                    .destinations("wlb")
                                    .reportV1();
                        } else {
                            builder.newEventId(qmEventId)
                                    .destinations("wlb")
                                    .reportV2();
                        }
                        break;
                    case "神策+七猫":
                        if ("V1".equals(version)) {
                            builder.oldEventId(qmEventId)
                                    .destinations("wlb,SENSORS")
                                    .reportV1();
                        } else {
                            builder.newEventId(qmEventId)
                                    .destinations("wlb,SENSORS")
                                    .reportV2();
                        }
                        break;
                }
            }
        });
    }
}
