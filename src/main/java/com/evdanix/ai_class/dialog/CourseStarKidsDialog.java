/*
 * Dialog that shows the class's study QR image when one is available, or else a tap area that
 * closes the dialog. newInstance takes the back, outside-tap and gravity settings from the caller.
 * setClassInfo must supply the class data before onActivityCreated reads it, and the close icon
 * and cl_root close the dialog through the shared onClick.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CourseStarKidsDialog extends BaseDialogHelper implements BaseClickHelper.OnDialogClickListener {
    ClassShortInfo classInfo;

    public static CourseStarKidsDialog newInstance(boolean cancleBack, boolean canceledOnTouchOutside, int gravity) {
        CourseStarKidsDialog dialog = new CourseStarKidsDialog();
        dialog.setCanceledBack(cancleBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_star_kids, container, false);
    }

    /**
     * Returns this so it can be chained after newInstance; the info is read only once, when the
     * view is set up.
     */
    public CourseStarKidsDialog setClassInfo(ClassShortInfo info) {
        classInfo = info;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            ClickHelper.setClickListener(view.findViewById(R.id.iv_close), this);
            ClickHelper.setClickListener(view.findViewById(R.id.cl_root), this);
            ClickHelper.setClickListener(view.findViewById(R.id.ll_anim_root), null);

            View vClick = view.findViewById(R.id.v_click);
            SimpleDraweeView bgView = view.findViewById(R.id.sdv_bg);
            // When a QR path is present, the image is loaded from the full URL that
            // UrlUtils.getFullUrl builds, and the tap area is hidden with its listener removed.
            // With no info or an empty path, the image is hidden and the tap area closes the
            // dialog instead.
            if (classInfo != null && CollectionUtils.isNotEmpty(classInfo.getStudyQrImgs())) {
                bgView.setVisibility(View.VISIBLE);
                vClick.setVisibility(View.GONE);
                ClickHelper.setClickListener(vClick, null);
                ImageHelper.loadImage(bgView, UrlUtils.getFullUrl(classInfo.getStudyQrImgs()));
            } else {
                bgView.setVisibility(View.GONE);
                vClick.setVisibility(View.VISIBLE);
                ClickHelper.setClickListener(vClick, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the close icon and cl_root act here; any other view routed to this listener is
        // ignored.
        int viewId = v.getId();
        if (viewId == R.id.iv_close || viewId == R.id.cl_root) {
            dismiss();
        }
    }
}
