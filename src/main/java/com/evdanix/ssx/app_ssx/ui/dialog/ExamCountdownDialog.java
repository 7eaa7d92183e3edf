/*
 * newInstance stores the day count in the arguments, and onCreateView formats it into the text.
 * "No more reminders" writes a per-user flag to SpUtils before closing. "Close" only dismisses.
 * Both buttons use dismissAllowingStateLoss, so a tap that comes after the state was saved does
 * not throw.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.SpUtils;

/**
 * Tells the user how many days are left to the exam; "no more reminders" keeps the home from showing it again
 * for this user (the flag exam_remind + user key that the home reads).
 */
public class ExamCountdownDialog extends DialogFragment {
    private static final String ARG_DAYS = "days";

    /**
     * Kept in the arguments, so the count survives when the system recreates the fragment.
     */
    public static ExamCountdownDialog newInstance(int days) {
        ExamCountdownDialog dialog = new ExamCountdownDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_DAYS, days);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_exam_countdown, container, false);
        TextView days = view.findViewById(R.id.ssx_tv_exam_countdown_days);
        // The day count goes into the ssx_exam_countdown_days format; 30 gives that text with 30
        // in place of its placeholder.
        days.setText(getString(R.string.ssx_exam_countdown_days, requireArguments().getInt(ARG_DAYS)));
        view.findViewById(R.id.ssx_btn_exam_countdown_no_remind).setOnClickListener(v -> {
            // The key is "exam_remind" followed by CommonUtils2's user key, so another user signed
            // in on the device still gets the reminder.
            SpUtils.putBoolean(requireContext(), "exam_remind" + CommonUtils2.getUserKey(requireContext()), true);
            dismissAllowingStateLoss();
        });
        // Writes no flag, so the home may show the dialog again.
        view.findViewById(R.id.ssx_btn_exam_countdown_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
