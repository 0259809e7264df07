// Stand-in for the Sensors Analytics SDK's later auto-track package: hands each click / selection on to the served
// SDK 6.0.0's own SensorsDataAutoTrackHelper, which records it when the SDK is started.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public static void trackMenuItem(Object object, MenuItem item) {
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackMenuItem(object, item);
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackTabLayoutSelected(object, tab);
    }
}
