/*
 * Builds its content in code instead of from a layout: a white vertical column with one TextView
 * for each text, padded 16 dp on every side. newInstance sets the back-key, outside-touch and
 * gravity behaviour through BaseDialogHelper's setters. setImgList has to be called before the
 * view is created, because createView reads the list only once.
 */
package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The live class's red-packet notes: one line for each text the server gives; a tap closes it.
 */
public class CourseLivingRedDialog extends BaseDialogHelper {
    /**
     * Starts empty, so a dialog shown without setImgList is a padded white box with no text.
     */
    private List<String> imgList = new ArrayList<>();

    public static CourseLivingRedDialog newInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        CourseLivingRedDialog dialog = new CourseLivingRedDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public CourseLivingRedDialog setImgList(List<String> imgList) {
        // A null list becomes an empty one, so createView never iterates over null.
        this.imgList = imgList == null ? new ArrayList<String>() : imgList;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts dp to px: at density 3.0, 16 * 3 = 48 px, with any fraction cut off by the int
        // cast.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        for (String text : imgList) {
            TextView line = new TextView(context);
            line.setText(text);
            root.addView(line);
        }
        // TextViews are not clickable by default, so a tap on a line also reaches this listener
        // and closes the dialog.
        root.setOnClickListener(v -> dismiss());
        return root;
    }
}
