/*
 * Builds a vertical list of text lines, one for each FilterItem from QbankUtils.getFilterItems,
 * inside a focusable popup that sizes itself to its content. Tapping a line reports that item's
 * type to the FilterListener. The nested Type supplies the paper-type numbers that QbankUtils
 * pairs with names and matches against the saved VIP ids.
 */
package com.evdanix.qbankbase.d;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.QbankListFilterVo.FilterItem;

/** The filter popup of the question-bank lists: one line a filter; a tap hands its type on. */
public class ErrorListFilterPop {

    /** The paper types the lists filter by (the VIP modules are mapped onto them). */
    public static class Type {
        public static int homework() {
            return 10;
        }

        public static int chapter() {
            return 2;
        }

        public static int pastPaper() {
            return 3;
        }

        public static int innerPaper() {
            return 5;
        }

        public static int special() {
            return -213;
        }

        public static int mockContest() {
            return 8;
        }

        public static int knowledgePoint() {
            return 11;
        }

        public static int brushOnce() {
            return 13;
        }

        public static int predictPaper() {
            return 14;
        }
    }

    /**
     * The caller must show and dismiss the returned window; tapping a line only calls the
     * listener.
     */
    public PopupWindow createPopup(Context context, FilterListener listener) {
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        for (FilterItem item : QbankUtils.getFilterItems(context)) {
            TextView line = new TextView(context);
            // A VIP item gets " VIP" after its name; any other item shows its name unchanged.
            line.setText(item.isVip() ? item.getName() + " VIP" : item.getName());
            line.setOnClickListener(v -> listener.onFilterSelected(item.getType()));
            lines.addView(line);
        }
        // The last argument makes the window focusable, so it takes key and touch input while it
        // is open.
        return new PopupWindow(lines, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
