/*
 * Bottom animated dialog that either just closes or, from its action view, closes and then opens
 * the offline-cache screen for the class id given to newInstance. The jump is deferred to
 * onDismiss through the jumpPending flag. The class id survives recreation through the
 * saved-instance Bundle.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.dialog.BottomAnimDialog;
import com.evdanix.tool_core.helper.ClickHelper;

public class CoursePastDownDialog extends BottomAnimDialog implements BaseClickHelper.OnDialogClickListener {
    private int classId;

    public static CoursePastDownDialog newInstance(int k3ClassId) {
        CoursePastDownDialog dialog = new CoursePastDownDialog();
        dialog.setAnimView(true, R.id.ll_anim_root);
        dialog.classId = k3ClassId;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_banji_past_down, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the id written by onSaveInstanceState. When that key was skipped because the id
        // was 0, getInt returns 0, so the value is unchanged.
        if (savedInstanceState != null) {
            classId = savedInstanceState.getInt("classId");
        }
        View view = getView();
        if (view != null) {
            ClickHelper.setClickListener(view.findViewById(R.id.cl_root), this);
            ClickHelper.setClickListener(view.findViewById(R.id.iv_close), this);
            ClickHelper.setClickListener(view.findViewById(R.id.v_replace_bottom), this);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close || viewId == R.id.cl_root) {
            dismiss();
        } else if (viewId == R.id.v_replace_bottom) {
            // Only sets the flag; the screen opens in onDismiss after the dialog has gone, not
            // from inside the click.
            jumpPending = true;
            dismiss();
        }
    }

    private boolean jumpPending = false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (jumpPending) {
            // Cleared before the jump so that a second onDismiss cannot open the screen twice.
            // Closing through the other views leaves the flag false and only dismisses.
            jumpPending = false;
            AiClassHelper.jumpAddOfflineCacheActivity(getContext(), classId, null, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An id of 0 is not written, which matches the 0 that getInt returns for a missing key.
        if (classId != 0) {
            outState.putInt("classId", classId);
        }
    }
}
