/*
 * Feeds a RecyclerView with one chapter's courses. An unbought chapter gets a purchase header row
 * before them, and any non-empty chapter gets a trailing footer row. getItemCount, getItemViewType
 * and getCourseAt must agree on that header offset. bindCourseItem fills each course row's name,
 * time, play badge, courseware, work and recite entries and the two progress rings, and turns taps
 * into ChapterEvent posts on the bus. Ring drawing is staged by loadState: setLoadState starts it,
 * a timer one second later fixes it at 2, and from then on updateData refreshes immediately.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.dialog.MainStudyRecordDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.NoteBean;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.ui.aiclass.other.ChapterEvent;
import com.evdanix.ai_class.ui.aiclass.other.FontHelper;
import com.evdanix.ai_class.view.AiReportCircularProgressView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 课程
 */

public class CourseAdapterNew extends RecyclerView.Adapter {
    /**
     * Ring drawing mode read by applyProgressText: 0 keeps rings at zero, 1 animates them to their
     * value over 500 ms, and 2 sets the value directly. Once it reaches 2, setLoadState no longer
     * changes it.
     */
    public int loadState = 0;
    /**
     * Receives whether the chapter's first course is of a playable kind; notifyPlayable reports
     * false for play types 5 and 6 and true for every other type.
     */
    public interface  OnPlayableChangeListener
    {
        void onPlayableChanged(boolean isPlayable);
    }

    /**
     * Optional; notifyPlayable returns without doing anything while it is null.
     */
    OnPlayableChangeListener playableListener;
    private ChapterBean chapter;
    private int classType;
    /**
     * Records keyed by Integer; setVideoRecordings and updateData clear and refill whatever map
     * object this field holds.
     */
    private Map<Integer, VideoRecordingBean> videoRecordings = new HashMap<>();
    /**
     * Download records keyed by course id as Long; bindDownloadState looks up each course here.
     */
    private Map<Long, TextDownBean> downloadTasks = new HashMap<>();
    /**
     * Captured from the parent in createCourseViewHolder and later cast to AppCompatActivity to
     * reach its FragmentManager, so the list must be hosted in such an activity.
     */
    Context context;


    /**
     * Keeps the given maps by reference, not as copies, so later clear and putAll calls change
     * these caller-owned maps. downloadTasks must not be null, because bindDownloadState reads it
     * without a check.
     */
    public CourseAdapterNew(ChapterBean chapter, Map<Integer, VideoRecordingBean> videoRecordings, Map<Long, TextDownBean> downloadTasks, int classType) {
        this.chapter = chapter;
        this.videoRecordings = videoRecordings;
        this.downloadTasks = downloadTasks;
        this.classType = classType;

    }

    /**
     * Chooses the layout by view type. Footer and course rows use the full holder constructor. The
     * header row uses the two-argument one, which only looks up the buy button, so its other view
     * fields stay null.
     */
    public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AiClassRes.LayoutRes.ai_item_lesson_footer_layout, parent, false);
            return new CourseViewHolder(itemView);
        } else if (viewType == TYPE_HEDAER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AiClassRes.LayoutRes.ai_item_lesson_header_layout, parent, false);
            return new CourseViewHolder(itemView, 0);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(AiClassRes.LayoutRes.ai_item_lesson_layout_new2, parent, false);
            return new CourseViewHolder(itemView);
        }

    }

    /**
     * 顶部头部
     */
    private static final int TYPE_HEDAER = 2;
    /**
     * 底部footer
     */
    private static final int TYPE_FOOTER = 1;

    /**
     * 重写这个方法，很重要，是加入头部和尾部的关键
     */
    @Override
    public int getItemViewType(int position) {
        // With no chapter or an empty course list the count is 0, so every position falls through
        // to the course row type 0.
        if (chapter != null && CollectionUtils.isNotEmpty(chapter.getCourseList())) {
            // Unbought chapter: rows are header, courses, footer. With three courses the count is
            // 5, so position 0 is the header, 4 is the footer and 1 to 3 are courses.
            if (!chapter.isChapterIsBuy()) {
                if (position == 0) {
                    //第一个item应该加载Header
                    return TYPE_HEDAER;
                }
                if (position == getItemCount() - 1) {
                    //最后一个,应该加载Footer
                    return TYPE_FOOTER;
                }
            } else {
                // Bought chapter: there is no header, so the footer sits right after the last
                // course; with three courses it is position 3.
                if (position == chapter.getCourseList().size()) {
                    return TYPE_FOOTER;
                }
            }
        }
        return 0;

    }

    /**
     * Footer rows get no binding, and header rows only a toast on the buy button; every other
     * position is mapped to a course through getCourseAt. Because holders are recycled, each
     * branch resets the visibility and colours that it changes later.
     */
    public void bindCourseItem(CourseViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }

        if (null == chapter) {
            return;
        }

        if (getItemViewType(position) == TYPE_HEDAER) {
            ClickHelper.setClickListener(holder.buyLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    ToastHelper.show("请联系班主任进行升级");
                }
            });
            return;
        }
        final CourseBean course = getCourseAt(position);
        // The lock marker shows only when the unlock flag is exactly the string "1".
        if (CollectionUtils.hasText(course.getCourseUnlock()) && "1".equals(course.getCourseUnlock())) {
            holder.saleLockView.setVisibility(View.VISIBLE);
        } else {
            holder.saleLockView.setVisibility(View.GONE);
        }

        holder.lessonName.setText(course.getCourseName());
        try {
            // The font lookup is guarded, so a missing or failing bold font leaves the default
            // typeface instead of failing the bind.
            if (FontHelper.INSTANCE.getBoldFont() != null) {
                holder.lessonName.setTypeface(FontHelper.INSTANCE.getBoldFont());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (CollectionUtils.hasText(course.getCourseDate())) {
            holder.lessonTime.setVisibility(View.VISIBLE);
            // Parses the date with the yyyy-MM-dd pattern, reformats it, and appends the start and
            // end times joined by a hyphen.
            holder.lessonTime.setText(DateUtils2.formatDate(DateUtils2.parseTime(course.getCourseDate(), "yyyy-MM-dd")) + "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
        } else {
            holder.lessonTime.setVisibility(View.GONE);
        }

        // Cleared first so a recycled ring does not show the previous course's value before
        // bindProgressValue runs.
        holder.studyProgress1.setProgress(0);

        ClickHelper.setClickListener(holder.studyProgress1, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                // A live course that has not started (play type 1, status 1) ignores taps on the
                // ring. Any other course opens the study record dialog, passing isProgressHidden a
                // null view so it only computes the flag.
                if(course.getPlayType()==1&&course.getCourseStatus()==1)
                {

                }
                else {

                    FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                    MainStudyRecordDialog dialog = MainStudyRecordDialog.Factory.create();
                    dialog.showRecord(course, isProgressHidden(course,null), manager, "");
                }

            }
        });

        ClickHelper.setClickListener(holder.contentLayout, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                // An unlocked course posts the play event (action code 0) even when it is not
                // bought. Otherwise the same purchase and not-started checks as the play button
                // apply.
                if ("1".equals(course.getCourseUnlock())) {
                    BusHelper.post(new ChapterEvent(course, chapter, 0, classType));
                    return;
                }
                if (!course.getCourseIsBuy()) {
                    ToastHelper.show("升级班型后才能观看");
                } else {
                    if(course.getPlayType()==1&&course.getCourseStatus()==1)
                    {
                        ToastHelper.show("还没有开课哦");
                    }
                    else {
                        BusHelper.post(new ChapterEvent(course, chapter, 0, classType));
                    }

                }
            }
        });
        holder.playLayout.setVisibility(View.VISIBLE);
        // Unbought courses keep only the name, time and lock marker. The play, question bank and
        // ring areas are hidden and binding stops here, so the listeners further down are not
        // attached.
        if (!course.getCourseIsBuy()) {
            holder.questionBankLayout.setVisibility(View.GONE);
            holder.playLayout.setVisibility(View.GONE);
            holder.waveLayout.setVisibility(View.GONE);
            return;
        }

        // Restores the defaults that the not-started live branch below overrides, so a recycled
        // holder does not keep the gray style.
        holder.waveLayout.setVisibility(View.VISIBLE);
        holder.questionBankLayout.setVisibility(View.VISIBLE);
        holder.playLayout.setVisibility(View.VISIBLE);
        holder.classTypeIcon.setVisibility(View.VISIBLE);
        holder.playLayout.setBackgroundResource(AiClassRes.Drawable2.ai_shape_radius_19_ai_class_list);
        holder.classType.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_604830));
        // Live courses take their label from their status: 1 is not started (gray, no icon), 2 is
        // live, and 3 is playback. A playback whose note record parsed from extra has status 0
        // hides the play button.
        if (course.getPlayType() == 1) {//直播

            if(course.getCourseStatus()==1)
            {
                holder.classType.setText("未开始");
                holder.classTypeIcon.setVisibility(View.GONE);
                holder.playLayout.setBackgroundResource(AiClassRes.Drawable2.ai_shape_10dp_gray_bg);
                holder.classType.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_999999));
            }
            else if(course.getCourseStatus()==2){
                holder.classType.setText("直播");
                ImageHelper.loadImage(holder.classTypeIcon, AiClassRes.Drawable2.ai_v468_item_less_living);
            }
            else if(course.getCourseStatus()==3){
                holder.classType.setText("回放");
                ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(AiClassRes.Drawable2.ai_v468_item_less_record));
                NoteBean noteBean = AiClassHelper.getVideoBean(course.getExtra());
                if(null != noteBean && noteBean.getStatus()==0)
                {
                    holder.playLayout.setVisibility(View.GONE);
                }

            }
        } else if (course.getPlayType() == 2) {//点播
            // Types 2 and 3 both show the video label and icon. Types 5 and 6 do the same but also
            // hide the lesson time, type 4 hides the play button, and type 7 shows the audio
            // label.
            holder.classType.setText("视频");
            ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(AiClassRes.Drawable2.ai_v468_item_less_video));
        }else if(course.getPlayType() == 3){
            holder.classType.setText("视频");
            ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(AiClassRes.Drawable2.ai_v468_item_less_video));
        } else if (course.getPlayType() == 4) {
            holder.playLayout.setVisibility(View.GONE);
        } else if (course.getPlayType() == 5) {
            holder.classType.setText("视频");
            holder.lessonTime.setVisibility(View.GONE);
            ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(AiClassRes.Drawable2.ai_v468_item_less_video));
        } else if (course.getPlayType() == 6) {
            holder.classType.setText("视频");
            holder.lessonTime.setVisibility(View.GONE);
            ImageHelper.loadImage(holder.classTypeIcon, Integer.valueOf(AiClassRes.Drawable2.ai_v468_item_less_video));
        }else if(course.getPlayType() == 7){
            holder.classType.setText("音频");
            holder.lessonTime.setVisibility(View.GONE);
            ImageHelper.loadImage(holder.classTypeIcon,Integer.valueOf(AiClassRes.Drawable2.ai_v534_item_less_audio));
        }

        // 课程讲义部分数据加载。
        if (course.isHasPdf() || (course.getHasBigClassData() != null && course.getHasBigClassData())) {
            // The courseware entry is shown for a PDF, or when the big-class data flag is true; a
            // null flag counts as false.
            holder.coursewareLayout.setVisibility(View.VISIBLE);
        } else {
            holder.coursewareLayout.setVisibility(View.GONE);
        }
        //讲义下载状态
        if (course.isHasPdf()) {
            bindDownloadState(holder, course);
        }
        // Both helpers must run before the question bank check below, which reads workLayout's
        // visibility.
        bindWorkEntry(holder,course);
        bindProgress(holder,course);
        //背诵
        if (course.getRecite() == 1)
        {
            holder.reciteLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.reciteLayout.setVisibility(View.GONE);
        }


        // The question bank row hides when courseware, work and recite are all hidden; the play
        // button is not part of this check.
        if (holder.coursewareLayout.getVisibility() == View.GONE && holder.workLayout.getVisibility() == View.GONE &&holder.reciteLayout.getVisibility() == View.GONE) {
            holder.questionBankLayout.setVisibility(View.GONE);
        }
        // Each entry posts a ChapterEvent with its own action code: 2 for work, 1 for courseware,
        // 0 for play and 3 for recite.
        ClickHelper.setClickListener(holder.workLayout, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                BusHelper.post(new ChapterEvent(course, chapter, 2, classType));
            }
        });

        ClickHelper.setClickListener(holder.coursewareLayout, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                BusHelper.post(new ChapterEvent(course, chapter, 1, classType));
            }
        });
        // Same purchase and not-started checks as the content tap, but without the unlock
        // shortcut.
        ClickHelper.setClickListener(holder.playLayout, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                if (!course.getCourseIsBuy()) {
                    ToastHelper.show("升级班型后才能观看");
                } else {
                    if(course.getPlayType()==1&&course.getCourseStatus()==1)
                    {
                        ToastHelper.show("还没有开课哦");
                    }
                    else {
                        BusHelper.post(new ChapterEvent(course, chapter, 0, classType));
                    }
                }
            }
        });
        ClickHelper.setClickListener(holder.reciteLayout, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                BusHelper.post(new ChapterEvent(course, chapter, 3, classType));
            }
        });

    }
    /**
     * Replaces the chapter and rebinds all rows at once, whatever loadState is, unlike updateData.
     */
    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    /**
     * Only the first course triggers the callback. It fires on every bind of that row, not only
     * when the value changes.
     */
    void notifyPlayable(int index, CourseBean course)
    {
        if(null == playableListener) return;
        if(index==0)
        {
            if(course.getPlayType()==5 || course.getPlayType() == 6){
                playableListener.onPlayableChanged(false);
            }else{
                playableListener.onPlayableChanged(true);
            }
        }
    }

    /**
     * Maps an adapter position to a course index. When the item count is the list size plus one,
     * the chapter is bought and has no header, so the position equals the index. Otherwise the
     * header shifts it by one, so position 2 becomes index 1. Each call also passes the index to
     * notifyPlayable.
     */
    public CourseBean getCourseAt(int index) {

        //已购买的章节只有footer,没有header
        if (getItemCount() - 1 == chapter.getCourseList().size()) {
            CourseBean courseBean=(CourseBean) chapter.getCourseList().get(index);
            notifyPlayable(index,courseBean);
           return courseBean;
        }
        CourseBean courseBean=(CourseBean) chapter.getCourseList().get(index - 1);
        notifyPlayable(index-1,courseBean);
        return courseBean;
    }


    @Override
    public int getItemCount() {
        // Adds one row for the footer, plus one more for the header on unbought chapters. With no
        // courses there are no rows at all, not even a footer.
        if (chapter != null && CollectionUtils.isNotEmpty(chapter.getCourseList())) {
            if (chapter.isChapterIsBuy()) {
                return chapter.getCourseList().size() + 1;
            } else {
                return chapter.getCourseList().size() + 2;
            }
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCourseItem((CourseViewHolder) holder, position);
    }


    /**
     * Resets the icon to the arrow first, because holders are recycled. It then switches to the
     * downloading icon when a record exists for the course and its state is not 1.
     */
    private void bindDownloadState(CourseViewHolder holder, CourseBean course) {
        holder.coursewareIcon.setImageResource(AiClassRes.Drawable2.ai_v468_item_lesson_arror);
        // Boxed explicitly as Long so the key matches the map's Long keys; an Integer key never
        // equals a Long one.
        TextDownBean textDownBean = downloadTasks.get(new Long(course.getCourseId()));
        if (textDownBean != null && textDownBean.getDownState() != 1) {
            ImageHelper.loadImage(holder.coursewareIcon,AiClassRes.Drawable2.ai_v468_item_kejian_downing);
        }
    }
    /**
     * Holds views for all three row kinds; which fields get filled depends on the constructor
     * used.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView lessonName;
        TextView lessonTime;
        TextView classType;
        SimpleDraweeView classTypeIcon;
        SimpleDraweeView coursewareIcon;
        RelativeLayout coursewareLayout;
        RelativeLayout workLayout;
        RelativeLayout reciteLayout;
        RelativeLayout playLayout;
        RelativeLayout contentLayout;
        LinearLayout questionBankLayout;
        AiReportCircularProgressView studyProgress1;
        AiReportCircularProgressView studyProgress2;
        TextView progressText;
        TextView progressUnitText;
        FrameLayout waveLayout;
        View saleLockView;
        private RelativeLayout buyLayout;

        /**
         * Header row only: the type argument is not read and just selects this overload, so all
         * other fields stay null.
         */
        public CourseViewHolder(View view, int type) {
            super(view);
            buyLayout = (RelativeLayout) view.findViewById(AiClassRes.IdRes.rl_buy);
        }


        /**
         * Used for course and footer rows; any id the inflated layout lacks leaves that field
         * null.
         */
        public CourseViewHolder(View view) {
            super(view);
            lessonName = (TextView) view.findViewById(AiClassRes.IdRes.tv_lesson_name);
            classType = (TextView) view.findViewById(AiClassRes.IdRes.tv_class_type);
            classTypeIcon = (SimpleDraweeView) view.findViewById(AiClassRes.IdRes.sdv_class_type);
            coursewareIcon = (SimpleDraweeView) view.findViewById(AiClassRes.IdRes.sdv_course_ware);
            lessonTime = (TextView) view.findViewById(AiClassRes.IdRes.tv_lesson_time);
            coursewareLayout = (RelativeLayout) view.findViewById(AiClassRes.IdRes.rl_course_ware);
            workLayout = (RelativeLayout) view.findViewById(AiClassRes.IdRes.rl_work);
            reciteLayout = (RelativeLayout) view.findViewById(AiClassRes.IdRes.rl_recite);
            playLayout = (RelativeLayout) view.findViewById(AiClassRes.IdRes.rl_play);
            questionBankLayout = (LinearLayout) view.findViewById(AiClassRes.IdRes.ll_q_bank);
            contentLayout = (RelativeLayout) view.findViewById(AiClassRes.IdRes.rl_content_layout);

            studyProgress1 = (AiReportCircularProgressView) view.findViewById(AiClassRes.IdRes.ai_main_study_progress1);
            studyProgress2 = (AiReportCircularProgressView) view.findViewById(AiClassRes.IdRes.ai_main_study_progress2);
            progressText = (TextView) view.findViewById(AiClassRes.IdRes.tv_progress);
            progressUnitText = (TextView) view.findViewById(AiClassRes.IdRes.tv_progress2);
            waveLayout = (FrameLayout) view.findViewById(AiClassRes.IdRes.rl_wave);
            saleLockView = view.findViewById(AiClassRes.IdRes.view_sale_lock);
        }


    }


    /**
     * Ignored once the state is 2. Otherwise it sets the new mode and rebinds now, then after one
     * second forces mode 2 and rebinds again, so an animated pass with 1 is followed by a static
     * pass at the final values. Each call made before that point schedules its own delayed switch.
     * The no-argument Handler binds to the calling thread's looper.
     */
    public void setLoadState(int loadState) {
        if(this.loadState ==2) return;
        this.loadState = loadState;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CourseAdapterNew.this.loadState = 2;
                CourseAdapterNew.this.notifyDataSetChanged();
            }
        },1000);

        notifyDataSetChanged();

    }

    /**
     * Keeps the given map object itself rather than a copy, then rebinds.
     */
    public void setDownloadTasks(Map<Long, TextDownBean> downloadTasks) {
        this.downloadTasks = downloadTasks;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the existing map rather than keeping the argument, and rebinds
     * whatever loadState is.
     */
    public void setVideoRecordings(Map<Integer, VideoRecordingBean> videoRecordings) {
        this.videoRecordings.clear();
        this.videoRecordings.putAll(videoRecordings);
        notifyDataSetChanged();
    }

    /**
     * 更新课程数据
     * @param videoRecordings 视频记录信息
     * @param downloadTasks 讲义数据
     * @param chapter 章节课程信息
     */
    public void updateData(Map<Integer, VideoRecordingBean> videoRecordings, Map<Long, TextDownBean> downloadTasks, ChapterBean chapter) {
        // An empty or null map leaves the previous entries in place rather than clearing them.
        if (videoRecordings != null && videoRecordings.size() > 0) {
            if(this.videoRecordings == null){
                this.videoRecordings = new HashMap<>();
            }
            this.videoRecordings.clear();
            this.videoRecordings.putAll(videoRecordings);
        }
        if (downloadTasks != null && downloadTasks.size() > 0) {
            if(this.downloadTasks == null){
                this.downloadTasks = new HashMap<>();
            }
            this.downloadTasks.clear();
            this.downloadTasks.putAll(downloadTasks);
        }
        // The chapter is always replaced, even with null, which gives zero rows on the next
        // refresh.
        this.chapter = chapter;
        // Before mode 2 the rows are not refreshed here; they update on the next refresh, such as
        // the one setLoadState schedules.
        if(loadState ==2 ){
            notifyDataSetChanged();
        }

    }

    /**
     * Applies one of two rules. A course with a nonzero schedule course id and AI status 1 shows
     * work when it has exam points; any other course needs a test paper id. Both rules also
     * require a nonzero homework status.
     */
    private void bindWorkEntry(CourseViewHolder holder, CourseBean course) {
        if (course.getBaseClassScheduleCourseId() != 0 && course.getAiStatus() == 1) {
            if (course.getExamPointsNum() > 0 && course.getHomeworkStatus() != 0) {
                holder.workLayout.setVisibility(View.VISIBLE);
            } else {
                holder.workLayout.setVisibility(View.GONE);
            }
        } else {
            if (CollectionUtils.hasText(course.getTestPaperId()) && course.getHomeworkStatus() != 0) {
                holder.workLayout.setVisibility(View.VISIBLE);
            } else {
                holder.workLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts the text watch progress to a number and passes it to bindProgressValue, where -1
     * means not started.
     */
    private void bindProgress(CourseViewHolder holder, CourseBean course) {
        double dProgress;
        if (course.getPlayType() == 5 || course.getPlayType() == 6) {
            //播放类型5、6的课程不展示进度
            holder.waveLayout.setVisibility(View.GONE);
            return;
        }

        holder.waveLayout.setVisibility(View.VISIBLE);
        try {
            // Empty or unparsable text becomes -1: "37.5" gives 37.5, while "abc" gives -1 and is
            // logged.
            if (CollectionUtils.hasText(course.getWatchProgress())) {
                dProgress = Double.parseDouble(course.getWatchProgress());
            } else {
                dProgress = -1;
            }
        } catch (Exception e) {
            dProgress = -1;
            Log.e("duan", "课程观看进度转换异常-" + course.getChapterName() + "-" + course.getCourseName() + "-" + course.getWatchProgress());
        }
        // For a started course a missing value shows as 0%, and a literal "-1" is treated the same
        // as missing. Only status 1 reaches the not-started display.
        if (course.getCourseStatus() != 1) {
            if (dProgress != -1) {
                bindProgressValue(dProgress, course, holder);
            } else {
                bindProgressValue(0, course, holder);
            }
        } else {
            if (course.getCourseStatus() == 1) {
                //未开始
                bindProgressValue(-1, course, holder);
            }
        }
    }

    /**
     * Sets the center text and both rings from progress. -1 shows the not-started state and 0
     * zeroes both rings. 100 and other values use the course's left and right percentages when the
     * second ring is shown, and otherwise draw the integer part on the first ring.
     */
    private void bindProgressValue(double progress, final CourseBean course, CourseViewHolder holder) {
        holder.progressText.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_604830));
        holder.progressUnitText.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_604830));
        holder.waveLayout.setBackgroundResource(AiClassRes.Drawable2.ai_schedule_circle_progress_yellow);
        // Besides returning the flag, this call sets the second ring's visibility.
        boolean hiddenSecond = isProgressHidden(course,holder.studyProgress2);
        holder.studyProgress1.setBackColor(AiClassRes.ColorRes.cl_f2EDD7);
      holder.studyProgress2.setBackColor(AiClassRes.ColorRes.cl_f1E2B7);

        if (progress == -1) {
            //未开始
            holder.progressText.setText("未开始");
            holder.progressUnitText.setText("");
            holder.progressText.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_999999));
            holder.progressUnitText.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_999999));
            holder.studyProgress1.setBackColor(AiClassRes.ColorRes.cl_f8f8f8);
            holder.studyProgress2.setBackColor(AiClassRes.ColorRes.cl_f8f8f8);
            // Hidden here directly, overriding whatever isProgressHidden set.
            holder.studyProgress2.setVisibility(View.GONE);
            applyProgressText("0", holder.studyProgress1);
            applyProgressText("0", holder.studyProgress2);
            holder.waveLayout.setBackgroundResource(AiClassRes.Drawable2.ai_schedule_round_progress_gray);
        } else if (progress == 100) {
            holder.progressText.setText("100");
            holder.progressUnitText.setText("%");
            if (!hiddenSecond) {
                applyProgressText(course.getLWatchPercentage(), holder.studyProgress1);
                applyProgressText(course.getRWatchPercentage(),holder.studyProgress2);
            } else {
                applyProgressText(((int) progress) + "", holder.studyProgress1);
            }
        } else if (progress == 0) {
            holder.progressText.setText("0");
            holder.progressUnitText.setText("%");
            applyProgressText("0", holder.studyProgress1);
            applyProgressText("0", holder.studyProgress2);

        } else {
            // Whole numbers drop the decimal part: 45.0 shows as 45, while 37.5 shows as 37.5.
            if (progress == (int) progress) {
                holder.progressText.setText((int) progress+"");
            } else {
                holder.progressText.setText(progress+"");
            }

            holder.progressUnitText.setText("%");
            if (!hiddenSecond) {
                applyProgressText(course.getLWatchPercentage(), holder.studyProgress1);
                applyProgressText(course.getRWatchPercentage(),holder.studyProgress2);
            } else {
                // Truncated for the ring, so 37.5 draws as 37.
                applyProgressText(((int) progress) + "", holder.studyProgress1);
            }
        }

    }


    /**
     * progress must be null or an integer string, because parseInt throws on "37.5" or on empty
     * text. Negative values draw as 0, and a loadState other than 0, 1 or 2 leaves the ring
     * unchanged.
     */
    void applyProgressText(String progress, AiReportCircularProgressView view) {
        int progressInt = Integer.parseInt(progress == null ? "0" : progress);
        switch (loadState) {
            case 0:
                view.setProgress(0);
                break;
            case 1:
                view.animateProgress(progressInt <= 0 ? 0 : progressInt,500);
                break;
            case 2:
                view.setProgress(progressInt <= 0 ? 0 : progressInt);
                break;
        }

    }

    /**
     * Decides whether the second ring is hidden, and updates that view's visibility when one is
     * passed; a null view only computes the answer. Live courses hide it when the note record
     * parsed from extra has status 0, while types 2, 3 and 7 always hide it. Any other type
     * reports hidden without touching the view.
     */
    boolean isProgressHidden(CourseBean course, AiReportCircularProgressView secondMainStudyProgress2) {
        switch (course.getPlayType()) {
            case 1:
                if (course.getExtra() != null && AiClassHelper.getVideoBean(course.getExtra()) != null && AiClassHelper.getVideoBean(course.getExtra()).getStatus()==0) {
                    if (secondMainStudyProgress2 != null)
                        secondMainStudyProgress2.setVisibility(View.GONE);
                    return true;
                }
                if (secondMainStudyProgress2 != null)
                    secondMainStudyProgress2.setVisibility(View.VISIBLE);
                return false;
            case 2:
            case 3:
            case 7:
                //视频、音频
                if (secondMainStudyProgress2 != null)
                    secondMainStudyProgress2.setVisibility(View.GONE);
                return true;
            default:
                return true;
        }
    }

    /**
     * Register this before rows are bound, since notifyPlayable skips silently when no listener is
     * set.
     */
    public void setPlayableListener(OnPlayableChangeListener listener) {
        this.playableListener = listener;
    }
}
