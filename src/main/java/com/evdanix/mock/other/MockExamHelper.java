/*
 * Binds one mock-exam row. The constructor looks up the row's child views once. setMockExamData
 * then fills in the exam name, a digit-image score badge, an exam button and a live-lesson button,
 * showing or hiding each one from timestamps and record state. Every button click runs through
 * isShare: it continues at once when mockType is -1, and otherwise asks MockShareModel for the
 * share status, then either continues or opens MockShareDialog. Continued actions go to ExamJumper
 * for exams and reports, to the MockLauncher router for live and replay, and to BusHelper for
 * courseware clicks. The views come from the holder argument, while mockType, context and
 * clickListener are read from this instance.
 */
package com.evdanix.mock.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.MockLauncher;
import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.model.MockShareModel;
import com.evdanix.mock.utils.ExamJumper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseClickHelper.OnDialogClickListener;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mock.R;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 模考大赛
 */
public class MockExamHelper {


    /**
     * Looks up every child view of itemView by id. The later binding methods call these views
     * without null checks, so itemView must contain all of these ids. The courseware icon starts
     * with the schedule-courseware image, and setMockCWareState replaces it once a PPT URL ending
     * in ".pdf" is present. The type argument becomes mockType, which decides how the share check
     * and the disabled-paper checks behave for every click bound later.
     */
    public MockExamHelper(FragmentActivity context, View itemView, int type, OnDialogClickListener clickListener) {
        this.context = context;
        mockType = type;
        this.clickListener = clickListener;
        middle_line = itemView.findViewById(R.id.middle_line);
        rl_living_layout = itemView.findViewById(R.id.rl_living_layout);
        rl_exam_layout = itemView.findViewById(R.id.rl_exam_layout);
        ll_exam_state = itemView.findViewById(R.id.ll_exam_state);
        ll_living_state = itemView.findViewById(R.id.ll_living_state);
        tv_exam_time = itemView.findViewById(R.id.tv_exam_time);
        tv_living_time = itemView.findViewById(R.id.tv_living_time);
        tv_exam_state = itemView.findViewById(R.id.tv_exam_state);
        tv_living_state = itemView.findViewById(R.id.tv_living_state);
        iv_exam_state = itemView.findViewById(R.id.iv_exam_state);
        iv_living_state = itemView.findViewById(R.id.iv_living_state);
        tv_exam = itemView.findViewById(R.id.tv_exam);
        tv_living = itemView.findViewById(R.id.tv_living);
        iv_living_red_envelope = itemView.findViewById(R.id.iv_living_red_envelope);
        ll_score = itemView.findViewById(R.id.ll_score);
        tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
        iv_hundred = itemView.findViewById(R.id.iv_hundred);
        iv_ten = itemView.findViewById(R.id.iv_ten);
        iv_one = itemView.findViewById(R.id.iv_one);
        iv_spot = itemView.findViewById(R.id.iv_spot);
        iv_decimal = itemView.findViewById(R.id.iv_decimal);
        view_middle_driving = itemView.findViewById(R.id.view_middle_driving);
        view_top_line = itemView.findViewById(R.id.view_top_line);
        ll_course_textbook = itemView.findViewById(R.id.ll_course_textbook);
        iv_course_textbook = itemView.findViewById(R.id.iv_course_textbook);
        iv_course_textbook.setImageResource(R.drawable.mock_v3_0_schedule_courseware);
    }

    /**
     * Needed by isShare, which shows the share dialog through this activity's support fragment
     * manager.
     */
    public FragmentActivity context;
    public RelativeLayout rl_living_layout;
    public RelativeLayout rl_exam_layout;
    public View middle_line;
    public LinearLayout ll_exam_state;
    public LinearLayout ll_living_state;
    public TextView tv_exam_time;
    public TextView tv_living_time;
    public TextView tv_exam_state;
    public TextView tv_living_state;
    public TextView tv_exam;
    public TextView tv_living;
    public ImageView iv_exam_state;
    /**
     * Live-state icon, loaded through ImageHelper rather than setImageResource, as is the
     * downloading courseware icon.
     */
    public SimpleDraweeView iv_living_state;
    public ImageView iv_living_red_envelope;

    //模考考试logo分数
    public LinearLayout ll_score;
    public TextView tv_exam_name;
    /**
     * Digit slots of the score badge, in display order: hundreds, tens, ones, decimal point and
     * tenths, each filled by setImageView.
     */
    public ImageView iv_hundred, iv_ten, iv_one, iv_spot, iv_decimal;
    /**
     * Shown exactly when the score badge is hidden, so the row keeps one of the two in the middle.
     */
    public View view_middle_driving;
    public View view_top_line;
    public LinearLayout ll_course_textbook;
    public SimpleDraweeView iv_course_textbook;

    /**
     * Receives only clicks on the red-envelope icon, with that icon as the argument; a null
     * listener makes those clicks do nothing.
     */
    public OnDialogClickListener clickListener;

    /**
     * -1 skips the share check entirely. Any value of 0 or more requires record status 3 before a
     * report opens; 0 or 1 also require it before an exam opens. The share dialog receives
     * mockType + 2.
     */
    public int mockType = -1;

    /**
     * 绑定模考条目的数据
     * @param holder 显示模考考试的容器
     * @param examBean 模考 的数据实体
     * @param isLastItem 为 true 时隐藏顶部分割线
     * @param categoryWareMap  课件下载实体的集合，以课件 id 为键
     */
    public void setMockExamData( MockExamHelper holder,ClassMockExamsBean examBean, boolean isLastItem, Map<Long, TextDownBean> categoryWareMap, int type,boolean isOpenMock,int skuId) {
        // The top divider is hidden only for the item flagged as last; every other item shows it.
        if (isLastItem) {
            holder.view_top_line.setVisibility(View.GONE);
        } else {
            holder.view_top_line.setVisibility(View.VISIBLE);
        }
        // 当前时间
        long nowTime = TimeUtils2.getCurrentTime();
        // Falls back to the fixed "模拟考试" label when the exam has no name.
        if (CollectionUtils.isNotEmpty(examBean.getName())) {
            holder.tv_exam_name.setText(examBean.getName());
        }else {
            holder.tv_exam_name.setText("模拟考试");
        }
        // 考试分数logo展示
        if (examBean.getClassMockExamRecordBean() != null && examBean.getClassMockExamRecordBean().getStatus() == 3
                && examBean.getClassMockExamRecordBean().getState() == 100 && nowTime >= examBean.getExamEndTime()) {
            // 模考考试有分数的时候
            final ClassMockExamRecordBean classMockExamRecordBean = examBean.getClassMockExamRecordBean();
            // The badge needs all of these at once: a record, record status 3, record state 100,
            // and a current time at or after the exam end time. If any one fails, the else branch
            // hides the badge.
            holder.ll_score.setVisibility(View.VISIBLE);
            holder.view_middle_driving.setVisibility(View.GONE);
            // The fractional digit comes from rounding to one decimal place, while the whole
            // digits below come from truncating the score, or from rounding it when no decimal
            // shows (87.96 shows 88). "85.0" contains ".0", so no decimal is
            // shown. "85.5" gives 5. A score under 1, such as 0.5, formats as ".5" and still
            // yields 5.
            DecimalFormat format = new DecimalFormat("#.0");
            String numStr = format.format(classMockExamRecordBean.getScore());
            int num = 0;
            if (numStr.contains(".") && !numStr.contains(".0")) {
                num = Integer.parseInt(numStr.substring(numStr.length() - 1));
            }
            holder.iv_one.setVisibility(View.VISIBLE);
            // Example: 87.34 formats as "87.3", so num is 3 and the score truncates to 87, giving
            // 87.3 on screen. 90.02 formats as "90.0", so num is 0 and the score rounds to 90 with
            // no decimal.
            int score = num == 0 ? (int) Math.round(classMockExamRecordBean.getScore()) : (int) classMockExamRecordBean.getScore();
            // Three-digit case, for example 120: hundred = 1, ten = (120 - 100) / 10 = 2, ones =
            // 120 % 10 = 0.
            if (score >= 100) {
                holder.iv_hundred.setVisibility(View.VISIBLE);
                holder.iv_ten.setVisibility(View.VISIBLE);
                int hundred = score / 100;
                int ten = (score - hundred * 100) / 10;
                setImageView(holder.iv_hundred, hundred);
                setImageView(holder.iv_ten, ten);
                setImageView(holder.iv_one, score % 10);
            } else if (score < 10) {
                holder.iv_hundred.setVisibility(View.GONE);
                holder.iv_ten.setVisibility(View.GONE);
                setImageView(holder.iv_one, score);
            } else {
                holder.iv_hundred.setVisibility(View.GONE);
                holder.iv_ten.setVisibility(View.VISIBLE);
                setImageView(holder.iv_ten, score / 10);
                setImageView(holder.iv_one, score % 10);
            }
            // The point and tenths slots appear only when the formatted score had a nonzero tenths
            // digit; otherwise both are hidden.
            if (num > 0) {
                holder.iv_spot.setVisibility(View.VISIBLE);
                holder.iv_decimal.setVisibility(View.VISIBLE);
                setImageView(holder.iv_decimal, num);
            } else {
                holder.iv_spot.setVisibility(View.GONE);
                holder.iv_decimal.setVisibility(View.GONE);
            }
        } else {
            // 模考考试没有分数的时候
            holder.ll_score.setVisibility(View.GONE);
            holder.view_middle_driving.setVisibility(View.VISIBLE);
        }
        //竖线的显示隐藏
        holder.middle_line.setVisibility(View.VISIBLE);
        // 显示模考考试的按钮
        if (examBean.getPaperId()!=0){
            holder.rl_exam_layout.setVisibility(View.VISIBLE);
            setMockView(holder,examBean);
        }else {
            holder.rl_exam_layout.setVisibility(View.GONE);
            holder.middle_line.setVisibility(View.GONE);
        }
        // 显示直播的按钮
        if (examBean.getAuthorityUserId() != 0){
            holder.rl_living_layout.setVisibility(View.VISIBLE);
            setLivingView(holder,examBean,categoryWareMap,type,isOpenMock,skuId);
        }else {
            holder.rl_living_layout.setVisibility(View.GONE);
            holder.middle_line.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses one of four exam-button states. Before the start time, or with no record, it shows
     * "等待考试". State 100 shows "查看报告". State 2 or 4 shows "继续考试". Any other state shows "立即考试".
     * Each click handler re-reads the record captured here and wraps its action in isShare.
     */
    private void setMockView(MockExamHelper holder, ClassMockExamsBean bean) {
        long nowTime = TimeUtils2.getCurrentTime();
        //模考考试
        holder.tv_exam.setText("模拟考试");
        holder.tv_exam.setTextColor(0xff333333);
        // The displayed range runs from the exam start time to the report time, not to the exam
        // end time.
        holder.tv_exam_time.setText(DateUtils2.formatDateTime(bean.getExamStartTime()) + "-  " + DateUtils2.formatDateTime(bean.getReportTime()));
        // Both conditions are required. A record that exists before the start time still gets the
        // waiting state, and so does a started exam with no record.
        if (nowTime >= bean.getExamStartTime()&&bean.getClassMockExamRecordBean() != null) {
            //大于考试开始时间
            holder.ll_exam_state.setVisibility(View.VISIBLE);
            final ClassMockExamRecordBean classMockExamRecordBean = bean.getClassMockExamRecordBean();
            // State 100 is the same state the score badge requires, so the badge and the "查看报告"
            // button appear together once the end time has also passed.
            if (classMockExamRecordBean.getState() == 100) {
                //可查看报告
                holder.tv_exam_state.setText("查看报告");
                holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_see_report);
                ClickHelper.bind(holder.ll_exam_state,new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        isShare(bean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // nowTime is the value read when setMockView ran, not at the
                                // click. The report-time comparison therefore reflects the time of
                                // the last bind, and rebinding the row refreshes it.
                                if (nowTime >= bean.getReportTime()) {
                                    //大于等于公布时间
                                    if (mockType>=0){
                                        if (classMockExamRecordBean.getStatus() == 3) {
                                            //可以做
                                            ExamJumper.openReport(classMockExamRecordBean.getRecordId(), classMockExamRecordBean.getState(), classMockExamRecordBean.getPaperType(),classMockExamRecordBean.getSkuId(), bean.getReportTime(),mockType);
                                        }else {
                                            //不可以做
                                            ToastHelper.show("试卷已禁用");
                                        }
                                    }else {
                                        // Same call as the status-3 branch above, reached only
                                        // when mockType is negative.
                                        ExamJumper.openReport(classMockExamRecordBean.getRecordId(), classMockExamRecordBean.getState(), classMockExamRecordBean.getPaperType(),classMockExamRecordBean.getSkuId(), bean.getReportTime(),mockType);
                                    }
                                }else {
                                    //小于公布时间
                                    ToastHelper.showMessage("本次考试报告于"+ DateUtils2.format(bean.getReportTime(),"yyyy-MM-dd HH:mm")+"后可以查看");
                                }

                            }
                        });
                        }
                });
            } else if (classMockExamRecordBean.getState() == 2 || classMockExamRecordBean.getState() == 4) {
                //继续考试
                holder.tv_exam.setText("模拟考试");
                holder.tv_exam.setTextColor(0xff333333);
                // The continue and start branches also reset the title text and colour, so a
                // recycled row carries over no stale label.
                holder.tv_exam_state.setText("继续考试");
                ClickHelper.bind(holder.ll_exam_state,new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        isShare(bean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                // The exercise event is tracked before the status check, so it is
                                // logged even when the toast about a disabled paper follows.
                                EventTracker.trackDoExercise("全部试题");
                                // Only mock types 0 and 1 check the record status here; every
                                // other type, including -1, opens the exam directly.
                                if (mockType == 0 || mockType == 1) {
                                    if (classMockExamRecordBean.getStatus() == 3) {
                                        //可以点击
                                        ExamJumper.openExam(classMockExamRecordBean.getRecordId() + "", classMockExamRecordBean.getSkuId(), classMockExamRecordBean.getState(), classMockExamRecordBean.getPaperType(),bean.getReportTime(),mockType);
                                    } else {
                                        //不可以点击
                                        ToastHelper.show("试卷已禁用");
                                    }
                                } else {
                                    // openExam receives the record id as a string, plus the
                                    // record's own state and paper type.
                                    ExamJumper.openExam(classMockExamRecordBean.getRecordId() + "", classMockExamRecordBean.getSkuId(), classMockExamRecordBean.getState(), classMockExamRecordBean.getPaperType(),bean.getReportTime(),mockType);
                                }
                            }
                        });
                        }
                });
                holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_go);
            } else {
                //立即考试
                ClickHelper.bind(holder.ll_exam_state,new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        isShare(bean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                EventTracker.trackDoExercise("全部试题");
                                if (mockType == 0 || mockType == 1) {
                                    if (classMockExamRecordBean.getStatus() == 3) {
                                        //可以点击
                                        ExamJumper.openExam(classMockExamRecordBean.getRecordId() + "", classMockExamRecordBean.getSkuId(), classMockExamRecordBean.getState(), classMockExamRecordBean.getPaperType(),bean.getReportTime(),mockType);
                                    } else {
                                        //不可以点击
                                        ToastHelper.show("试卷已禁用");
                                    }
                                } else {
                                    ExamJumper.openExam(classMockExamRecordBean.getRecordId() + "", classMockExamRecordBean.getSkuId(), classMockExamRecordBean.getState(), classMockExamRecordBean.getPaperType(),bean.getReportTime(),mockType);
                                }
                            }
                        });
                        }
                });
                // The labels are set after the click binding. The order does not matter, because
                // the handler reads the record only when tapped.
                holder.tv_exam.setText("模拟考试");
                holder.tv_exam.setTextColor(0xff333333);
                holder.tv_exam_state.setText("立即考试");
                holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_go);

            }
        } else {
            //未到考试开始时间或没有考试记录
            holder.ll_exam_state.setVisibility(View.VISIBLE);
            // In the waiting state the click only shows a toast and never reaches isShare or the
            // share dialog.
            holder.tv_exam_state.setText("等待考试");
            holder.iv_exam_state.setImageResource(R.drawable.mock_ai_service_mock_wait);
            ClickHelper.bind(holder.ll_exam_state,new OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    ToastHelper.show("考试尚未开始");
                }
            });
        }
    }

    /**
     * Shows the live button only when the class date is positive, the live type is positive, and
     * both start and end time strings are non-empty. The states value then picks not started (0),
     * live (1) or replay (2). Courseware state and its click are bound on every call, even when
     * the live layout ends up hidden.
     */
    private void setLivingView(final MockExamHelper holder, final ClassMockExamsBean examBean,Map<Long, TextDownBean> categoryWareMap, final int type,final boolean isOpenMock,final int skuId) {
        //模考直播
        if (examBean.getClassDate() > 0 && examBean.getType() > 0 && CollectionUtils.isNotEmpty(examBean.getClassStartTime()) &&CollectionUtils.isNotEmpty(examBean.getClassEndTime())) {
            //直播时间已确定，显示按钮
            holder.rl_living_layout.setVisibility(View.VISIBLE);
            holder.ll_living_state.setVisibility(View.VISIBLE);
            // The red-envelope icon appears only when redpackNotice is exactly 1, and its click
            // goes to the shared clickListener instead of isShare.
            if (examBean.getRedpackNotice() == 1) {
                //显示红包通知
                holder.iv_living_red_envelope.setVisibility(View.VISIBLE);
                ClickHelper.bind(holder.iv_living_red_envelope,new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener!=null){
                            clickListener.onClick(holder.iv_living_red_envelope);
                        }
                    }
                });
            } else {
                holder.iv_living_red_envelope.setVisibility(View.GONE);
            }
            // Not started: the click only shows the "直播未开始" toast.
            if (examBean.getStates() == 0) {
                //待直播
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xff333333);
                holder.tv_living_state.setText("未开始");
                ImageHelper.loadImage(holder.iv_living_state, Integer.valueOf(R.drawable.mock_ai_service_living_not_begun));
                ClickHelper.bind(holder.ll_living_state,new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastHelper.show("直播未开始");
                    }
                });
            } else if (examBean.getStates() == 1) {
                //正在直播
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xff333333);
                holder.tv_living_state.setText("直播");
                ImageHelper.setImage(holder.iv_living_state, R.drawable.mock_ai_service_living);
                ClickHelper.bind(holder.ll_living_state,new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        isShare(examBean, mockType, new IsShareCallBack() {
                            @Override
                            public void goOn() {
                                if (examBean.getType() ==1){
                                    //CC直播
                                    if (CollectionUtils.isNotEmpty(examBean.getCcRoomId())){
                                        toLiving(examBean,isOpenMock,skuId);
                                    }else {
                                        ToastHelper.showMessage("打开直播失败！");
                                    }
                                }else if (examBean.getType() ==2){
                                    //Gensee直播
                                    if (CollectionUtils.isNotEmpty(examBean.getGenseeId())){
                                        toLiving(examBean,isOpenMock,skuId);
                                    }else {
                                        ToastHelper.showMessage("打开直播失败！");
                                    }
                                }else {
                                    ToastHelper.showMessage("打开直播失败！");
                                }
                            }
                        });
                    }
                });
            } else if (examBean.getStates() == 2) {
                //有回放
                holder.tv_living.setText("直播讲解");
                holder.tv_living.setTextColor(0xff333333);
                holder.tv_living_state.setText("回放");
                ImageHelper.loadImage(holder.iv_living_state, Integer.valueOf(R.drawable.mock_ai_service_living_record));
                ClickHelper.bind(holder.ll_living_state,new OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                           isShare(examBean, mockType, new IsShareCallBack() {
                               @Override
                               public void goOn() {
                                   toRecord(examBean,isOpenMock,skuId);
                               }
                           });
                    }
                });
            }
        } else {
            //直播未定需隐藏按钮
            holder.ll_living_state.setVisibility(View.GONE);
            holder.middle_line.setVisibility(View.GONE);
            holder.rl_living_layout.setVisibility(View.GONE);
        }
        // The time text is always written, even when the live layout is hidden. Each end of the
        // range combines classDate with the start or end time string through DateUtils2.combine.
        holder.tv_living_time.setText(DateUtils2.formatDateTime(DateUtils2.combine(examBean.getClassDate(),examBean.getClassStartTime())) + "-  " + DateUtils2.formatDateTime(DateUtils2.combine(examBean.getClassDate(),examBean.getClassEndTime())));
        //处理课件下载的显示
        setMockCWareState(holder,examBean,categoryWareMap);
        //点击课件
        ClickHelper.bindSingle(holder.ll_course_textbook,new OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                isShare(examBean, mockType, new IsShareCallBack() {
                    @Override
                    public void goOn() {
                        BusHelper.post(new ClickCourseWareEvent(examBean,type));
                    }
                });
            }
        });

    }

    /**
     * Maps a digit 0 to 9 to its digit drawable. Any other value matches no case, so the ImageView
     * keeps whatever image it had.
     */
    private void setImageView(ImageView iv, int id) {
        switch (id) {
            case 0: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_zero);
            }
            break;
            case 1: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_one);
            }
            break;
            case 2: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_two);
            }
            break;
            case 3: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_three);
            }
            break;
            case 4: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_four);
            }
            break;
            case 5: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_five);
            }
            break;
            case 6: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_six);
            }
            break;
            case 7: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_seveb);
            }
            break;
            case 8: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_eight);
            }
            break;
            case 9: {
                iv.setImageResource(R.drawable.mock_v3_0_mockexam_nine);
            }
            break;
        }
    }

    //查看回放
    private void toRecord(ClassMockExamsBean examBean, boolean isOpenMock, int skuId) {
        // A null exam makes the replay request a no-op; toLiving has no such guard.
        if (examBean == null) {
            return;
        }
        // For an open mock, class id 0 is sent instead of the exam's class id; this is the only
        // field isOpenMock changes. The replay request also carries the video id, the CC live id
        // and the play password.
        MockLauncher.getInstance().getRouter().openRecord(examBean.getClassStartTime(),examBean.getClassEndTime(),
                isOpenMock?0:examBean.getClassId(), examBean.getId(),
                examBean.getType(), examBean.getCcRoomId(), examBean.getVideoId(),
                examBean.getCcLiveId(), examBean.getPlayPass(), examBean.getGenseeId(), examBean.getName(),
                examBean.getAuthorityUserId(), examBean.getTeacherName(), examBean.getLiveRoomSignature(),skuId);
    }

    //进入直播间
    private void toLiving(ClassMockExamsBean examBean, boolean isOpenMock, int skuId) {
        // Uses the same isOpenMock rule for the class id as toRecord. Unlike toRecord, it passes
        // the talk type and the red-envelope flag instead of video and CC live ids.
        MockLauncher.getInstance().getRouter().openLiving(examBean.getClassStartTime(),examBean.getClassEndTime(),
                isOpenMock?0:examBean.getClassId(), examBean.getId(),
                examBean.getType(), examBean.getCcRoomId(), examBean.getPlayPass(),
                examBean.getGenseeId(), examBean.getName(), examBean.getAuthorityUserId(),
                examBean.getTeacherName(), examBean.getLiveRoomSignature(), examBean.getTalkType(), examBean.getRedpackNotice(),skuId);
        // The live-entry event is tracked after the router call, with fixed values, for every live
        // entry from this row.
        EventTracker.trackEnterCourseLiving("模考大赛", "1");
    }

    public void setMockCWareState(MockExamHelper holder, ClassMockExamsBean examBean, Map<Long, TextDownBean> categoryWareMap) {
        // The courseware row appears only for a non-empty PPT URL ending in ".pdf"; the check is
        // case-sensitive, so ".PDF" hides the row.
        if (CollectionUtils.isNotEmpty(examBean.getPptUrl()) && examBean.getPptUrl().endsWith(".pdf")) {
            //显示
            holder.ll_course_textbook.setVisibility(View.VISIBLE);
            // The map is keyed by the exam's id boxed as a Long. A null map and a missing entry
            // both count as not downloaded.
            if (categoryWareMap != null && categoryWareMap.get(new Long(examBean.getId())) != null) {
                // Download state 1 means downloaded; any other state is shown as downloading.
                if (categoryWareMap.get(new Long(examBean.getId())).getDownloadState() == 1) {
                    //已经下载
                    holder.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
                } else {
                    //正在下载
                    ImageHelper.setImage(holder.iv_course_textbook, R.drawable.mock_ai_service_courseware_downloading);
                }
            } else {
                //未下载
                holder.iv_course_textbook.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
            }
        } else {
            //隐藏
            holder.ll_course_textbook.setVisibility(View.GONE);
        }
    }

    /**
     * 检查分享状态，已分享则继续，否则弹出分享框
     */
    private void isShare(final ClassMockExamsBean examBean, final int mockType, final IsShareCallBack callBack) {
        // -1 is the only mockType that skips the network check; the callback then runs
        // synchronously.
        if (mockType == -1){
            //无需分享，直接继续
            callBack.goOn();
            return;
        }
        // The share status is looked up by the exam's open-mock id, and callBack runs later,
        // inside the model's success callback.
        new MockShareModel().checkShareStatus(examBean.getOpenMockExamId(), new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Only a status of exactly 1 lets the action continue; every other value opens the
                // share dialog instead.
                if (integer == 1) {
                   callBack.goOn();
                } else {
                    // The dialog gets a new OpenMockExamBean holding only the id, name, exam
                    // start, report and live times from the exam. goOn is not called on this path,
                    // so the user taps again to continue.
                    OpenMockExamBean bean = new OpenMockExamBean();
                    bean.setOpenMockExamId(examBean.getOpenMockExamId());
                    bean.setName(examBean.getName());
                    bean.setExamStartTime(examBean.getExamStartTime());
                    bean.setReportTime(examBean.getReportTime());
                    bean.setClassDate(examBean.getClassDate());
                    bean.setClassStartTime(examBean.getClassStartTime());
                    bean.setClassEndTime(examBean.getClassEndTime());
                    // The dialog kind is mockType + 2, so types 0 and 1 become 2 and 3, and it is
                    // shown with an empty fragment tag.
                    MockShareDialog.getInstance().create(context, bean, mockType+2).show(context.getSupportFragmentManager(), "");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel body) {

            }
        });
    }
}
