/*
 * Draws group headers over a RecyclerView in two passes. getItemOffsets reserves a header's height
 * above every row that starts a group, and onDrawOver paints headers into that space, plus one
 * over the first visible child. Groups come only from the listener's ids, so the rows of a group
 * must be adjacent; if an id shows up again further down, it starts a second header.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Group headers for a list: a row starts a group when its group id differs from the previous
 * row's; such rows get a header with the group's name above them, and the top header stays
 * pinned while its group scrolls.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

    public interface GroupListener {
        long getGroupId(int position);

        String getGroupName(int position);
    }

    private final GroupListener listener;
    private final int height;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickyDecoration(Context context, GroupListener listener) {
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        // This is 32dp in pixels; at a density of 3 it is 96. The same value sets both the
        // reserved gap and the drawn header.
        height = (int) (32 * density);
        background.setColor(Color.parseColor("#FFF5F5F5"));
        text.setColor(Color.parseColor("#FF666666"));
        text.setTextSize(13 * density);
    }

    private boolean startsGroup(int position) {
        // Position 0 always starts a group. The listener is asked about this row and the one
        // before it, so it must answer for every adapter position.
        return position == 0 || listener.getGroupId(position) != listener.getGroupId(position - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows that are being removed or are not yet bound report NO_POSITION and get no gap.
        outRect.top = position != RecyclerView.NO_POSITION && startsGroup(position) ? height : 0;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            // The first visible child always gets a header, even in the middle of a group, and
            // that is what keeps the top header pinned.
            if (i == 0 || startsGroup(position)) {
                // A header sits flush above its row but never above the list's top. With a height
                // of 96 and a row top of 40, bottom is 96.
                int bottom = Math.max(height, child.getTop());
                // the pinned header is pushed up by the next group's header
                if (position + 1 < state.getItemCount() && startsGroup(position + 1) && child.getBottom() < bottom) {
                    // Example: with a height of 96, if the first child's bottom is at 60 and the
                    // next row starts a group, the header is drawn from -36 to 60. It slides out
                    // as the next header arrives.
                    bottom = child.getBottom();
                }
                c.drawRect(left, bottom - height, right, bottom, background);
                // The text starts half a header height in from the left, and its baseline sits a
                // third of the height above the bottom.
                c.drawText(listener.getGroupName(position), left + height / 2f, bottom - height / 3f, text);
            }
        }
    }
}
