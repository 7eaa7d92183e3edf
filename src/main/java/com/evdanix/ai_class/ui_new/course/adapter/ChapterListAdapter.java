/*
 * Binds a list of chapters to one-line rows and highlights the row at selectedIndex. The owning
 * popup passes the starting index and later moves the highlight through setSelectedPosition, which
 * redraws every row.
 */
package com.evdanix.ai_class.ui_new.course.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui.aiclass.other.FontHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import java.util.List;

public class ChapterListAdapter extends BaseAdapter {


    LayoutInflater inflater;
    private List<ChapterBean> chapters;
    private int selectedIndex;

    public ChapterListAdapter(Context context, List<ChapterBean> chapters, int selectedIndex) {
        this.inflater = LayoutInflater.from(context);
        this.chapters = chapters;
        this.selectedIndex = selectedIndex;
    }

    /**
     * Any position is accepted; a value outside the list leaves no row highlighted.
     */
    public void setSelectedPosition(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so getView is never asked for one.
        int css = 0;
        if (CollectionUtils.isNotEmpty(chapters)) {
            css = chapters.size();
        }
        return css;
    }

    /**
     * Returns null for a null or empty list instead of throwing; for a non-empty list, an
     * out-of-range position throws from the list.
     */
    public ChapterBean getChapter(int position) {
        if (CollectionUtils.isNotEmpty(chapters)) {
            return chapters.get(position);
        } else {
            return null;
        }
    }

    @Override
    public Object getItem(int position) {
        return getChapter(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;
        // Rows are recycled: a new view gets a ViewHolder2 stored as its tag, and a reused view
        // gets it back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(AiClassRes.LayoutRes.ai_item_chapter_name, null);
            viewHolder = new ViewHolder2(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        ChapterBean chapter = chapters.get(position);
        if (chapter != null) {
            viewHolder.chapterNameView.setText(chapter.getChapterName());
            try {
                if (FontHelper.INSTANCE.getBoldFont() != null) {
                    viewHolder.chapterNameView.setTypeface(FontHelper.INSTANCE.getBoldFont());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both branches set colour and typeface because a recycled row may still look like the
            // previously selected row.
            if (selectedIndex == position) {
                viewHolder.chapterNameView.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_13110f));
                viewHolder.chapterNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolder.chapterNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewHolder.chapterNameView.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_806242));
            }

        }
        return convertView;
    }

    class ViewHolder2 {
        private TextView chapterNameView;

        public ViewHolder2(View convertView) {
            chapterNameView = (TextView) convertView.findViewById(AiClassRes.IdRes.tv_chapter_name);
        }
    }

}
