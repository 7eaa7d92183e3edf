/*
 * Lists the lessons of one day in a RecyclerView from its own copy of the list handed to
 * setCourses. Each row binds four text fields, and a tap posts the lesson object through
 * BusHelper.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.tool_core.helper.BusHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The lessons of the selected calendar day: name, class, time and state (1 not started, 2 live,
 * 3 ended); a tap posts the lesson on the event bus, where the calendar screen opens it.
 */
public class StudyCalendarCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Holds the same lesson objects as the caller's list, but later additions or removals there
     * are not seen until setCourses is called again.
     */
    private final List<CalendarCourseBean> courses = new ArrayList<>();

    public StudyCalendarCourseAdapter(Context context) {
        this.context = context;
    }

    public void setCourses(List<CalendarCourseBean> dayCourses) {
        // A null argument leaves the list empty instead of failing.
        courses.clear();
        if (dayCourses != null) {
            courses.addAll(dayCourses);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar_course, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CalendarCourseBean course = courses.get(position);
        ((TextView) holder.itemView.findViewById(R.id.study_calendar_course_name_tv)).setText(course.getCourseName());
        ((TextView) holder.itemView.findViewById(R.id.study_calendar_course_class_tv)).setText(course.getClassTypeName());
        ((TextView) holder.itemView.findViewById(R.id.study_calendar_course_time_tv)).setText(course.getStartTime() + "-" + course.getEndTime());
        // Any state other than 2 or 3, including 0 or an unknown value, shows the not-started
        // label.
        String state = course.getState() == 2 ? "直播中" : course.getState() == 3 ? "看回放" : "未开始";
        ((TextView) holder.itemView.findViewById(R.id.study_calendar_course_state_tv)).setText(state);
        // The whole CalendarCourseBean is the event, so a subscriber must take that type to
        // receive it.
        holder.itemView.setOnClickListener(v -> BusHelper.post(course));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
