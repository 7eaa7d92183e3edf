/*
 * Registers upcoming class reminders for the purchased courses of a chapter list. The static
 * method flattens every chapter's courses and looks up the class by the first course's class id.
 * It then walks the courses in order and keeps at most five that are purchased, not of type 99,
 * and have a date and a start time that is not in the past. Each kept course yields a silent tip
 * task and a dialog reminder task, and all of them go to TimeTaskHelper in a single call.
 */
package com.evdanix.ai_class.ui_new.course.presenter;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui.aiclass.other.ClassInterviewHelper;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.TimeTaskHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 为即将开始的已购课程注册上课提醒
 */
public class ReminderScheduler {

    public static void scheduleReminders(
            List<ChapterBean> chapters, String classRemindAdvanceTime) {
        List<CourseBean> courseList = new ArrayList<>();
        for (ChapterBean chapter : chapters) {
            courseList.addAll(chapter.getCourseList());
        }
        // An empty course list, or a class lookup that finds nothing, returns before any task is
        // created.
        if (!CollectionUtils.isNotEmpty(courseList)) {
            return;
        }
        // The class found for the first course is used for every course when the interview type is
        // decided below.
        ClassListBean classListBean = ClassListDataHelper.findDataById(courseList.get(0).getClassId());
        if (classListBean == null) {
            return;
        }
        List<TimeMangerEntity> data = new ArrayList<>();
        long timeMillis = TimeUtils2.getCurrentTime();
        int count = 0;
        // 最多注册5节课的提醒
        for (CourseBean courseBean : courseList) {
            // The limit counts courses, not tasks. Each accepted course adds two entities, so at
            // most ten tasks are sent.
            if (count >= 5) {
                break;
            }
            if (courseBean.getType() == 99 ||
                    !courseBean.getCourseIsBuy() ||
                    !CollectionUtils.hasContent(courseBean.getCourseDate()) ||
                    !CollectionUtils.hasContent(courseBean.getCourseStartTime())
            ) {
                    continue;
            }
            // The date is parsed as "yyyy-MM-dd" and joined with the start time to give a
            // millisecond timestamp, which is then compared with the current time.
            long time = DateUtils2.combineDateAndTime(DateUtils2.parseTime(courseBean.getCourseDate(), "yyyy-MM-dd"), courseBean.getCourseStartTime());
            if(time < timeMillis){
                continue;
            }
            // The counter rises only after every filter has passed, so skipped or past courses do
            // not use up the five slots.
            count++;

            TimeMangerEntity tipEntity = new TimeMangerEntity();
            // The "_tip" suffix keeps the tip task's id apart from the main task, whose id is the
            // bare course id.
            tipEntity.setId(courseBean.getCourseId() + "_tip");
            tipEntity.setRealTime(time);
            if (CollectionUtils.hasContent(classRemindAdvanceTime)) {
                // The advance time is in minutes and becomes milliseconds, for example "10" gives
                // 600000. A non-numeric string makes Long.parseLong throw.
                tipEntity.setDelayedTime(Long.parseLong(classRemindAdvanceTime) * 60 * 1000);
            } else {
                // With no advance time, the tip delay is 540000 + 59000 = 599000 ms, which is 9
                // min 59 s.
                tipEntity.setDelayedTime(9 * 60 * 1000 + 59 * 1000);
            }
            tipEntity.setNoShowDialog(true);
            data.add(tipEntity);

            TimeMangerEntity entity = new TimeMangerEntity();
            entity.setId(courseBean.getCourseId() + "");
            entity.setNoShowDialog(false);
            // Course type 1 maps to task type 3 when the class has a non-zero interview type, and
            // to task type 2 otherwise. Course type 2 maps to 2, and any other type leaves the
            // task type unset here.
            if (courseBean.getType() == 1) {
                if (ClassInterviewHelper.getInterviewType(classListBean) != 0) {
                    entity.setType(3);
                } else {
                    entity.setType(2);
                }
            } else if (courseBean.getType() == 2) {
                entity.setType(2);
            }
            entity.setChapterName(courseBean.getChapterName());
            entity.setTitle("上课提醒");
            // The main task gets a delay only when an advance time is given, unlike the tip task,
            // which always gets one.
            if (CollectionUtils.hasContent(classRemindAdvanceTime)) {
                entity.setDelayedTime(Long.parseLong(classRemindAdvanceTime) * 60 * 1000);
            }
            entity.setContent(courseBean.getCourseName());
            entity.setShowTime(courseBean.getCourseStartTime() + "-" + courseBean.getCourseEndTime());
            entity.setAction("进入教室");
            entity.setRealTime(time);
            data.add(entity);
        }
        // This call is made even when no course qualified, in which case the list passed is empty.
        TimeTaskHelper.getInstance().addTasks(data);
    }
}
