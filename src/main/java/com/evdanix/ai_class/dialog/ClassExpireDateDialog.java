/*
 * Shows a centered dialog with up to two expiry dates and a class name, each in its own row. A
 * caller builds it with newInstance, passes the three strings through setExpireDates, then shows
 * it. onActivityCreated reads the stored strings once: each row appears only when its string is
 * non-empty and is hidden otherwise, and the acknowledge button dismisses the dialog.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

public class ClassExpireDateDialog extends BaseDialogHelper {
    private String expireDate1;
    private String expireDate2;
    private String className;
    public static ClassExpireDateDialog newInstance(){
        ClassExpireDateDialog dialog = new ClassExpireDateDialog();
        // Back press and taps outside both close the dialog, so the acknowledge button is not the
        // only way out.
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_expire_date_layout,container,false);
    }

    /**
     * Only stores the values, which reach the views in onActivityCreated; this must run before the
     * dialog's view is set up, and later calls do not change rows already shown.
     */
    public void setExpireDates(String date1,String date2,String className){
        this.expireDate1 = date1;
        this.expireDate2 = date2;
        this.className = className;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        LinearLayout view = rootView.findViewById(R.id.ll_expire_1);
        LinearLayout view_2 = rootView.findViewById(R.id.ll_expire_2);
        TextView date1 = rootView.findViewById(R.id.tv_expire_1);
        TextView date2 = rootView.findViewById(R.id.tv_expire_2);
        TextView classNameNo = rootView.findViewById(R.id.tv_class_name_no);
        TextView tv_know = rootView.findViewById(R.id.tv_know);

        // Each row switches between VISIBLE and GONE, so an empty value collapses its row rather
        // than leaving blank space; the same test repeats for the second date and the class name.
        if (CollectionUtils.isNotEmpty(expireDate1)){
            view.setVisibility(View.VISIBLE);
            date1.setText(expireDate1);
        }else {
            view.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(expireDate2)){
            view_2.setVisibility(View.VISIBLE);
            date2.setText(expireDate2);
        }else {
            view_2.setVisibility(View.GONE);
        }

        if (CollectionUtils.isNotEmpty(className)){
            classNameNo.setVisibility(View.VISIBLE);
            classNameNo.setText(className);
        }else {
            classNameNo.setVisibility(View.GONE);
        }

        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
