/*
 * Binds one chapter's lessons into list rows: an upgrade row at the top when the chapter is not
 * bought, one row per lesson, and a footer row at the end. getItemCount, getItemViewType and
 * getCourse all derive this layout from the chapter's purchase flag, so a lesson's index is its
 * position minus one only when the upgrade row is present. For each lesson row, bindHomeworkState
 * chooses a homework state, and setHomeworkStatus or showAccuracy draws it. Taps either post
 * ChapterEvent messages on the bus or fetch homework data and open a WorkReportDialog. Progress
 * rings change only after enableProgressAnimation has been called.
 */
package com.evdanix.ai_class.ui.aiclass.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.dialog.WorkReportDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.ui.aiclass.other.ChapterEvent;
import com.evdanix.ai_class.view.AiReportCircularProgressView;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.AiInfoEntity;
import com.evdanix.qbank_transfer.bean.ReportPopEntity;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;

import java.util.ArrayList;

/**
 * 描述：课程作业
 */
public class WorkAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of every row. setChapter replaces it and rebinds all rows.
     */
    private ChapterBean chapter;
    /**
     * Passed unchanged into every ChapterEvent this adapter posts.
     */
    private int chapterType;
    /**
     * Captured from the parent in inflateItemView. The click handlers later cast it to
     * AppCompatActivity to get the fragment manager for the report dialogs.
     */
    Context context;
    /**
     * Toast text shown when either homework data request reports an error.
     */
    private String errorMessage = "获取数据异常，请稍后再试";
    /**
     * Until enableProgressAnimation sets this, animateProgress leaves every progress ring
     * untouched.
     */
    boolean refreshed = false;// 是否启用进度动画

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every view type uses CourseViewHolder. Views absent from a layout stay null in the
        // holder, so bindItem touches only the views that belong to each row's type.
        bindItem((CourseViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateItemView(viewGroup, viewType);
    }

    public WorkAdapterNew(ChapterBean chapter, int chapterType) {
        this.chapter = chapter;
        this.chapterType = chapterType;
    }

    public CourseViewHolder inflateItemView(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Type 1 is the footer, type 2 is the upgrade header, and anything else is a lesson row,
        // matching getItemViewType.
        if(viewType==1){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(AiClassRes.LayoutRes.ai_item_lesson_footer_layout, parent, false);
            return new CourseViewHolder(inflate);
        }else if(viewType==2){
            View inflate = LayoutInflater.from(parent.getContext()).inflate(AiClassRes.LayoutRes.ai_item_lesson_header_layout, parent, false);
            return new CourseViewHolder(inflate);
        }else {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(AiClassRes.LayoutRes.ai_item_lesson_layout_work2, parent, false);
            return new CourseViewHolder(inflate);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // An unbought chapter has the upgrade row (type 2) at 0; the last row is the footer (type 1).
        // Every other position gets the lesson layout.
        if(chapter != null && CollectionUtils.isNotEmpty(chapter.getCourseList())){
            if(!chapter.isChapterIsBuy() && position == 0){
                return  2;
            }
            if(position == getItemCount() - 1){
                return  1;
            }
        }
        return 0;
    }

    public void bindItem(final CourseViewHolder holder, final int position) {
        // Footer rows get no data and no click handlers.
        if (getItemViewType(position) == 1) {
            return;
        } else {
            if (chapter == null) {
                return;
            }
            // The upgrade row binds only its rl_buy layout. A tap posts the whole chapter with
            // event code 4.
            if(getItemViewType(position) == 2){
                ClickHelper.bindClick(holder.footerLayout, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusHelper.post(new ChapterEvent(chapter, 4, chapterType));
                    }
                });
                return;
            }
            // getCourse skips past the upgrade row when it exists, so positions map to the right
            // lesson.
            final CourseBean course = getCourse(position);
            //是否够买
            if (CollectionUtils.hasText(course.getCourseUnlock())) {
                if ("1".equals(course.getCourseUnlock())) {
                    holder.lockView.setVisibility(View.VISIBLE);
                } else {
                    holder.lockView.setVisibility(View.GONE);
                }
            } else {
                holder.lockView.setVisibility(View.GONE);
            }
            holder.lessonName.setText(course.getCourseName());
            if (CollectionUtils.hasText(course.getCourseDate())) {//如果时间不为空，才显示课程时间
                holder.lessonTime.setVisibility(View.VISIBLE);
                // The label reads the formatted course date, a middle dot, then the start and end
                // times joined by a dash.
                holder.lessonTime.setText(DateUtils2.formatDate(DateUtils2.parseTime(course.getCourseDate(), "yyyy-MM-dd")) +
                        "·" + course.getCourseStartTime() + "-" + course.getCourseEndTime());
            } else {
                // INVISIBLE rather than GONE keeps this row's height equal to rows that do show a
                // time.
                holder.lessonTime.setVisibility(View.INVISIBLE);
            }

            //课程进度
            animateProgress(holder.reportProgress,0);

            //播放背景和字体颜色
            holder.playLayout.setBackgroundResource(AiClassRes.Drawable2.ai_shape_radius_19_ai_class_list);
            // The play background and this text colour are set on every bind, because a recycled
            // holder may still carry another row's look.
            holder.classType.setTextColor(CollectionUtils.getColor(AiClassRes.ColorRes.cl_604830));

            // Hidden first. bindHomeworkState shows it again only for AI homework that has exam
            // points.
            holder.examPointText.setVisibility(View.GONE);
            bindHomeworkState(holder, course);

            ClickHelper.bindClick(holder.waveLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    // A lesson with homework status 0 has no homework, so tapping its ring does
                    // nothing.
                    if (course.getHomeworkStatus() != 0) {
                        // Test paper status "100" loads the finished paper's report. Otherwise the
                        // lesson's exam point IDs are fetched with spaces stripped. With no IDs at
                        // all, a simple dialog opens without any request.
                        if (course.getDoTestPaperStatus() != null && course.getDoTestPaperStatus().equals("100")) {
                            QbankTransferHelper.getInstance().getReportPop(course.getDoTestPaperId(), new QbankCallback<ReportPopEntity>() {
                                @Override
                                public void onSuccess(ReportPopEntity t) {
                                    // Uses the context captured at inflation, which must be an
                                    // AppCompatActivity for this cast to succeed.
                                    FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                    WorkReportDialog.Factory.create().showReport(course.getCourseName(), t, course.getAiStatus(), supportFragmentManager, "");
                                }

                                @Override
                                public void onError() {
                                    ToastHelper.show(errorMessage);
                                }
                            });
                        } else {
                            String examPointIds = ClassListDataHelper.getExamPointIds(course.getExamPoints()).replaceAll(" ", "");
                            if (CollectionUtils.hasText(examPointIds)) {
                                QbankTransferHelper.getInstance().getAiInfos(examPointIds, new QbankCallback<ArrayList<AiInfoEntity>>() {
                                    @Override
                                    public void onSuccess(ArrayList<AiInfoEntity> t) {
                                        FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                        WorkReportDialog.Factory.create().showAiInfos(course.getCourseName(), t, course.getAiStatus(), supportFragmentManager, "");

                                    }

                                    @Override
                                    public void onError() {
                                        ToastHelper.show(errorMessage);
                                    }
                                });
                            } else {
                                FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                WorkReportDialog.Factory.create().showSimple(course.getCourseName(), course.getAiStatus(), supportFragmentManager, "");
                            }
                        }
                    }
                }
            });
            // The play button and the row content both post the course and chapter with event code
            // 2.
            ClickHelper.bindClick(holder.playLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    BusHelper.post(new ChapterEvent(course, chapter, 2, chapterType));
                }
            });

            ClickHelper.bindClick(holder.contentLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    BusHelper.post(new ChapterEvent(course, chapter, 2, chapterType));
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // Example with 3 lessons: a bought chapter gives 4 rows (lessons plus footer), and an
        // unbought one gives 5 (upgrade row, lessons, footer). A null chapter or an empty course
        // list gives 0 rows, so no footer is shown either.
        if(chapter != null && CollectionUtils.isNotEmpty(chapter.getCourseList())){
            if(chapter.isChapterIsBuy()){
                return chapter.getCourseList().size()+1;
            }else {
                return chapter.getCourseList().size()+2;
            }
        }
        return 0;
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView lessonName;//课程名
        TextView lessonTime;//课程时间
        TextView classType;//作业状态
        View lockView;//课程锁
        RelativeLayout playLayout;//播放layout
        RelativeLayout contentLayout;//内容layout
        TextView examPointText;
        FrameLayout waveLayout;
        TextView progressText;
        AiReportCircularProgressView reportProgress;
        private RelativeLayout footerLayout;//底部layout

        public CourseViewHolder(View itemView) {
            super(itemView);
            lessonName = itemView.findViewById(AiClassRes.IdRes.tv_lesson_name);
            classType = itemView.findViewById(AiClassRes.IdRes.tv_class_type);
            lockView = itemView.findViewById(AiClassRes.IdRes.view_sale_lock);
            lessonTime = itemView.findViewById(AiClassRes.IdRes.tv_lesson_time);
            playLayout = itemView.findViewById(AiClassRes.IdRes.rl_play);
            contentLayout = itemView.findViewById(AiClassRes.IdRes.rl_content_layout);
            reportProgress = itemView.findViewById(AiClassRes.IdRes.ai_report_progress);
            progressText = itemView.findViewById(AiClassRes.IdRes.tv_progress);
            examPointText = itemView.findViewById(AiClassRes.IdRes.tv_exam_point);
            waveLayout = itemView.findViewById(AiClassRes.IdRes.rl_wave);
            footerLayout = itemView.findViewById(AiClassRes.IdRes.rl_buy);
        }
    }

    /**
     * 启用进度动画并刷新数据
     */
    public void enableProgressAnimation() {//设置动画支持
        // The flag is set before the rebind so that every animateProgress call made during
        // notifyDataSetChanged animates.
        refreshed = true;
        notifyDataSetChanged();
    }

    /**
     * 作业状态
     */
    private void bindHomeworkState(CourseViewHolder holder, CourseBean course) {
        if (course.getHomeworkStatus() == 0) {//没有作业
            setHomeworkStatus(-2, 0, holder);
        } else {
            // -1 marks a missing accuracy. A failed parse, including a null status string, is
            // caught and logged. Whatever was parsed before the failure is kept: a bad status
            // leaves homeworkStatus at 0 but keeps a parsed accuracy.
            int accuracy = -1;
            int homeworkStatus = 0;
            try {
                if (CollectionUtils.hasText(course.getAccuracy())) {
                    accuracy = Integer.parseInt(course.getAccuracy());
                }
                homeworkStatus = Integer.parseInt(course.getDoTestPaperStatus());
            } catch (Exception e) {
                Log.e("aiclass", "作业正确率转换异常-" + course.getChapterName() + "-" + course.getCourseName() + "-" + course.getAccuracy());
            }
            if (course.getAiStatus() == 1) {//是否已布置ai知识点
                if (course.getExamPointsNum() > 0) {//有考点
                    holder.examPointText.setVisibility(View.VISIBLE);
                    holder.examPointText.setText(course.getExamPointsNum() + "考点");
                    // With exam points, the state is chosen as follows. No test paper ID means not
                    // started (-1). Homework status 3 shows the accuracy, using 0 when it is
                    // missing. Any other status shows continue (2).
                    if (!CollectionUtils.hasText(course.getDoTestPaperId())) {
                        setHomeworkStatus(-1, 0, holder);
                    } else if (course.getHomeworkStatus() == 3) {
                        if (accuracy != -1) {
                            showAccuracy(accuracy, holder);
                        } else {
                            showAccuracy(0,   holder);
                        }
                    } else {
                        setHomeworkStatus(2, 0, holder);
                    }
                } else {
                    setHomeworkStatus(-2, 0, holder);
                }
            } else {//老考点
                // For older homework, the parsed paper status is passed straight on. For example,
                // status "100" with accuracy "87" draws an 87% ring. Without a test paper ID, the
                // row reads not uploaded.
                if (CollectionUtils.hasText(course.getTestPaperId())) {
                    if (accuracy != -1) {
                        setHomeworkStatus(homeworkStatus, accuracy, holder);
                    } else {
                        setHomeworkStatus(homeworkStatus, 0, holder);
                    }
                } else {
                    setHomeworkStatus(-2, 0, holder);
                }
            }
        }
    }

    public void setChapter(ChapterBean chapter) {
        this.chapter = chapter;
        notifyDataSetChanged();
    }

    public CourseBean getCourse(int position) {
        // A count equal to the course count plus one means there is no upgrade row, so the
        // position maps directly. Otherwise position 1 is course 0. Example: 3 unbought lessons
        // give a count of 5, and positions 1 to 3 map to courses 0 to 2.
        if(getItemCount()-1 ==chapter.getCourseList().size()){
            return chapter.getCourseList().get(position);
        }
        return chapter.getCourseList().get(position - 1);
    }

    private void setHomeworkStatus(int type, double percent, CourseViewHolder holder) {
        // Made visible first because the -2 branch hides it and the holder may be reused.
        holder.playLayout.setVisibility(View.VISIBLE);
        if (type == 100) {//作业已完成，展示正确率
            holder.reportProgress.setBackColor(AiClassRes.ColorRes.cl_f3ecd4);
            holder.reportProgress.setProgColor(AiClassRes.ColorRes.cl_cb982a);
            showAccuracy(percent, holder);
        } else if (type == 2 || type == 0) {//未作完，显示继续作业
            holder.classType.setText("继续作业");
            holder.progressText.setTextColor(0xFF604830);
            holder.progressText.setText("继续");
            holder.reportProgress.setBackColor(AiClassRes.ColorRes.cl_f3ecd4);
            animateProgress(holder.reportProgress,0);
            holder.waveLayout.setBackgroundResource(AiClassRes.Drawable2.ai_schedule_circle_progress_yellow);
        } else {//未做题
            // Every status other than 100, 2 and 0 lands here. Only -2 hides the play button; -1
            // and all other values show start homework with a grey ring at zero.
            if (type == -2) {//未上传
                holder.progressText.setText("未上传");
                holder.classType.setText("未上传");
                holder.playLayout.setVisibility(View.GONE);
            } else {//未做题显示开始作业
                holder.progressText.setText("未做题");
                holder.classType.setText("开始作业");
            }
            holder.reportProgress.setBackColor(AiClassRes.ColorRes.cl_f8f8f8);
            holder.progressText.setTextColor(0xFF999999);
            animateProgress(holder.reportProgress,0);
            holder.waveLayout.setBackgroundResource(AiClassRes.Drawable2.ai_schedule_round_progress_gray);

        }
    }


    /**
     * 展示正确率
     */
    private void showAccuracy(double percent, CourseViewHolder holder) {
        holder.reportProgress.setBackColor(AiClassRes.ColorRes.cl_f3ecd4);
        holder.reportProgress.setProgColor(AiClassRes.ColorRes.cl_cb982a);
        holder.classType.setText("作业解析");
        holder.progressText.setTextColor(0xFF604830);
        holder.progressText.setText("正确率\n" + formatAccuracy(percent) + "%");
        // The ring takes the percent truncated to an integer, while the label uses formatAccuracy.
        // So 98.7 draws 98 on the ring but reads 99.
        animateProgress(holder.reportProgress,(int) percent);
        holder.waveLayout.setBackgroundResource(AiClassRes.Drawable2.ai_schedule_circle_progress_yellow);
    }



    /**
     * 仅在启用动画后刷新进度条
     */
    private void animateProgress(AiReportCircularProgressView reportProgress,int percent) {
        // Without the flag, the ring keeps whatever it last showed. With it, each bind animates
        // the ring to the given percent, passing 500 as the animation length.
        if (refreshed) {
            reportProgress.setProgressWithAnimation(percent, 500L);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 格式化正确率
     */
    private String formatAccuracy(double number) {
        String accuracy = "";
        // Rounds to a whole percent but keeps 0 and 100 for the exact extremes. For example, 0.4
        // gives 1, 1.5 gives 2, 98.4 gives 98, 98.6 gives 99, and 100 or more gives 100.
        if (number <= 0) {
            accuracy = "0";
        } else if (number > 0 && number < 1.5) {
            accuracy = "1";
        } else if (number >= 1.5 && number < 98.5) {
            accuracy = Math.round(number) + "";
        } else if (number >= 98.5 && number < 100) {
            accuracy = "99";
        } else if (number >= 100) {
            accuracy = "100";
        }
        return accuracy;
    }


}
