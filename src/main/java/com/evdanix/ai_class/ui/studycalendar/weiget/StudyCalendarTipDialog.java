/*
 * A dialog built on BaseDialogHelper that inflates the calendar tip layout and closes itself from
 * its OK button.
 */
package com.evdanix.ai_class.ui.studycalendar.weiget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/** What the study calendar's marks mean; its button closes it. */
public class StudyCalendarTipDialog extends BaseDialogHelper {

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_study_calendar_tip, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this callback createView has run, so getView() returns the inflated layout.
        getView().findViewById(R.id.study_calendar_tip_ok_tv).setOnClickListener(v -> dismiss());
    }
}
