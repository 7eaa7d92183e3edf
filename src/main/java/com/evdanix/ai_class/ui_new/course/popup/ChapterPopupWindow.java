/*
 * Shows a drop-down window listing chapters through ChapterListAdapter. The constructor stores its
 * arguments, builds the list, then applies the window settings. Item taps go straight to the
 * caller's listener, and selectPosition lets the caller move the highlight and scroll later.
 */
package com.evdanix.ai_class.ui_new.course.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.ui_new.course.adapter.ChapterListAdapter;

import java.util.List;

public class ChapterPopupWindow extends PopupWindow {

    private final View contentView;
    private Activity activity;
    private List<ChapterBean> chapters;
    private ListView chapterListView;
    private ChapterListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private int selectedIndex;

    public ChapterPopupWindow(Activity activity, List<ChapterBean> chapters, AdapterView.OnItemClickListener clickListener, int selectedPosition) {
        super(activity);

        contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(AiClassRes.LayoutRes.ai_dialog_chapter_name, null);

        // These fields must be set before initList, which reads all four to build the adapter and
        // attach the listener.
        this.itemClickListener = clickListener;
        this.activity = activity;
        this.chapters = chapters;
        this.selectedIndex = selectedPosition;

        initList(contentView);

        initWindow();

    }

    private void initList(View rootView) {
        chapterListView = (ListView) rootView.findViewById(AiClassRes.IdRes.rcl_chapter_list);
        adapter = new ChapterListAdapter(activity, chapters, selectedIndex);
        chapterListView.setAdapter(adapter);
        chapterListView.setOnItemClickListener(itemClickListener);
    }

    private void initWindow() {
        // 设置视图
        this.setContentView(contentView);
        // The window spans the full width, with its height fitted to the list content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(AiClassRes.StyleRes.mypopwindow_anim_style);
        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
    }


    public void selectPosition(int position) {
        // Highlights the row through the adapter, then scrolls the list so that row is visible.
        if (adapter != null && chapterListView != null) {
            adapter.setSelectedPosition(position);
            chapterListView.setSelection(position);
        }
    }
}
