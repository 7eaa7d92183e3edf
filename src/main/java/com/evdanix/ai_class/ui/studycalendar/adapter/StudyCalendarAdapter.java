/*
 * Feeds a RecyclerView month grid from a list of CalendarDayBean and pads the front with empty
 * cells so day 1 falls under its weekday column. The selected date is kept as year, month and day
 * rather than as a position, so it survives a change of month. setDays and selectDay both redraw
 * the whole grid, then call the listener's onDaySelected when the selected date is among the
 * loaded days. A tap on a day cell goes through selectDay. The signed flag affects only today's
 * cell, and a listener set after setDays misses that first report.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.frame.ClassListBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The month grid of the study calendar (seven columns, Sunday first): a day with lessons carries a
 * mark, the selected day is highlighted and today shows whether the user has signed in. A tap
 * selects a day and tells the listener.
 */
public class StudyCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCourseActionListener {
        void onCourseAction(int actionCode, ClassListBean classListBean, CalendarCourseBean item);

        void onDaySelected(CalendarDayBean item);
    }

    private final Context context;
    private final List<CalendarDayBean> days = new ArrayList<>();
    /**
     * Number of empty cells before day 1, from 0 to 6; getItemCount and onBindViewHolder both
     * offset positions by it.
     */
    private int leadingBlanks;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean signed;
    private OnCourseActionListener listener;

    public StudyCalendarAdapter(Context context) {
        this.context = context;
        // The selection starts at today; Calendar.MONTH is 0-based, so the +1 keeps the fields in
        // the 1 to 12 range that CalendarDayBean uses.
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setOnCourseActionListener(OnCourseActionListener listener) {
        this.listener = listener;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
        notifyDataSetChanged();
    }

    /** The month's days, first to last; the selected day, when it is in this month, is reported again. */
    public void setDays(List<CalendarDayBean> monthDays) {
        days.clear();
        days.addAll(monthDays);
        // An empty month gets no blanks, so the grid shows no cells at all.
        leadingBlanks = 0;
        if (!days.isEmpty()) {
            Calendar first = Calendar.getInstance();
            // The bean's 1 to 12 month is turned back into Calendar's 0-based month, taking the
            // year and month from the first day.
            first.set(days.get(0).getYear(), days.get(0).getMonth() - 1, 1);
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a month starting on a Wednesday
            // (4) gets 4 - 1 = 3 blank cells.
            leadingBlanks = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }
        notifyDataSetChanged();
        // A selection in another month matches nothing here, so the listener is not called for it.
        CalendarDayBean selected = find(selectedYear, selectedMonth, selectedDay);
        if (selected != null && listener != null) {
            listener.onDaySelected(selected);
        }
    }

    /**
     * Returns the adapter's own list, so changes to it change the grid's data without a redraw.
     */
    public List<CalendarDayBean> getDays() {
        return days;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    /** Selects the day and reports it when it is one of the days shown. */
    public void selectDay(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        // The fields change even when the date is not shown, so the highlight reappears once that
        // month is loaded.
        notifyDataSetChanged();
        CalendarDayBean selected = find(year, month, day);
        if (selected != null && listener != null) {
            listener.onDaySelected(selected);
        }
    }

    /**
     * Linear search over the loaded days; returns the first match, or null when the date is not
     * among them.
     */
    private CalendarDayBean find(int year, int month, int day) {
        for (CalendarDayBean bean : days) {
            if (bean.getYear() == year && bean.getMonth() == month && bean.getDay() == day) {
                return bean;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar_day, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView dayText = holder.itemView.findViewById(R.id.study_calendar_day_tv);
        View courseMark = holder.itemView.findViewById(R.id.study_calendar_day_course_v);
        View signMark = holder.itemView.findViewById(R.id.study_calendar_day_sign_v);
        // Holders are recycled, so every view property set for a day is reset here, including
        // removing the click listener.
        if (position < leadingBlanks) {
            dayText.setText("");
            courseMark.setVisibility(View.INVISIBLE);
            signMark.setVisibility(View.GONE);
            holder.itemView.setSelected(false);
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Skips the blanks: with 3 blanks, position 5 reads days[2], which is day 3.
        final CalendarDayBean bean = days.get(position - leadingBlanks);
        dayText.setText(String.valueOf(bean.getDay()));
        courseMark.setVisibility(bean.isHasCourse() ? View.VISIBLE : View.INVISIBLE);
        // Today is read at each bind, so a grid left open past midnight moves its sign mark on the
        // next redraw.
        Calendar today = Calendar.getInstance();
        boolean isToday = bean.getYear() == today.get(Calendar.YEAR) && bean.getMonth() == today.get(Calendar.MONTH) + 1
                && bean.getDay() == today.get(Calendar.DAY_OF_MONTH);
        // The sign mark uses GONE while the course mark uses INVISIBLE, so only the sign mark
        // gives up its space.
        signMark.setVisibility(isToday && signed ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(bean.getYear() == selectedYear && bean.getMonth() == selectedMonth && bean.getDay() == selectedDay);
        holder.itemView.setOnClickListener(v -> selectDay(bean.getYear(), bean.getMonth(), bean.getDay()));
    }

    @Override
    public int getItemCount() {
        return leadingBlanks + days.size();
    }
}
