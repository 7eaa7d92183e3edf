/*
 * Builds the course home screen as a RecyclerView whose rows come from one mixed list of objects.
 * getItemViewType picks each row's type from the runtime class of the entry, or for a list entry
 * from the class of its first element. onCreateViewHolder inflates the matching layout, the
 * ViewHolder constructor looks up that layout's views, and onBindViewHolder fills them and wires
 * taps to the shared OnItemClickListener with an action code. One extra placeholder row always
 * follows the data, and position 0 is the learn row whenever the list is non-empty. Binding
 * records row heights in fields, and setPlaceView later subtracts them from the screen height to
 * size that placeholder, so it has an effect only after the placeholder row has been bound.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.ScreenUtils;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.bean.FunctionBean;
import com.evdanix.ai_class.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleBean;
import com.evdanix.ai_class.ui_new.course_home.other.AiCourseHomeBannerView;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.library.utils.MarginUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

import androidx.annotation.NonNull;

public class CourseHomeAdapter extends RecyclerView.Adapter<CourseHomeAdapter.ViewHolder> {
    //功能模块
    public static final int FUNCTION_ADP = 2;
    /**
     * Codes 21 to 25 are not view types; they go as the third argument of OnItemClick to say which
     * function entry was tapped.
     */
    public static final int FUNCTION_ADP_TK = 21;
    public static final int FUNCTION_ADP_VIDEO = 22;
    public static final int FUNCTION_ADP_DY = 23;
    public static final int FUNCTION_ADP_PDF = 24;
    /**
     * This has the same value, 25, as the bare literal used as the banner row's view type, and
     * banner taps report this code.
     */
    public static final int FUNCTION_ADP_AD = 25;
    //模考
    public static final int MOCK_ADP = 3;
    /**
     * Action codes for taps inside the mock exam row; 36 carries a message string as the data
     * argument instead of a bean.
     */
    public static final int MOCK_ADP_JUMP_TK = 31;
    public static final int MOCK_ADP_JUMP_LIVING = 32;
    public static final int MOCK_ADP_JUMP_REPLAY = 33;
    public static final int MOCK_ADP_JUMP_PDF = 34;
    public static final int MOCK_ADP_JUMP_MOCK = 35;
    public static final int MOCK_ADP_JUMP_TOAST = 36;
    public static final int MOCK_ADP_SHOW_RED_DIALOG = 37;
    //信息标题
    public static final int ITEM_TITLE_ADP = 4;
    //学习分类
    public static final int LEARN_ADP = 1;
    /**
     * Action codes sent by the four entries of the learn row, always with position 0 and null
     * data.
     */
    public static final int LEARN_ADP_MAIN = 11;
    public static final int LEARN_ADP_ZX = 12;
    public static final int LEARN_ADP_OTHER = 13;
    public static final int LEARN_ADP_WORK = 14;
    //服务
    public static final int SERVICE_ADP = 5;
    //管班老师
    public static final int TCP_ADP = 6;
    public static final int TCP_ADP_INFO = 61;
    //最后一个占位view
    public static final int LAST_ADP = 7;
    //老师对话
    public static final int TEACHER_DIALOGUE_ADP = 8;
    /**
     * Action codes for the teacher dialogue row; the live, replay and subscribe codes carry the
     * TeacherDialogueBean as data.
     */
    public static final int TEACHER_DIALOGUE_MORE_ADP = 81;
    public static final int TEACHER_DIALOGUE_PDF_ADP = 82;
    public static final int TEACHER_DIALOGUE_SUB_ADP = 83;
    public static final int TEACHER_DIALOGUE_LIVING_ADP = 84;
    public static final int TEACHER_DIALOGUE_REPLAY_ADP = 85;
    public static final int TEACHER_DIALOGUE_RED_ADP = 86;
    /**
     * Used to inflate layouts, read resources and, in setPlaceView, cast to Activity, so it must
     * be an Activity before any non-GONE placeholder status is set.
     */
    private Context mContext;
    /**
     * The same listener instance is handed to the nested service and tcp adapters, so every row on
     * the screen reports through it.
     */
    private OnItemClickListener listener;
    /**
     * Kept by reference from the constructor; each entry's class, or its first element's class for
     * a List, decides its row type.
     */
    private List<Object> mDataArrayList;
    /**
     * These heights stay 0 until the matching row has been bound and, for most of them, laid out;
     * setPlaceView subtracts them as they stand at call time.
     */
    int itemADPHeight;//课程首页的图标adp高度
    int itemMOCKHeight;//全部模考adp高度
    int itemTitleHeight;//信息标题adp高度
    int itemServiceHeight;//服务的adp高度
    int itemTCPHeight;//管班老师的adp高度
    int itemTDHeight;//老师讲授的adp高度
    /**
     * Changed only by setPlaceView, and read back through getPlaceViewStatus, which reports GONE
     * while no placeholder view exists.
     */
    private PlaceViewStatus status = PlaceViewStatus.GONE;
    /**
     * Set when the trailing placeholder row binds and kept afterwards; setPlaceView resizes this
     * view.
     */
    View placeView = null;


    /**
     * The list is stored, not copied, so later changes by the caller are seen once the adapter is
     * notified.
     */
    public CourseHomeAdapter(Context context, List<Object> dataArrayList, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.listener = onItemClickListener;
        this.mDataArrayList = dataArrayList;
    }

    /**
     * Returns the same list the adapter reads, so edits through it change what the next bind
     * shows.
     */
    public List<Object> getmDataArrayList() {
        return mDataArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LEARN_ADP) {//学习
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_learn, parent, false), viewType);
        } else if (viewType == 25) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_banner, parent, false), viewType);
        } else if (viewType == FUNCTION_ADP) {
            //题库 视频 讲义 pdf
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_function, parent, false), viewType);
        } else if (viewType == TEACHER_DIALOGUE_ADP) {
            //老师讲授
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_teacher_dialogue, parent, false), viewType);
        } else if (viewType == MOCK_ADP) {
            //全部模考的item
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_mock, parent, false), viewType);
        } else if (viewType == ITEM_TITLE_ADP) {
            //标题
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_title, parent, false), viewType);
        } else if (viewType == SERVICE_ADP) {
            //服务
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_service, parent, false), viewType);
        } else if (viewType == TCP_ADP) {
            // Holds a nested vertical list of tcp entries bound later with CourseTcpAdapter.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_tcp_rlv, parent, false), viewType);
        } else if (viewType == LAST_ADP) {
            // The trailing placeholder row whose height setPlaceView adjusts.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(AiClassRes.LayoutRes.ai_item_course_home_last_replace, parent, false), viewType);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Resets the existing row params to wrap content on every bind so each reused row measures
        // from its content.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Switches on the type stored in the holder at creation instead of asking getItemViewType
        // again.
        switch (holder.viewType) {
            case LEARN_ADP://学习
                // The learn row reads no data from the list; each of its four areas only reports a
                // fixed code.
                ClickHelper.setClickListener(holder.v_homework_bg, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, LEARN_ADP_WORK);
                    }
                });

                ClickHelper.setClickListener(holder.v_zx_bg, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, LEARN_ADP_ZX);
                    }
                });
                ClickHelper.setClickListener(holder.v_main_course_bg, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, LEARN_ADP_MAIN);
                    }
                });
                ClickHelper.setClickListener(holder.v_other_bg, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, LEARN_ADP_OTHER);
                    }
                });
                break;
            case 25:
                // The unchecked cast holds because getItemViewType returns 25 only for a non-empty
                // list whose first element is a BannerEntity.
                List<BannerEntity> functionList = (List<BannerEntity>) mDataArrayList.get(position);
                if (CollectionUtils.isListNotEmpty(functionList)) {
                    holder.banner_course_home.setSource(functionList, 8);
                    holder.banner_course_home.setOnItemClickL(new BaseBanner.OnItemClickL() {
                        @Override
                        public void onItemClick(Object item, int position) {
                            // This handler checks listener for null; most other handlers in this
                            // method call it directly and so need a non-null listener from the
                            // constructor.
                            if (listener != null){
                                // Passes the tapped banner object as data so the listener can tell
                                // which banner was chosen.
                                listener.OnItemClick(0,item,FUNCTION_ADP_AD);
                            }
                        }
                    });
                }
                break;
            case FUNCTION_ADP:
                // Both substitute views are hidden first, then shown again only for a feature the
                // frame helper reports as switched off.
                holder.v_replace_five.setVisibility(View.GONE);
                holder.v_replace_six.setVisibility(View.GONE);
                // With the question bank off, its tap area, icon and label are hidden and the
                // fifth substitute view fills the slot.
                if (!AiClassFrameHelper.getInstance().isShowClassQBank()) {
                    //题库
                    holder.v_replace_first.setVisibility(View.GONE);
                    holder.v_replace_five.setVisibility(View.VISIBLE);
                    holder.iv_func_tk.setVisibility(View.GONE);
                    holder.tv_func_tk.setVisibility(View.GONE);
                }
                // With video off, the same swap happens for the video slot using the sixth
                // substitute view.
                if (!AiClassFrameHelper.getInstance().isShowClassVideo()) {
                    //录播
                    holder.v_replace_second.setVisibility(View.GONE);
                    holder.v_replace_six.setVisibility(View.VISIBLE);
                    holder.iv_func_video.setVisibility(View.GONE);
                    holder.tv_func_video.setVisibility(View.GONE);
                }
                // Listeners are attached even when the view was just hidden; a gone view receives
                // no taps.
                ClickHelper.setClickListener(holder.v_replace_first, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, FUNCTION_ADP_TK);
                    }
                });
                ClickHelper.setClickListener(holder.v_replace_second, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, FUNCTION_ADP_VIDEO);
                    }
                });
                ClickHelper.setClickListener(holder.v_replace_three, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, FUNCTION_ADP_DY);
                    }
                });
                ClickHelper.setClickListener(holder.v_replace_four, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, FUNCTION_ADP_PDF);
                    }
                });
                // Posting defers the read until after layout, because before it getHeight returns
                // 0; the value feeds setPlaceView.
                holder.cl_item_adp.post(new Runnable() {
                    @Override
                    public void run() {
                        itemADPHeight = holder.cl_item_adp.getHeight();
                    }
                });
                break;
            case TEACHER_DIALOGUE_ADP://老师讲授
                // The cast holds because getItemViewType returns this type only for
                // TeacherDialogueBean entries.
                TeacherDialogueBean teacherDialogueBean = (TeacherDialogueBean) mDataArrayList.get(position);
                ClickHelper.setClickListener(holder.v_td_more_click, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnItemClick(0, null, TEACHER_DIALOGUE_MORE_ADP);
                    }
                });
                // A notice value of 1 shows the red envelope and wires it; any other value hides
                // it.
                if (teacherDialogueBean.getRedpackNotice() == 1) {
                    holder.iv_td_red_envelope.setVisibility(View.VISIBLE);
                    ClickHelper.setClickListener(holder.iv_td_red_envelope, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnItemClick(0, null, TEACHER_DIALOGUE_RED_ADP);
                        }
                    });
                } else {
                    holder.iv_td_red_envelope.setVisibility(View.GONE);
                }
                // Uses the view's layout param sizes as the decode size and the same default face
                // drawable for placeholder and failure; if both sizes are WRAP_CONTENT,
                // loadNetImageByWH returns and no image is requested.
                loadNetImageByWH(mContext, holder.dv_td_teacher, Uri.parse(UrlUtils.getFullUrl(teacherDialogueBean.getSmallImg())),
                        holder.dv_td_teacher.getLayoutParams().width, holder.dv_td_teacher.getLayoutParams().height,
                        mContext.getResources().getDrawable(AiClassRes.Drawable2.ai_v542_def_course_home_td_face),
                        mContext.getResources().getDrawable(AiClassRes.Drawable2.ai_v542_def_course_home_td_face));
                holder.tv_td_course_name.setText(teacherDialogueBean.getName());
                // Shows the date as month.day when the class date is in the current year and
                // year.month.day otherwise, followed by a space, the start time, a dash and the
                // end time.
                holder.tv_td_time.setText(DateUtils2.formatDate(teacherDialogueBean.getClassDate(),
                        DateUtils2.isThisYear(teacherDialogueBean.getClassDate()) ? "MM.dd" : "yyyy.MM.dd") + " "
                        + teacherDialogueBean.getClassStartTime() + "-" + teacherDialogueBean.getClassEndTime());
                // The subscription count is followed by a fixed suffix.
                holder.tv_td_sub_num.setText(teacherDialogueBean.getSubscribCount() + "预约");
                // The courseware entry appears only for a non-empty URL ending in ".pdf", which is
                // case sensitive, so ".PDF" hides it.
                if (CollectionUtils.isNotEmpty(teacherDialogueBean.getPptUrl()) && teacherDialogueBean.getPptUrl().endsWith(".pdf")) {
                    holder.v_td_course_ware.setVisibility(View.VISIBLE);
                    // A PDF state of 1 shows the downloading gif; any other state shows the arrow
                    // image.
                    if (teacherDialogueBean.getStatePdf() != 1) {
                        ImageHelper.loadImage(holder.sdv_td_course_ware, Integer.valueOf(AiClassRes.Drawable2.ai_v468_item_lesson_arror));
                    } else {
                        ImageHelper.loadGif(holder.sdv_td_course_ware, AiClassRes.Drawable2.ai_v468_item_kejian_downing);
                    }
                    ClickHelper.setClickListener(holder.v_td_course_ware, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnItemClick(0, null, TEACHER_DIALOGUE_PDF_ADP);
                        }
                    });
                } else {
                    holder.v_td_course_ware.setVisibility(View.GONE);
                }
                // States 0, 1 and 2 each set the type icon, the state image and the tap code; any
                // other value sets none of them, so a reused holder keeps what its previous row
                // had.
                if (teacherDialogueBean.getStates() == 0) {
                    holder.iv_td_course_type.setImageResource(AiClassRes.Drawable2.ai_v542_ic_td_live);
                    // For a lesson not yet started, subscribe status 1 shows the subscribed image
                    // and anything else the subscribe image.
                    if (teacherDialogueBean.getSubscribeStatus() == 1) {
                        ImageHelper.loadImage(holder.iv_td_state, Integer.valueOf(AiClassRes.Drawable2.ai_v542_ic_td_subed));
                    } else {
                        ImageHelper.loadImage(holder.iv_td_state, Integer.valueOf(AiClassRes.Drawable2.ai_v542_ic_td_sub));
                    }
                    ClickHelper.setClickListener(holder.v_td_content, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the bean so the listener knows which lesson to subscribe to.
                            listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_SUB_ADP);
                        }
                    });
                } else if (teacherDialogueBean.getStates() == 1) {
                    holder.iv_td_course_type.setImageResource(AiClassRes.Drawable2.ai_v542_ic_td_live);
                    ImageHelper.loadGif(holder.iv_td_state, AiClassRes.Drawable2.ai_v542_gif_living);
                    ClickHelper.setClickListener(holder.v_td_content, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_LIVING_ADP);
                        }
                    });
                } else if (teacherDialogueBean.getStates() == 2) {
                    holder.iv_td_course_type.setImageResource(AiClassRes.Drawable2.ai_v542_ic_td_record);
                    ImageHelper.loadImage(holder.iv_td_state, Integer.valueOf(AiClassRes.Drawable2.ai_v542_ic_td_replay));
                    ClickHelper.setClickListener(holder.v_td_content, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnItemClick(0, teacherDialogueBean, TEACHER_DIALOGUE_REPLAY_ADP);
                        }
                    });
                }
                holder.cl_item_teacher_dialogue.post(new Runnable() {
                    @Override
                    public void run() {
                        itemTDHeight = holder.cl_item_teacher_dialogue.getHeight();
                    }
                });
                break;
            case MOCK_ADP://全部模考的item
                // The MockAndPdfBean is fetched from the list once for each of its three getters.
                MockExamBean classMockExamBean = ((MockAndPdfBean) mDataArrayList.get(position)).getMockExamBean();
                TextDownBean textDownBean = ((MockAndPdfBean) mDataArrayList.get(position)).getTextDownBean();
                // When more is enabled, the link and the tip image both report MOCK_ADP_JUMP_MOCK;
                // otherwise both are hidden.
                if (((MockAndPdfBean) mDataArrayList.get(position)).isShowMore()) {
                    holder.tv_mock_more.setVisibility(View.VISIBLE);
                    holder.iv_mock_tip.setVisibility(View.VISIBLE);
                    ClickHelper.setClickListener(holder.tv_mock_more, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnItemClick(0, null, MOCK_ADP_JUMP_MOCK);
                        }
                    });
                    ClickHelper.setClickListener(holder.iv_mock_tip, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.OnItemClick(0, null, MOCK_ADP_JUMP_MOCK);
                        }
                    });
                } else {
                    holder.tv_mock_more.setVisibility(View.GONE);
                    holder.iv_mock_tip.setVisibility(View.GONE);
                }
                // The current time is read once per bind, and the report click below compares
                // against this value rather than the time of the tap.
                long nowTime = TimeUtils2.getCurrentTime();
                // An empty name falls back to the default mock exam string.
                if (CollectionUtils.isNotEmpty(classMockExamBean.getName())) {
                    holder.tv_mock_name.setText(classMockExamBean.getName());
                } else {
                    holder.tv_mock_name.setText(mContext.getText(AiClassRes.StringRes.ai_mock_exam));
                }

                // The score shows only when a record exists, its paper status is 3, its write
                // status is 100 and the exam end time has passed; failing any one of these hides
                // all four score views.
                if (classMockExamBean.getClassMockExamRecordBean() == null ||
                        classMockExamBean.getClassMockExamRecordBean().getPaperStatus() != 3
                        || classMockExamBean.getClassMockExamRecordBean().getWriteStatus() != 100
                        || nowTime < classMockExamBean.getExamEndTime()) {
                    //模考未提交交卷成功
                    holder.sdv_mock_score.setVisibility(View.GONE);
                    holder.v_mock_score_line.setVisibility(View.GONE);
                    holder.tv_mock_score_tip.setVisibility(View.GONE);
                    holder.tv_mock_score_num.setVisibility(View.GONE);
                } else {
                    //模考提交交卷成功
                    holder.sdv_mock_score.setVisibility(View.VISIBLE);
                    holder.v_mock_score_line.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_tip.setVisibility(View.VISIBLE);
                    holder.tv_mock_score_num.setVisibility(View.VISIBLE);
                    MockExamRecordBean recordBean = classMockExamBean.getClassMockExamRecordBean();
                    // Rounds to one decimal and drops a trailing zero. For example, 87.46 formats
                    // to "87.5", so i is 5 and the text reads 87 + ".5". A score of 90.0 formats
                    // to "90.0", so i stays 0 and the text reads "90". With a decimal the integer
                    // part is taken by truncating the raw score; without one the raw score is
                    // rounded to the nearest integer, so 87.96 reads "88". DecimalFormat uses
                    // the default locale, so where the separator is not "." the check fails and
                    // only the integer part shows.
                    DecimalFormat df = new DecimalFormat("#.0");
                    int i = 0;
                    String strScore = df.format(recordBean.getScore());
                    if (strScore.contains(".") && !strScore.contains(".0")) {
                        String iString = strScore.substring(strScore.length() - 1);
                        i = Integer.parseInt(iString);
                    }
                    if (i == 0) {
                        holder.tv_mock_score_num.setText(Math.round(recordBean.getScore()) + "");
                    } else {
                        holder.tv_mock_score_num.setText((int) recordBean.getScore() + "." + i);
                    }
                }
                // A non-positive authority user id hides the whole live and video section,
                // including the red envelope.
                if (classMockExamBean.getAuthorityUserId() <= 0) {
                    holder.v_mock_video_replace.setVisibility(View.GONE);
                    holder.tv_mock_video_title.setVisibility(View.GONE);
                    holder.iv_mock_red_envelope.setVisibility(View.GONE);
                    holder.tv_mock_video_time_1.setVisibility(View.GONE);
                    holder.tv_mock_video_time_2.setVisibility(View.GONE);
                    holder.v_video_line_v.setVisibility(View.GONE);
                    holder.v_mock_video_1.setVisibility(View.GONE);
                    holder.v_mock_video_2.setVisibility(View.GONE);
                    holder.sdv_mock_video_1.setVisibility(View.GONE);
                    holder.tv_mock_video_1.setVisibility(View.GONE);
                    holder.sdv_mock_video_2.setVisibility(View.GONE);
                    holder.tv_mock_video_2.setVisibility(View.GONE);
                } else {
                    holder.v_mock_video_replace.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_title.setVisibility(View.VISIBLE);
                    // Red envelope notice 1 shows and wires the envelope; other values hide it.
                    if (classMockExamBean.getRedpackNotice() == 1) {
                        holder.iv_mock_red_envelope.setVisibility(View.VISIBLE);
                        ClickHelper.setClickListener(holder.iv_mock_red_envelope, new BaseClickHelper.OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.OnItemClick(0, null, MOCK_ADP_SHOW_RED_DIALOG);
                            }
                        });
                    } else {
                        holder.iv_mock_red_envelope.setVisibility(View.GONE);
                    }
                    // Every part of the section is made visible first, then the live label and the
                    // handout label are hidden below when their data is missing.
                    holder.tv_mock_video_time_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_time_2.setVisibility(View.VISIBLE);
                    holder.v_video_line_v.setVisibility(View.VISIBLE);
                    holder.v_mock_video_1.setVisibility(View.VISIBLE);
                    holder.v_mock_video_2.setVisibility(View.VISIBLE);
                    holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_1.setVisibility(View.VISIBLE);
                    holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                    holder.tv_mock_video_2.setVisibility(View.VISIBLE);
                    // The live label needs a positive class date and type and non-empty start and
                    // end times; its state then picks not-begun, living or replay, and any other
                    // state leaves the label's previous text and listener.
                    if (classMockExamBean.getClassDate() > 0
                            && classMockExamBean.getType() > 0 && CollectionUtils.isNotEmpty(classMockExamBean.getClassStartTime())
                            && CollectionUtils.isNotEmpty(classMockExamBean.getClassEndTime())) {
                        holder.v_mock_video_2.setVisibility(View.VISIBLE);
                        holder.sdv_mock_video_2.setVisibility(View.VISIBLE);
                        holder.tv_mock_video_2.setVisibility(View.VISIBLE);
                        if (classMockExamBean.getStates() == 0) {
                            //直播未开始
                            holder.tv_mock_video_2.setText(mContext.getText(AiClassRes.StringRes.ai_living_not_begun));
                            ImageHelper.loadImage(holder.sdv_mock_video_2, Integer.valueOf(AiClassRes.Drawable2.ai_service_living_not_begun));
                            ClickHelper.setClickListener(holder.v_mock_video_2, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // For a lesson not yet live, the tap sends a message string
                                    // with the toast code instead of opening anything.
                                    listener.OnItemClick(0, "直播未开始", MOCK_ADP_JUMP_TOAST);
                                }
                            });
                        } else if (classMockExamBean.getStates() == 1) {
                            //直播中
                            holder.tv_mock_video_2.setText(mContext.getText(AiClassRes.StringRes.ai_living));
                            ImageHelper.loadGif(holder.sdv_mock_video_2, AiClassRes.Drawable2.ai_service_living);
                            ClickHelper.setClickListener(holder.v_mock_video_2, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the bean so the listener can open this lesson's live
                                    // room.
                                    listener.OnItemClick(0, classMockExamBean, MOCK_ADP_JUMP_LIVING);
                                }
                            });
                        } else if (classMockExamBean.getStates() == 2) {
                            //可回放
                            holder.tv_mock_video_2.setText("回放");
                            ImageHelper.loadImage(holder.sdv_mock_video_2, Integer.valueOf(AiClassRes.Drawable2.ai_service_living_record));
                            ClickHelper.setClickListener(holder.v_mock_video_2, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    listener.OnItemClick(0, classMockExamBean, MOCK_ADP_JUMP_REPLAY);
                                }
                            });
                        }
                    } else {
                        holder.v_mock_video_2.setVisibility(View.GONE);
                        holder.sdv_mock_video_2.setVisibility(View.GONE);
                        holder.tv_mock_video_2.setVisibility(View.GONE);
                    }
                    // Both time labels are filled from the class date combined with each time
                    // string, even when the live label above was hidden.
                    holder.tv_mock_video_time_1.setText(DateUtils2.formatTime(DateUtils2.combineDateAndTime(classMockExamBean.getClassDate(),
                            classMockExamBean.getClassStartTime())));
                    holder.tv_mock_video_time_2.setText(DateUtils2.formatTime(DateUtils2.combineDateAndTime(classMockExamBean.getClassDate(),
                            classMockExamBean.getClassEndTime())));
                    // The handout label shows only for a non-empty URL ending in ".pdf"; its icon
                    // is undownloaded when there is no download record, downloaded for download
                    // state 1 and the downloading gif otherwise.
                    if (classMockExamBean != null && CollectionUtils.isNotEmpty(classMockExamBean.getPptUrl())) {
                        if (classMockExamBean.getPptUrl().endsWith(".pdf")) {
                            holder.v_mock_video_1.setVisibility(View.VISIBLE);
                            holder.sdv_mock_video_1.setVisibility(View.VISIBLE);
                            holder.tv_mock_video_1.setVisibility(View.VISIBLE);
                            if (textDownBean != null) {
                                if (textDownBean.getDownState() == 1) {
                                    holder.sdv_mock_video_1.setImageResource(AiClassRes.Drawable2.ai_service_courseware_downloaded);
                                } else {
                                    ImageHelper.loadGif(holder.sdv_mock_video_1, AiClassRes.Drawable2.ai_service_courseware_downloading);
                                }
                            } else {
                                holder.sdv_mock_video_1.setImageResource(AiClassRes.Drawable2.ai_service_courseware_undownload);
                            }
                        } else {
                            holder.v_mock_video_1.setVisibility(View.GONE);
                            holder.sdv_mock_video_1.setVisibility(View.GONE);
                            holder.tv_mock_video_1.setVisibility(View.GONE);
                        }
                    } else {
                        holder.v_mock_video_1.setVisibility(View.GONE);
                        holder.sdv_mock_video_1.setVisibility(View.GONE);
                        holder.tv_mock_video_1.setVisibility(View.GONE);

                    }
                    // The handout tap is wired whatever the label's visibility and checks listener
                    // for null before reporting.
                    ClickHelper.setClickListener(holder.v_mock_video_1, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.OnItemClick(0, null, MOCK_ADP_JUMP_PDF);
                            }
                        }
                    });
                }
                // A non-positive paper id hides the whole exam section, so no exam button or times
                // are shown.
                if (classMockExamBean.getPaperId() <= 0) {
                    holder.v_mock_exam_replace.setVisibility(View.GONE);
                    holder.tv_mock_exam_title.setVisibility(View.GONE);
                    holder.tv_mock_exam_time_1.setVisibility(View.GONE);
                    holder.tv_mock_exam_time_2.setVisibility(View.GONE);
                    holder.v_exam_line_v.setVisibility(View.GONE);
                    holder.iv_mock_exam.setVisibility(View.GONE);
                    holder.tv_mock_exam_bt.setVisibility(View.GONE);
                    holder.v_exam_click.setVisibility(View.GONE);
                } else {
                    holder.v_mock_exam_replace.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_title.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_time_1.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_time_2.setVisibility(View.VISIBLE);
                    holder.v_exam_line_v.setVisibility(View.VISIBLE);
                    holder.iv_mock_exam.setVisibility(View.VISIBLE);
                    holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                    holder.v_exam_click.setVisibility(View.VISIBLE);
                    // Once start time has passed and a record exists, the button follows the write
                    // status; with no record yet, or before the start, it shows the waiting state,
                    // so an exam that has started but has no record still reads as waiting.
                    if (nowTime >= classMockExamBean.getExamStartTime() && classMockExamBean.getClassMockExamRecordBean() != null) {
                        holder.iv_mock_exam.setVisibility(View.VISIBLE);
                        holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                        MockExamRecordBean recordBean = classMockExamBean.getClassMockExamRecordBean();
                        // Write status 100 means the paper was submitted, so the button offers the
                        // report.
                        if (recordBean.getWriteStatus() == 100) {
                            //交卷成功
                            holder.tv_mock_exam_bt.setText(mContext.getString(AiClassRes.StringRes.ai_mock_see_report));
                            holder.iv_mock_exam.setImageResource(AiClassRes.Drawable2.ai_service_mock_see_report);
                            ClickHelper.setClickListener(holder.v_exam_click, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Before the report time, the tap sends a message containing
                                    // the report time formatted as year-month-day hour:minute
                                    // instead of opening the report.
                                    if (nowTime >= classMockExamBean.getReportTime()) {
                                        listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                    } else {
                                        String time = DateUtils2.formatDate(classMockExamBean.getReportTime(), "yyyy-MM-dd HH:mm");
                                        listener.OnItemClick(0, mContext.getString(AiClassRes.StringRes.ai_mock_not_see_report, time), MOCK_ADP_JUMP_TOAST);
                                    }
                                }
                            });
                        } else if (recordBean.getWriteStatus() == 2 || recordBean.getWriteStatus() == 4
                                || (recordBean.getWriteStatus() == 0 && CollectionUtils.isNotEmpty(recordBean.getUserPaperId()))) {
                            //继续作答
                            holder.tv_mock_exam_bt.setText(mContext.getString(AiClassRes.StringRes.ai_mock_continue));
                            holder.iv_mock_exam.setImageResource(AiClassRes.Drawable2.ai_service_mock_go);
                            ClickHelper.setClickListener(holder.v_exam_click, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventTracker.trackDoExercise("全部试题");
                                    listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                }
                            });
                        } else {
                            //开始考试
                            holder.tv_mock_exam_bt.setText(mContext.getString(AiClassRes.StringRes.ai_mock_begin));
                            holder.iv_mock_exam.setImageResource(AiClassRes.Drawable2.ai_service_mock_go);
                            ClickHelper.setClickListener(holder.v_exam_click, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventTracker.trackDoExercise("全部试题");
                                    listener.OnItemClick(0, null, MOCK_ADP_JUMP_TK);
                                }
                            });
                        }
                    } else {
                        //等待考试
                        holder.iv_mock_exam.setVisibility(View.VISIBLE);
                        holder.tv_mock_exam_bt.setVisibility(View.VISIBLE);
                        holder.tv_mock_exam_bt.setText("等待考试");
                        holder.iv_mock_exam.setImageResource(AiClassRes.Drawable2.ai_service_mock_wait);
                        // While waiting, the tap only sends a not-started message with the toast
                        // code.
                        ClickHelper.setClickListener(holder.v_exam_click, new BaseClickHelper.OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.OnItemClick(0, "考试尚未开始", MOCK_ADP_JUMP_TOAST);
                            }
                        });
                    }
                    // The first label shows the exam start time and the second the report time.
                    holder.tv_mock_exam_time_1.setText(DateUtils2.formatTime(classMockExamBean.getExamStartTime()));
                    holder.tv_mock_exam_time_2.setText(DateUtils2.formatTime(classMockExamBean.getReportTime()));
                }
                // Reads the laid-out height after layout for setPlaceView, the same way as the
                // function row.
                holder.cl_item_mock.post(new Runnable() {
                    @Override
                    public void run() {
                        itemMOCKHeight = holder.cl_item_mock.getHeight();
                    }
                });
                break;
            case ITEM_TITLE_ADP://标题
                // The cast holds because this type is chosen only for TitleBean entries.
                TitleBean titleBean = (TitleBean) mDataArrayList.get(position);
                holder.tv_item_title.setText(titleBean.getTitle());
                // Read at bind time, before layout, so this is often 0; getItemTitleHeight then
                // substitutes 82dp.
                itemTitleHeight = holder.cl_item_title.getHeight();
                break;
            case SERVICE_ADP://服务
                // Each bind creates a new horizontal layout manager and a new CourseServiceAdapter
                // over the entry's list, sharing this adapter's listener.
                List<AbsServiceNew> serviceBeanList = (List<AbsServiceNew>) mDataArrayList.get(position);
                LinearLayoutManager linearLayoutManager = new SafeLinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.rlv_service_subject.setLayoutManager(linearLayoutManager);
                holder.rlv_service_subject.setAdapter(new CourseServiceAdapter(mContext, serviceBeanList, listener));
                // Also read before layout, so getItemServiceHeight falls back to 102dp while this
                // is 0.
                itemServiceHeight = holder.cl_item_service.getHeight();
                break;
            case TCP_ADP:
                // The tcp list uses the layout manager's default orientation, which is vertical.
                List<TcpBean> tcpBeanList = (List<TcpBean>) mDataArrayList.get(position);
                holder.rlv_tcp.setLayoutManager(new SafeLinearLayoutManager(mContext));
                holder.rlv_tcp.setAdapter(new CourseTcpAdapter(mContext, tcpBeanList, listener));
                // Posted so the nested list's height is read after it has been laid out.
                holder.rlv_tcp.post(new Runnable() {
                    @Override
                    public void run() {
                        itemTCPHeight = holder.rlv_tcp.getHeight();
                    }
                });
                break;
            case LAST_ADP://最后一个替换view
                // Capturing the placeholder here is what lets setPlaceView act; until this row
                // binds, setPlaceView returns at once.
                this.placeView = holder.place_view_tcp;
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra position beyond the data holds the placeholder row; an empty list still yields
        // one row.
        return mDataArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mDataArrayList.size()) {
            return LAST_ADP;
        } else if (position == 0) {
            // Position 0 is the learn row whatever object sits at index 0, so that entry is never
            // read for display.
            return LEARN_ADP;
        } else if (mDataArrayList.get(position) instanceof List) {
            // A list entry is typed by its first element only; an empty list or an unknown element
            // class falls through to -1.
            List list = ((List) mDataArrayList.get(position));
            if (CollectionUtils.isListNotEmpty(list)) {
                if (list.get(0) instanceof AbsServiceNew) {
                    return SERVICE_ADP;
                } else if (list.get(0) instanceof BannerEntity) {
                    return 25;
                } else if (list.get(0) instanceof TcpBean) {
                    return TCP_ADP;
                }
            }
        } else if (mDataArrayList.get(position) instanceof TitleBean) {
            return ITEM_TITLE_ADP;
        } else if (mDataArrayList.get(position) instanceof FunctionBean) {
            return FUNCTION_ADP;
        } else if (mDataArrayList.get(position) instanceof TeacherDialogueBean) {
            return TEACHER_DIALOGUE_ADP;
        } else if (mDataArrayList.get(position) instanceof MockAndPdfBean) {
            return MOCK_ADP;
        }
        // -1 matches no branch in onCreateViewHolder, which then returns null.
        return -1;
    }

    /**
     * Picks which recorded row heights setPlaceView subtracts from the usable screen height; GONE
     * uses a fixed small height instead.
     */
    public enum PlaceViewStatus {
        SERVICE,//占位服务加上
        SERVICE_NT,//占位服务不加上
        GONE,//隐藏
        ASSIST,//占位卡片加上
        ASSIST_NT,//占位卡片不加上
        TCP//占位管班老师
    }

    /**
     * Null until the placeholder row has been bound.
     */
    public View getPlaceView() {
        return placeView;
    }

    /**
     * Reports GONE whenever no placeholder exists, regardless of the status last passed to
     * setPlaceView.
     */
    public PlaceViewStatus getPlaceViewStatus() {
        if (placeView == null) {
            return PlaceViewStatus.GONE;
        }
        return status;
    }

    /**
     * Without a placeholder, the call returns before storing the status, so an early call is lost
     * and getPlaceViewStatus still reports GONE.
     */
    public void setPlaceView(@NonNull PlaceViewStatus status) {
        if (placeView == null) {
            return;
        }
        this.status = status;
        if (status == PlaceViewStatus.GONE) {
            // GONE gives the placeholder full width and a fixed 25dp height.
            placeView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, CollectionUtils.dp2px(25.0f)));
        } else {
            //当前手机具有底部菜单键
            int navigationBarHeight = 0;
            // The context is cast to Activity here, so a non-Activity context throws
            // ClassCastException for any status other than GONE.
            if (ScreenUtils.isNavigationBarExist((Activity) mContext)) {
                //垂直方向底部菜单的高度
                navigationBarHeight = ScreenUtils.getNavigationBarHeight(mContext);
            }
            // Usable height is the screen height minus the status bar, a fixed 90dp and any
            // navigation bar; for example 2000 minus 60, minus 270 for 90dp at density 3, minus 0
            // gives 1670.
            int height = CollectionUtils.getScreenHeight() - CollectionUtils.getStatusBarHeight(ContextHelper.getContext()) - CollectionUtils.dp2px(90.0f) - navigationBarHeight;
            // ASSIST subtracts the function, teacher dialogue, mock, tcp and service rows and two
            // titles; ASSIST_NT drops the tcp row and one title.
            if (status == PlaceViewStatus.ASSIST) {//占位高度
                //所有adp的高度加上两个Title的高度加上服务高度加上tcp高度，再用总屏幕高度减
                height = height - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight() - getItemServiceHeight()
                        - getItemTitleHeight() - itemTCPHeight;
            } else if (status == PlaceViewStatus.ASSIST_NT) {//占位高度
                //所有adp的高度加上一个Title的高度加上服务高度，再用总屏幕高度减
                height = height - itemADPHeight - itemTDHeight - itemMOCKHeight - getItemTitleHeight()
                        - getItemServiceHeight();
            } else if (status == PlaceViewStatus.SERVICE) {
                //加上服务占位，不加卡片占位
                height = height
                        - getItemTitleHeight() - getItemServiceHeight()
                        - getItemTitleHeight() - itemTCPHeight;
            } else if (status == PlaceViewStatus.SERVICE_NT) {
                //加上服务占位，不加卡片占位
                height = height
                        - getItemTitleHeight()
                        - getItemServiceHeight();
            } else if (status == PlaceViewStatus.TCP) {
                // TCP subtracts only one title and the tcp list height.
                height = height
                        - getItemTitleHeight() - itemTCPHeight;
            }
            // A non-positive result, as when the rows above already fill the screen, is replaced
            // by 25dp.
            if (height <= 0) {
                height = CollectionUtils.dp2px(25.0f);
            }
            // The -1 width is MATCH_PARENT; new ConstraintLayout params replace the old ones, so
            // any margins or constraints they held are dropped.
            placeView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, height));
        }
    }

    /**
     * Falls back to 82dp while the title height has not been recorded or read as 0.
     */
    public int getItemTitleHeight() {
        if (itemTitleHeight <= 0) {
            return CollectionUtils.dp2px(82.0f);
        }
        return itemTitleHeight;
    }

    /**
     * Falls back to 102dp while the service height has not been recorded or read as 0.
     */
    public int getItemServiceHeight() {
        if (itemServiceHeight <= 0) {
            return CollectionUtils.dp2px(102.0f);
        }
        return itemServiceHeight;
    }

    /**
     * Holds view references for one row type; fields belonging to other types stay null, so
     * binding must use the same type the holder was created with.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        /**
         * Stored at creation and used by onBindViewHolder's switch.
         */
        int viewType;
        //轮播图
        AiCourseHomeBannerView banner_course_home;
        //全部模考
        ImageView iv_mock_red_envelope;
        TextView tv_mock_name;//名称
        TextView tv_mock_exam_title;
        TextView tv_mock_video_title;//视频回放
        TextView tv_mock_exam_time_1;//考试时间
        TextView tv_mock_exam_time_2;//报告时间
        TextView tv_mock_video_time_1;//直播开始时间
        TextView tv_mock_video_time_2;//直播结束时间
        TextView tv_mock_video_1;//讲义
        TextView tv_mock_video_2;//直播
        View v_exam_click;//开始考试
        View v_mock_video_1;//讲义的label
        View v_mock_video_2;//直播的label
        SimpleDraweeView sdv_mock_video_1;//讲义的图标
        SimpleDraweeView sdv_mock_video_2;//直播的图标
        ImageView iv_mock_exam;//开始考试的按钮的icon
        TextView tv_mock_exam_bt;//开始考试的按钮
        SimpleDraweeView sdv_mock_score;//分数的图标
        View v_mock_score_line;//分数的分割线
        TextView tv_mock_score_tip;//分数的提示
        TextView tv_mock_score_num;//分数
        View iv_mock_tip;
        View tv_mock_more;
        ConstraintLayout cl_item_mock;//全部模考的item
        View v_mock_exam_replace;//全部模考标题
        View v_mock_video_replace;//视频回放标题
        View v_exam_line_v;//考试时间的竖线
        View v_video_line_v;//直播时间的竖线
        //信息标题
        TextView tv_item_title;
        ConstraintLayout cl_item_title;
        //服务
        RecyclerView rlv_service_subject;
        ConstraintLayout cl_item_service;
        //管班老师
        RecyclerView rlv_tcp;
        //老师对话
        SimpleDraweeView dv_td_teacher;
        ImageView iv_td_course_type;
        TextView tv_td_time;
        TextView tv_td_course_name;
        TextView tv_td_sub_num;
        View v_td_course_ware;
        SimpleDraweeView sdv_td_course_ware;
        SimpleDraweeView iv_td_state;
        View v_td_content;
        View cl_item_teacher_dialogue;
        View v_td_more_click;
        ImageView iv_td_red_envelope;
        //课程首页的功能adp
        View v_replace_four;//PDF替换view
        View v_replace_three;//打印替换view
        View v_replace_first;//题库替换view
        View v_replace_second;//视频替换view
        View v_replace_five;//题库未开通的view
        View v_replace_six;//视频未开通的view
        View iv_func_video;//视频icon
        View tv_func_video;//视频tv
        View iv_func_tk;//题库icon
        View tv_func_tk;//题库tv
        ConstraintLayout cl_item_adp;//adp整个item
        //占位view
        View place_view_tcp;

        //首页4个icon的adp
        View v_main_course_bg;//主修课
        View v_zx_bg;//自习室
        View v_other_bg;//辅修课
        View v_homework_bg;//作业军团

        /**
         * Looks up only the views of the given type's layout; if the layout lacks an id, that
         * field is null.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            view = itemView;
            this.viewType = viewType;
            // The banner type 25 needs only the banner view.
            if (viewType == 25) {
                banner_course_home = itemView.findViewById(AiClassRes.IdRes.banner_course_home);
            } else if (viewType == LEARN_ADP) {
                v_main_course_bg = itemView.findViewById(AiClassRes.IdRes.v_main_course_bg);
                v_zx_bg = itemView.findViewById(AiClassRes.IdRes.v_zx_bg);
                v_other_bg = itemView.findViewById(AiClassRes.IdRes.v_other_bg);
                v_homework_bg = itemView.findViewById(AiClassRes.IdRes.v_homework_bg);

            } else if (viewType == FUNCTION_ADP) {
                //课程首页的功能adp
                v_replace_four = itemView.findViewById(AiClassRes.IdRes.v_replace_four);
                v_replace_three = itemView.findViewById(AiClassRes.IdRes.v_replace_three);
                v_replace_first = itemView.findViewById(AiClassRes.IdRes.v_replace_first);
                v_replace_second = itemView.findViewById(AiClassRes.IdRes.v_replace_second);
                v_replace_five = itemView.findViewById(AiClassRes.IdRes.v_replace_five);
                v_replace_six = itemView.findViewById(AiClassRes.IdRes.v_replace_six);
                iv_func_video = itemView.findViewById(AiClassRes.IdRes.iv_func_video);
                tv_func_video = itemView.findViewById(AiClassRes.IdRes.tv_func_video);
                iv_func_tk = itemView.findViewById(AiClassRes.IdRes.iv_func_tk);
                tv_func_tk = itemView.findViewById(AiClassRes.IdRes.tv_func_tk);
                cl_item_adp = itemView.findViewById(AiClassRes.IdRes.cl_item_adp);
            } else if (viewType == TEACHER_DIALOGUE_ADP) {
                cl_item_teacher_dialogue = itemView.findViewById(AiClassRes.IdRes.cl_item_teacher_dialogue);
                v_td_more_click = itemView.findViewById(AiClassRes.IdRes.v_td_more_click);
                dv_td_teacher = itemView.findViewById(AiClassRes.IdRes.dv_td_teacher);
                iv_td_course_type = itemView.findViewById(AiClassRes.IdRes.iv_td_course_type);
                tv_td_time = itemView.findViewById(AiClassRes.IdRes.tv_td_time);
                tv_td_course_name = itemView.findViewById(AiClassRes.IdRes.tv_td_course_name);
                tv_td_sub_num = itemView.findViewById(AiClassRes.IdRes.tv_td_sub_num);
                v_td_course_ware = itemView.findViewById(AiClassRes.IdRes.v_td_course_ware);
                sdv_td_course_ware = itemView.findViewById(AiClassRes.IdRes.sdv_td_course_ware);
                iv_td_state = itemView.findViewById(AiClassRes.IdRes.iv_td_state);
                v_td_content = itemView.findViewById(AiClassRes.IdRes.v_td_content);
                iv_td_red_envelope = itemView.findViewById(AiClassRes.IdRes.iv_td_red_envelope);
            } else if (viewType == MOCK_ADP) {
                //全部模考的item
                iv_mock_red_envelope = itemView.findViewById(AiClassRes.IdRes.iv_mock_red_envelope);
                tv_mock_name = itemView.findViewById(AiClassRes.IdRes.tv_mock_name);
                tv_mock_exam_title = itemView.findViewById(AiClassRes.IdRes.tv_mock_exam_title);
                tv_mock_video_title = itemView.findViewById(AiClassRes.IdRes.tv_mock_video_title);
                tv_mock_exam_time_1 = itemView.findViewById(AiClassRes.IdRes.tv_mock_exam_time_1);
                tv_mock_exam_time_2 = itemView.findViewById(AiClassRes.IdRes.tv_mock_exam_time_2);
                tv_mock_video_time_1 = itemView.findViewById(AiClassRes.IdRes.tv_mock_video_time_1);
                tv_mock_video_time_2 = itemView.findViewById(AiClassRes.IdRes.tv_mock_video_time_2);
                tv_mock_video_1 = itemView.findViewById(AiClassRes.IdRes.tv_mock_video_1);
                tv_mock_video_2 = itemView.findViewById(AiClassRes.IdRes.tv_mock_video_2);
                v_exam_click = itemView.findViewById(AiClassRes.IdRes.v_exam_click);
                v_mock_video_1 = itemView.findViewById(AiClassRes.IdRes.v_mock_video_1);
                v_mock_video_2 = itemView.findViewById(AiClassRes.IdRes.v_mock_video_2);
                sdv_mock_video_1 = itemView.findViewById(AiClassRes.IdRes.sdv_mock_video_1);
                sdv_mock_video_2 = itemView.findViewById(AiClassRes.IdRes.sdv_mock_video_2);
                iv_mock_exam = itemView.findViewById(AiClassRes.IdRes.iv_mock_exam);
                tv_mock_exam_bt = itemView.findViewById(AiClassRes.IdRes.tv_mock_exam_bt);
                sdv_mock_score = itemView.findViewById(AiClassRes.IdRes.sdv_mock_score);
                v_mock_score_line = itemView.findViewById(AiClassRes.IdRes.v_mock_score_line);
                tv_mock_score_tip = itemView.findViewById(AiClassRes.IdRes.tv_mock_score_tip);
                tv_mock_score_num = itemView.findViewById(AiClassRes.IdRes.tv_mock_score_num);
                iv_mock_tip = itemView.findViewById(AiClassRes.IdRes.iv_mock_tip);
                tv_mock_more = itemView.findViewById(AiClassRes.IdRes.tv_mock_more);
                cl_item_mock = itemView.findViewById(AiClassRes.IdRes.cl_item_mock);
                v_mock_exam_replace = itemView.findViewById(AiClassRes.IdRes.v_mock_exam_replace);
                v_mock_video_replace = itemView.findViewById(AiClassRes.IdRes.v_mock_video_replace);
                v_exam_line_v = itemView.findViewById(AiClassRes.IdRes.v_exam_line_v);
                v_video_line_v = itemView.findViewById(AiClassRes.IdRes.v_video_line_v);
            } else if (viewType == ITEM_TITLE_ADP) {
                //信息标题
                tv_item_title = itemView.findViewById(AiClassRes.IdRes.tv_item_title);
                cl_item_title = itemView.findViewById(AiClassRes.IdRes.cl_item_title);
            } else if (viewType == SERVICE_ADP) {
                //服务
                rlv_service_subject = itemView.findViewById(AiClassRes.IdRes.rlv_service_subject);
                cl_item_service = itemView.findViewById(AiClassRes.IdRes.cl_item_service);
            } else if (viewType == TCP_ADP) {
                rlv_tcp = itemView.findViewById(AiClassRes.IdRes.rlv_tcp);
            } else if (viewType == LAST_ADP) {
                //最后一个占位的view
                place_view_tcp = itemView.findViewById(AiClassRes.IdRes.item_place_view);
            }
        }
    }

    //按指定宽高加载网络图片
    public void loadNetImageByWH(Context context, SimpleDraweeView draweeView, Uri uri, int viewWidth, int viewHeight, Drawable placeholderImage, Drawable failureImage) {
        // When both sizes are WRAP_CONTENT (-2), no request is made and the view keeps whatever it
        // showed before.
        if (viewWidth == -2 && viewHeight == -2) {
            return;
        }
        // Screen metrics are needed only to turn MATCH_PARENT sizes into pixels.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // A MATCH_PARENT width becomes the screen width minus the margins at indices 0 and 2; a
        // 1080 screen with 30 and 30 gives 1020.
        if (viewWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = MarginUtils.getMargins(draweeView.getLayoutParams());
            viewWidth = dm.widthPixels - margins[0] - margins[2];
        }
        // A MATCH_PARENT height is turned into pixels the same way using the screen height and the
        // margins at indices 1 and 3.
        if (viewHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
            int[] margins = MarginUtils.getMargins(draweeView.getLayoutParams());
            viewHeight = dm.heightPixels - margins[1] - margins[3];
        }
        // The current rounding params are copied into the new hierarchy so the view keeps its
        // rounding when the hierarchy is replaced.
        com.facebook.drawee.generic.RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();
        // The new hierarchy fades in over 100ms and center-crops the placeholder, the failure
        // image and the loaded image alike.
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(100).setPlaceholderImage(placeholderImage).setFailureImage(failureImage).setRoundingParams(roundingParams).setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build();
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // A zero width or height requests the image at full size; otherwise ResizeOptions ask
        // Fresco to decode near the view size.
        controllerBuilder.setImageRequest(viewWidth == 0 || viewHeight == 0 ? com.facebook.imagepipeline.request.ImageRequest.fromUri(uri) :
                com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(viewWidth, viewHeight)).build());
        controllerBuilder.setAutoPlayAnimations(true);
        // The current controller is passed to the builder so Fresco can reuse it instead of
        // creating a new one.
        controllerBuilder.setOldController(draweeView.getController());
        // The hierarchy is set before the controller so the new controller draws into the new
        // hierarchy.
        draweeView.setHierarchy(hierarchy);
        draweeView.setController(controllerBuilder.build());
    }
}
