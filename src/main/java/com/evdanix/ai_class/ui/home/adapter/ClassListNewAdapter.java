/*
 * Renders a RecyclerView list that mixes class cards with banner entries: each ClassListBean
 * becomes a card (view type 72), and any other entry becomes a banner (view type 27) whose entry
 * is handed as a List to AiClassListBannerView. For each card, bindItem works out pos, the card's
 * index with a leading banner left out. It uses pos for alternating backgrounds, a four-image
 * background cycle and last-card styling. It then reads the bean's type and status fields to
 * choose the tip line, buttons, progress display and the click code passed to OnItemClickListener.
 * The helpers bindTipAndTime, bindProgress, showStatusText and hideTeacherViews each reset their
 * own views, so a recycled holder does not keep the previous row's state. The adapter binds from
 * the list reference it was given, and removeByStudentId removes from that same list and notifies
 * the RecyclerView.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.TeacherInfoBean;
import com.evdanix.ai_class.ui.home.view.AiClassListBannerView;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.library.utils.DensityUtil2;
import com.evdanix.library.util.ImageLoader;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * getItemViewType returns 72 for ClassListBean entries and 27 for anything else, and newViewHolder
 * and ViewHolder both branch on these same numbers, so a new row kind has to be added in all three
 * places.
 */
public class ClassListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * When true, this shifts the parity of the alternating card backgrounds by one and gives
     * banners white backgrounds instead of grey.
     */
    private boolean adapterFirstItemBgWrite;//第一条是否显示白色

    /**
     * Returns the same list the adapter binds from, not a copy, so changing it changes what later
     * binds see.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * Only the reference is replaced and nothing is notified, so the caller has to notify the
     * adapter for RecyclerView to rebind.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * The card index math in bindItem only checks index 0 for a banner, so a non-card entry is
     * expected only at the head of the list.
     */
    private List<Object> items;
    private OnItemClickListener onItemClickListener;//点击事件
    private BaseBanner.OnItemClickL bannerClickListener;//banner点击事件
    private OnItemLongClickListener<ClassListBean> onItemLongClickListener;//长按事件

    /**
     * Takes the first-item background flag directly from the caller.
     */
    public ClassListNewAdapter(Context context, List<Object> items, boolean adapterFirstItemBgWrite
            , OnItemClickListener onItemClickListener
            , BaseBanner.OnItemClickL bannerClickListener, OnItemLongClickListener<ClassListBean> onItemLongClickListener) {
        this.context = context;
        this.adapterFirstItemBgWrite = adapterFirstItemBgWrite;
        this.onItemClickListener = onItemClickListener;
        this.items = items;
        this.bannerClickListener = bannerClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Reads the first-item background flag once from the AiClassFrameHelper singleton, so later
     * changes to that setting do not reach an existing adapter.
     */
    public ClassListNewAdapter(Context context, List<Object> items
            , OnItemClickListener onItemClickListener
            , BaseBanner.OnItemClickL bannerClickListener, OnItemLongClickListener<ClassListBean> onItemLongClickListener) {
        this.context = context;
        this.adapterFirstItemBgWrite = AiClassFrameHelper.getInstance().isAdapterFirstItemBgWrite();
        this.onItemClickListener = onItemClickListener;
        this.items = items;
        this.bannerClickListener = bannerClickListener;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Type 27 inflates the banner layout and every other type inflates the card layout; the view
     * type is passed on so ViewHolder looks up only the views that layout contains.
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == 27) {
            viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(AiClassRes.LayoutRes.ai_item_class_list_banner, parent, false), viewType);
        } else {
            viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(AiClassRes.LayoutRes.ai_item_class_list, parent, false), viewType);
        }
        return viewHolder;
    }

    /**
     * A card entry drives every card view from the bean. Any other entry is bound as a banner. The
     * branch is chosen by the entry's class, which matches getItemViewType, so a card holder
     * always gets a card bean.
     */
    public void bindItem(ViewHolder holderBase, final int position) {
        if (items.get(position) instanceof ClassListBean) {
            final ClassListBean item = (ClassListBean) items.get(position);
            // For example, with items [banner, A, B], index 0 is not a card, so card A at position
            // 1 gets pos 0 and B gets pos 1.
            boolean isBannerShow = !(items.get(0) instanceof ClassListBean);//是否插入了banner
            // pos is used for styling and is passed to the listeners, while position is still used
            // to fetch the entry from items.
            final int pos = isBannerShow ? position - 1 : position;

            //课程名称
            holderBase.courseNameText.setText(item.getClassTypeTitle());

            //置顶
            if (item.isTop() == 0) {
                // Visibility is set in both branches because a recycled holder may still show the
                // icon from a pinned item.
                holderBase.topIcon.setVisibility(View.GONE);
            } else {
                holderBase.topIcon.setVisibility(View.VISIBLE);
            }

            //背景
            if ((adapterFirstItemBgWrite ? pos + 1 : pos) % 2 == 0) {
                // With the flag false, pos 0 is even and gets the grey-white shape, and pos 1 gets
                // the white one. With the flag true, pos 0 becomes 1 and is odd, so the first card
                // is white.
                holderBase.replaceView.setBackground(ContextCompat.getDrawable(context, AiClassRes.Drawable2.ai_shape_grey_white_bl_r));
            } else {
                holderBase.replaceView.setBackground(ContextCompat.getDrawable(context, AiClassRes.Drawable2.ai_shape_white_bl_r));
            }

            //背景图
            switch (pos % 4) {
                // The background images repeat every four cards; for example, pos 5 gives 5 % 4 =
                // 1 and uses the second image.
                case 0:
                    holderBase.bgImage.setImageResource(AiClassRes.Drawable2.ai_v468_ic_class_list_item_bg_1);
                    break;
                case 1:
                    holderBase.bgImage.setImageResource(AiClassRes.Drawable2.ai_v468_ic_class_list_item_bg_2);
                    break;
                case 2:
                    holderBase.bgImage.setImageResource(AiClassRes.Drawable2.ai_v468_ic_class_list_item_bg_3);
                    break;
                case 3:
                    holderBase.bgImage.setImageResource(AiClassRes.Drawable2.ai_v468_ic_class_list_item_bg_4);
                    break;
            }

            // This detects the last card. With [banner, A, B], size is 3 and B has pos 1 = 3 - 2.
            // It must run after the parity background above because it overwrites that background
            // for the last card.
            if (pos == items.size() - (isBannerShow ? 2 : 1)) {
                // The last card's shape follows the same parity rule as the others, using the
                // white-grey variant on even and the grey-white variant on odd.
                holderBase.replaceView.setBackground(ContextCompat.getDrawable(context, (adapterFirstItemBgWrite ? pos+1 : pos) % 2 == 0 ? AiClassRes.Drawable2.ai_shape_white_grey_second : AiClassRes.Drawable2.ai_shape_grey_white_first));
                holderBase.lastReplaceView.setVisibility(View.VISIBLE);
            } else {
                holderBase.lastReplaceView.setVisibility(View.GONE);
            }


            //长按
            holderBase.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                // A new listener is set on every bind so a recycled holder captures this item and
                // pos. It returns true only when a long-click listener exists to take the event.
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.OnItemLongClick(pos, item, 16715793);
                        return true;
                    }
                    return false;
                }
            });

            //授课老师
            hideTeacherViews(holderBase);
            //classCourseType为11时不展示授课老师
            if (item.getClassCourseType() != 11) {
                //展示老师头像和名字
                if (CollectionUtils.hasItems(item.getTeacherInfo())) {
                    // The count is clamped to the three teacher slots, so an item with five
                    // teachers shows the first three. The switch only turns on the slots it fills;
                    // the others stay hidden from the hideTeacherViews call above, which clears
                    // slots left visible by a recycled row.
                    int l = item.getTeacherInfo().size();
                    if (l > 3) {
                        l = 3;
                    }
                    switch (l) {
                        case 1:
                            holderBase.teacherName1.setVisibility(View.VISIBLE);
                            holderBase.teacherImage1.setVisibility(View.VISIBLE);
                            // An empty teacher name falls back to a fixed label. The picture path
                            // is resolved through UrlUtils.getFullUrl, the request is sized from
                            // the view's layout params, and the same default teacher drawable is
                            // passed in both drawable slots.
                            String name1 = CollectionUtils.isNotEmpty(((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherName()) ? ((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherName() : "示例网讲师";
                            holderBase.teacherName1.setText(name1);
                            ImageLoader.loadImage(context, holderBase.teacherImage1, Uri.parse(UrlUtils.getFullUrl(((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherPicUrl()))
                                    , holderBase.teacherImage1.getLayoutParams().width, holderBase.teacherImage1.getLayoutParams().height
                                    , context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            break;
                        // With two teachers, slot 1 is filled as in the one-teacher case and slot
                        // 2 is filled from the second list entry.
                        case 2:
                            holderBase.teacherName1.setVisibility(View.VISIBLE);
                            holderBase.teacherImage1.setVisibility(View.VISIBLE);
                            String name1_2 = CollectionUtils.isNotEmpty(((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherName()) ? ((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherName() : "示例网讲师";
                            holderBase.teacherName1.setText(name1_2);
                            ImageLoader.loadImage(context, holderBase.teacherImage1, Uri.parse(UrlUtils.getFullUrl(((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherPicUrl()))
                                    , holderBase.teacherImage1.getLayoutParams().width, holderBase.teacherImage1.getLayoutParams().height
                                    , context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            holderBase.teacherName2.setVisibility(View.VISIBLE);
                            holderBase.teacherImage2.setVisibility(View.VISIBLE);
                            String name2 = CollectionUtils.isNotEmpty(((TeacherInfoBean) item.getTeacherInfo().get(1)).getTeacherName()) ? ((TeacherInfoBean) item.getTeacherInfo().get(1)).getTeacherName() : "示例网讲师";
                            holderBase.teacherName2.setText(name2);
                            ImageLoader.loadImage(context, holderBase.teacherImage2, Uri.parse(UrlUtils.getFullUrl(((TeacherInfoBean) item.getTeacherInfo().get(1)).getTeacherPicUrl()))
                                    , holderBase.teacherImage2.getLayoutParams().width, holderBase.teacherImage2.getLayoutParams().height
                                    , context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            break;
                        // With three or more teachers, slots 1 to 3 are filled from list entries 0
                        // to 2 in the same way.
                        case 3:
                            holderBase.teacherName1.setVisibility(View.VISIBLE);
                            holderBase.teacherImage1.setVisibility(View.VISIBLE);
                            String name1_3 = CollectionUtils.isNotEmpty(((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherName()) ? ((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherName() : "示例网讲师";
                            holderBase.teacherName1.setText(name1_3);
                            ImageLoader.loadImage(context, holderBase.teacherImage1, Uri.parse(UrlUtils.getFullUrl(((TeacherInfoBean) item.getTeacherInfo().get(0)).getTeacherPicUrl()))
                                    , holderBase.teacherImage1.getLayoutParams().width, holderBase.teacherImage1.getLayoutParams().height
                                    , context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            holderBase.teacherName2.setVisibility(View.VISIBLE);
                            holderBase.teacherImage2.setVisibility(View.VISIBLE);
                            String name2_3 = CollectionUtils.isNotEmpty(((TeacherInfoBean) item.getTeacherInfo().get(1)).getTeacherName()) ? ((TeacherInfoBean) item.getTeacherInfo().get(1)).getTeacherName() : "示例网讲师";
                            holderBase.teacherName2.setText(name2_3);
                            ImageLoader.loadImage(context, holderBase.teacherImage2, Uri.parse(UrlUtils.getFullUrl(((TeacherInfoBean) item.getTeacherInfo().get(1)).getTeacherPicUrl()))
                                    , holderBase.teacherImage2.getLayoutParams().width, holderBase.teacherImage2.getLayoutParams().height
                                    , context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            holderBase.teacherName3.setVisibility(View.VISIBLE);
                            holderBase.teacherImage3.setVisibility(View.VISIBLE);
                            String name3 = CollectionUtils.isNotEmpty(((TeacherInfoBean) item.getTeacherInfo().get(2)).getTeacherName()) ? ((TeacherInfoBean) item.getTeacherInfo().get(2)).getTeacherName() : "示例网讲师";
                            holderBase.teacherName3.setText(name3);
                            ImageLoader.loadImage(context, holderBase.teacherImage3, Uri.parse(UrlUtils.getFullUrl(((TeacherInfoBean) item.getTeacherInfo().get(2)).getTeacherPicUrl()))
                                    , holderBase.teacherImage3.getLayoutParams().width, holderBase.teacherImage3.getLayoutParams().height
                                    , context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def), context.getResources().getDrawable(AiClassRes.Drawable2.tc_v468_ic_class_list_teacher_def)
                                    , true, 0, 0, 0);
                            break;
                    }
                }
            }

            //计算点击事件
            int clickCode = 16715793;

            //进度显示占位文字
            String processPlaceholderText = "授课进度";
            // The label defaults to the teaching-progress text and switches to the study-progress
            // text when getHasAllCourseStatus is 2. It only appears when bindProgress shows the
            // full progress detail.
            if (item.getHasAllCourseStatus() == 2) {
                processPlaceholderText = "学习进度";
            }

            //计算按钮
            int finalPosition = position;
            // Both buttons are reset on every bind: the second button stays hidden unless a branch
            // below shows it, and the first goes back to its default label, so recycled rows do
            // not keep an earlier item's buttons.
            holderBase.actionButton2.setVisibility(View.GONE);
            holderBase.actionButton1.setVisibility(View.VISIBLE);
            //左侧按钮默认
            holderBase.actionButton1.setText("进班学习");
            // This is the default action for the first button, which carries code 16715793. The
            // type branches below may set a new listener on the same button with a different code.
            if (onItemClickListener != null) {
                ClickHelper.setClickListener(holderBase.actionButton1, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.OnItemClick(pos, items.get(finalPosition), 16715793);
                    }
                });
            }

            // For type 1, if today has a course whose status is not 3, that course's name and time
            // are shown. Otherwise the next course is shown, but only if it has a start time. The
            // live icon in both cases follows getNextLiveType equal to 2.
            if (item.getType() == 1) {
                if (item.isHasTodayCourse()) {
                    if (item.getTodayCourseStatus() != 3) {
                        // The start and end times are joined into one display string by
                        // DateUtils2.formatTimeRange, which bindTipAndTime then measures.
                        String time = DateUtils2.formatTimeRange(item.getTodayCourseStartTime(), item.getTodayCourseEndTime());

                        bindTipAndTime(holderBase, item.getNextLiveType() == 2, item.getTodayCourseName(), time);

                        // While today's course has status 2, the second button appears. Its code
                        // is 16711938 when the next live type is 2, and 16711941 otherwise.
                        if (item.getTodayCourseStatus() == 2) {//正在直播
                            holderBase.actionButton2.setVisibility(View.VISIBLE);
                            holderBase.actionButton2.setText("正在直播");
                            if (onItemClickListener != null) {
                                ClickHelper.setClickListener(holderBase.actionButton2, new BaseClickHelper.OnDialogClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onItemClickListener.OnItemClick(pos, items.get(finalPosition), item.getNextLiveType() == 2 ? 16711938 : 16711941);
                                    }
                                });
                            }
                        }
                    } else {
                        if (item.isHasNextCourseStartTime()) {
                            String time = DateUtils2.formatTimeRange(item.getNextCourseStartTime(), item.getNextCourseEndTime());

                            bindTipAndTime(holderBase, item.getNextLiveType() == 2, item.getNextCourseName(), time);
                        }
                    }
                } else {
                    if (item.isHasNextCourseStartTime()) {
                        String time = DateUtils2.formatTimeRange(item.getNextCourseStartTime(), item.getNextCourseEndTime());

                        bindTipAndTime(holderBase, item.getNextLiveType() == 2, item.getNextCourseName(), time);
                    }
                }
                // Type 1 always shows the full progress detail, whichever tip branch ran above.
                bindProgress(item.getProcess(), true, holderBase, processPlaceholderText);
            } else if (item.getType() == 2) {//直播结束
                // Type 2 shows a fixed tip with no time and the full progress detail.
                bindTipAndTime(holderBase, false, "直播课已结束", "");

                bindProgress(item.getProcess(), true, holderBase, processPlaceholderText);
            } else if (item.getType() == 3) {//分班
                // When apStatus is -1, nothing in this branch runs, so neither the tip nor the
                // progress is bound for the type.
                if (item.getApStatus() != -1) {
                    if (item.getApStatus() == 0) {
                        bindTipAndTime(holderBase, false, "本课程需要老师开启预约分班", "");
                    } else if (item.getApStatus() == 1) {
                        bindTipAndTime(holderBase, false, "请通过预约分班选择合适的班级", "");

                        holderBase.actionButton2.setVisibility(View.VISIBLE);
                        holderBase.actionButton2.setText("预约分班");
                        if (onItemClickListener != null) {
                            ClickHelper.setClickListener(holderBase.actionButton2, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onItemClickListener.OnItemClick(pos, items.get(finalPosition), 16711944);
                                }
                            });
                        }
                    } else if (item.getApStatus() == 2) {
                        bindTipAndTime(holderBase, false, "您已预约分班", "");

                        // With apStatus 2, the second button appears and carries code 16711945.
                        holderBase.actionButton2.setVisibility(View.VISIBLE);
                        holderBase.actionButton2.setText("查看预约");
                        if (onItemClickListener != null) {
                            ClickHelper.setClickListener(holderBase.actionButton2, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onItemClickListener.OnItemClick(pos, items.get(finalPosition), 16711945);
                                }
                            });
                        }
                    } else if (item.getApStatus() == 3) {
                        // Empty tip and time still take single-line mode on any screen wider than
                        // 71dp, and the tip view then holds only the three-space separator.
                        bindTipAndTime(holderBase, false, "", "");
                    }

                    // Type 3 hides the progress views whenever apStatus is not -1.
                    bindProgress(item.getProcess(), false, holderBase, processPlaceholderText);
                }
            } else if (item.getType() == 4) {//分期
                // Type 4 only changes the row when getPayTermsStatus is 1 and another term is due.
                // A pay date earlier than TimeUtils2.getCurrentTime takes the first branch. Any
                // other date hides the first button and sets the row click code to 16711957.
                if (item.getPayTermsStatus() == 1 && item.isNeedPayNextTerms()) {
                    if (item.getPayTermsDate() < TimeUtils2.getCurrentTime()) {
                        //提示本班级分期已过期，请补款后学习
                        bindTipAndTime(holderBase, false, "本班级分期已过期，请补款后继续学习", "");
                        //进班学习按钮变成 去补款

                        holderBase.actionButton1.setText("去补款");
                        // clickCode also changes here, so a tap anywhere on the row sends the same
                        // code as the relabelled button.
                        clickCode = 16711956;
                        if (onItemClickListener != null) {
                            ClickHelper.setClickListener(holderBase.actionButton1, new BaseClickHelper.OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onItemClickListener.OnItemClick(pos, items.get(finalPosition), 16711956);
                                }
                            });
                        }
                    } else {
                        //已过最后支付时间
                        bindTipAndTime(holderBase, false, "本班级已过最后支付时间，不能继续学习", "");
                        //按钮隐藏
                        holderBase.actionButton1.setVisibility(View.GONE);
                        clickCode = 16711957;
                    }
                }

                bindProgress(item.getProcess(), false, holderBase, processPlaceholderText);
            } else if (item.getType() == 5) {//休学中
                // Type 5 with dropout status 1 shows the end date with hyphens turned into
                // slashes. replace is called on the date directly, so it must be non-null in this
                // case.
                if (item.getDropoutStatus() == 1) {
                    //休学到期日期
                    bindTipAndTime(holderBase, false, "休学中，" + item.getDropOutEndDate().replace("-", "/") + "休学到期", "");

                    //学习按钮改为联系教务
                    holderBase.actionButton1.setText("联系教务");
                    // The row click carries 16711940, while the relabelled first button carries
                    // 16711943.
                    clickCode = 16711940;
                    if (onItemClickListener != null) {
                        ClickHelper.setClickListener(holderBase.actionButton1, new BaseClickHelper.OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                onItemClickListener.OnItemClick(pos, items.get(finalPosition), 16711943);
                            }
                        });
                    }
                }
                bindProgress(item.getProcess(), false, holderBase, processPlaceholderText);
            } else if (item.getType() == 6) {//班级过期
                // Type 6 hides the first button, sets the row click code to 16711939 and hides
                // progress. The later service-period and all-course overrides both skip type 6.
                bindTipAndTime(holderBase, false, "班级已过期", "");

                //按钮隐藏
                holderBase.actionButton1.setVisibility(View.GONE);
                clickCode = 16711939;

                bindProgress(item.getProcess(), false, holderBase, processPlaceholderText);
            }

            // This runs after the type branches and overrides them: the tip is cleared and the
            // full progress is forced. For example, type 3 with apStatus 1 loses its booking tip
            // here but keeps the second button shown above.
            if (item.getHasAllCourseStatus() == 2 && item.getType() != 6) {
                bindTipAndTime(holderBase, false, "", "");
                bindProgress(item.getProcess(), true, holderBase, processPlaceholderText);
            }

            //暂时无法进入班级
            if (item.getSuspend() == 1) {
                // Suspension is checked after all type logic, so its tip, label, listener and code
                // 16711943 win. A button that type 4 or 6 hid stays hidden, and only the row click
                // changes.
                bindTipAndTime(holderBase, false, "本班级暂时无法进入，请联系教务", "");

                //学习按钮改为联系教务
                clickCode = 16711943;
                holderBase.actionButton1.setText("联系教务");
                if (onItemClickListener != null) {
                    ClickHelper.setClickListener(holderBase.actionButton1, new BaseClickHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            onItemClickListener.OnItemClick(pos, items.get(finalPosition), 16711943);
                        }
                    });
                }
            }

            //服务期相关
            if (item.getClassCourseType() == 11 && item.getType() != 6) {

                // Class course type 11, which also has no teachers shown, replaces the tip with a
                // service-period line. Both branches below overwrite this empty start value.
                String content = "";

                // Every course type appends the formatted class stop time to its label.
                if (item.getCourseType() == 1) {//基础包服务期
                    content = "服务期至" + DateUtils2.formatDate(item.getClassStopTime());
                } else {//重修包服务期
                    content = "重修服务期至" + DateUtils2.formatDate(item.getClassStopTime());
                }

                // A type 1 item whose next live type is 2 keeps its live tip and puts the service
                // text in the progress label slot. Every other case shows the text as the tip and
                // hides progress.
                if (item.getType() == 1 && item.getNextLiveType() == 2) {
                    showStatusText(holderBase, content);
                } else {
                    //提示服务期文字
                    bindTipAndTime(holderBase, false, content, "");
                    bindProgress(item.getProcess(), false, holderBase, processPlaceholderText);
                }
            }

            // The row click is set last so it carries the clickCode left after every override
            // above. It is copied into finalClickCode because the anonymous class needs a value
            // that is not reassigned.
            if (this.onItemClickListener != null) {
                int finalClickCode = clickCode;
                ClickHelper.setClickListener(holderBase.rootView, new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.OnItemClick(pos, items.get(finalPosition), finalClickCode);
                    }
                });
            }
        } else {
            //设置背景颜色
            if (adapterFirstItemBgWrite) {
                // With the white first-item flag, both the banner root and its backing view get
                // white resources; otherwise both get grey ones, matching the card parity shift.
                holderBase.bannerRoot.setBackgroundResource(AiClassRes.ColorRes.cl_ffffff);
                holderBase.bannerReplaceView.setBackgroundResource(AiClassRes.Drawable2.ai_v468_ic_banner_bg_write);
            } else {
                holderBase.bannerRoot.setBackgroundResource(AiClassRes.ColorRes.cl_f1f1f1);
                holderBase.bannerReplaceView.setBackgroundResource(AiClassRes.Drawable2.ai_v468_ic_banner_bg_grey);
            }

            // The banner entry itself must be a List; it is passed raw to setSource together with
            // the constant 8.
            holderBase.bannerView.setSource((List) items.get(position), 8);
            // The banner click listener is attached only when one was given to the constructor.
            if (bannerClickListener != null) {
                holderBase.bannerView.setOnItemClickL(bannerClickListener);
            }
        }
    }

    /**
     * Reuses the progress label slot for a plain text line and hides the percentage and bar, so
     * only the text is shown there.
     */
    private void showStatusText(ViewHolder holderBase, String content){
        //服务期文字
        holderBase.progressName.setVisibility(View.VISIBLE);
        holderBase.progressName.setText(content);
        holderBase.progressTip.setVisibility(View.GONE);
        holderBase.progressBar.setVisibility(View.GONE);
    }

    /**
     * 隐藏授课老师相关
     */
    private void hideTeacherViews(ViewHolder holderBase) {
        // All six teacher views are hidden before each card bind, so a recycled row that showed
        // three teachers does not keep slots 2 and 3 for an item with fewer.
        holderBase.teacherImage1.setVisibility(View.GONE);
        holderBase.teacherImage2.setVisibility(View.GONE);
        holderBase.teacherImage3.setVisibility(View.GONE);
        holderBase.teacherName1.setVisibility(View.GONE);
        holderBase.teacherName2.setVisibility(View.GONE);
        holderBase.teacherName3.setVisibility(View.GONE);
    }

    /**
     * 绑定tip和时间
     */
    private void bindTipAndTime(ViewHolder holderBase, boolean isLive, String tip, String time) {
        // The method decides between one line and two lines by adding measured pixel widths. For
        // example, on a 1080px screen at density 3, the fixed part is 213px, the live icon 84px
        // and the padding 42px. A 500px tip and a 300px time total 1139px with the icon, which
        // gives two lines, and 1055px without it, which gives one line.
        int screenWidth = DensityUtil2.getScreenWidth(context);//屏幕宽
        int fixedWidth = DensityUtil2.dip2px(context, 71.0F);//固定占用宽度
        float tipWidth = 0;
        float timeWidth = 0;
        // The widths are measured with the paints of the two-line text views, and an empty tip or
        // time counts as zero width.
        if (CollectionUtils.isNotEmpty(tip)) {
            //tip宽
            tipWidth = holderBase.tipMaxText.getPaint().measureText(tip);
        }
        int timePadding = 0;

        if (CollectionUtils.isNotEmpty(time)) {
            //时间宽
            timeWidth = holderBase.timeMaxText.getPaint().measureText(time);
            //tip和time中间的padding
            timePadding = DensityUtil2.dip2px(context, 14.0F);
        }

        int isLiveWidth = 0;
        if (isLive) {
            //直播
            isLiveWidth = DensityUtil2.dip2px(context, 28.0F);
            // The live icon's visibility is set in both branches so a recycled row does not keep
            // it.
            holderBase.mokaoIcon.setVisibility(View.VISIBLE);
        } else {
            holderBase.mokaoIcon.setVisibility(View.GONE);
        }

        // The comparison is strict, so a total exactly equal to the screen width goes to two-line
        // mode.
        if (screenWidth > tipWidth + timeWidth + timePadding + isLiveWidth + fixedWidth) {//单行模式
            holderBase.tipMaxText.setVisibility(View.GONE);
            holderBase.timeMaxText.setVisibility(View.GONE);

            holderBase.tipText.setVisibility(View.VISIBLE);
            // In single-line mode the tip and time are joined with three spaces in one view, and
            // the two-line views are hidden.
            holderBase.tipText.setText(tip + "   " + time);
        } else {//多行模式
            holderBase.tipMaxText.setVisibility(View.VISIBLE);
            holderBase.timeMaxText.setVisibility(View.VISIBLE);

            holderBase.tipText.setVisibility(View.GONE);

            // In two-line mode the tip and time get separate views, and the single-line view is
            // hidden.
            holderBase.tipMaxText.setText("" + tip);
            holderBase.timeMaxText.setText("" + time);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to newViewHolder, which picks the layout by view type.
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is built by newViewHolder as this adapter's
        // ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The count includes any banner entry as well as the cards.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the current position, so it changes when entries shift, for example after
        // removeByStudentId.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the entry's class decides the type, matching the branch in bindItem, so card
        // binding never runs on a banner holder.
        if (items.get(position) instanceof ClassListBean) {
            return 72;
        } else {
            return 27;
        }
    }

    /**
     * 绑定进度显示
     *
     * @param progress             进度
     * @param isBindProgressDetail 是否需要绑定完整的进度
     * @param processPlaceholderText 进度文字说明 授课进度/学习进度
     */
    private void bindProgress(int progress, boolean isBindProgressDetail, ViewHolder holderBase, String processPlaceholderText) {
        // Negative progress hides all three views, even when full detail is asked for. Otherwise
        // the bar max is 100, so a value of 120 prints 120% while the ProgressBar clamps the bar
        // to 100. Without detail, all three views are hidden.
        if (isBindProgressDetail) {
            //绑定完整的进度
            if (progress < 0) {
                //不显示进度和名字
                holderBase.progressTip.setVisibility(View.GONE);
                holderBase.progressName.setVisibility(View.GONE);
                holderBase.progressBar.setVisibility(View.GONE);
            } else {
                //显示进度和名字
                holderBase.progressTip.setVisibility(View.VISIBLE);
                holderBase.progressName.setVisibility(View.VISIBLE);
                holderBase.progressBar.setVisibility(View.VISIBLE);

                holderBase.progressTip.setText(progress + "%");
                holderBase.progressName.setText(processPlaceholderText);

                holderBase.progressBar.setMax(100);
                holderBase.progressBar.setProgress(progress);
            }

        } else {
            //不绑定完整的进度
            //不显示进度
            holderBase.progressTip.setVisibility(View.GONE);
            holderBase.progressName.setVisibility(View.GONE);
            holderBase.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the views of its own layout are looked up, and the rest stay null: card fields are null
     * in banner holders and banner fields are null in card holders.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        //item
        View rootLayout;
        TextView tipText;

        //置顶的图片
        View topIcon;
        View replaceView, lastReplaceView;

        TextView tipMaxText, timeMaxText;

        //直播模考图标
        ImageView mokaoIcon;
        ImageView bgImage;

        TextView courseNameText;

        SimpleDraweeView teacherImage1, teacherImage2, teacherImage3;
        TextView teacherName1, teacherName2, teacherName3;
        TextView actionButton1, actionButton2;

        TextView progressTip, progressName;
        ProgressBar progressBar;

        //banner
        AiClassListBannerView bannerView;
        View bannerRoot, bannerReplaceView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // rootView is the whole inflated row and takes the row click set at the end of
            // bindItem.
            rootView = itemView;
            // Only type 72 resolves the card views and only type 27 resolves the banner views;
            // getItemViewType returns no other value.
            if (viewType == 72) {
                //item
                rootLayout = itemView.findViewById(AiClassRes.IdRes.cl_class_list_item_root);
                tipText = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_item_tip);
                //置顶的图片
                topIcon = itemView.findViewById(AiClassRes.IdRes.iv_item_top);
                replaceView = itemView.findViewById(AiClassRes.IdRes.v_item_replace);
                lastReplaceView = itemView.findViewById(AiClassRes.IdRes.v_last_replace);

                tipMaxText = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_item_tip_max);
                timeMaxText = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_item_time_max);

                mokaoIcon = (ImageView) itemView.findViewById(AiClassRes.IdRes.iv_item_mokao);
                bgImage = (ImageView) itemView.findViewById(AiClassRes.IdRes.iv_item_bg);

                courseNameText = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_item_course_name);

                teacherImage1 = (SimpleDraweeView) itemView.findViewById(AiClassRes.IdRes.sdv_teacher_img_1);
                teacherImage2 = (SimpleDraweeView) itemView.findViewById(AiClassRes.IdRes.sdv_teacher_img_2);
                teacherImage3 = (SimpleDraweeView) itemView.findViewById(AiClassRes.IdRes.sdv_teacher_img_3);
                teacherName1 = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_teacher_name_1);
                teacherName2 = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_teacher_name_2);
                teacherName3 = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_teacher_name_3);

                actionButton1 = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_item_bt_1);
                actionButton2 = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_item_bt_2);

                progressTip = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_pb_tip);
                progressName = (TextView) itemView.findViewById(AiClassRes.IdRes.tv_pb_name);
                progressBar = (ProgressBar) itemView.findViewById(AiClassRes.IdRes.pb_ai_class_progress);

            } else if (viewType == 27) {
                //banner
                bannerView = (AiClassListBannerView) itemView.findViewById(AiClassRes.IdRes.banner_class_list);
                bannerRoot = itemView.findViewById(AiClassRes.IdRes.banner_list_root);
                bannerReplaceView = itemView.findViewById(AiClassRes.IdRes.v_banner_replace);
            }
        }
    }

    /**
     * 从adapter中删除数据，并刷新adapter
     *
     * @return 剩余条目
     */
    public int removeByStudentId(long classStudentId) {
        // Searches linearly for the first card with this student id and skips banner entries. When
        // nothing matches, the list is left unchanged and its current size is returned; the size
        // returned always includes any banner.
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ClassListBean
                    && ((ClassListBean) items.get(i)).getClassStudentId() == classStudentId) {
                position = i;
                break;
            }
        }
        if (position >= 0) {
            // isLast is taken before removal because items.size() shrinks afterwards.
            boolean isLast = position == items.size() - 1;
            items.remove(position);
            // Later rows must rebind because their pos, parity background and last-card styling
            // depend on their place in the list. For example, removing B from [banner, A, B]
            // starts the range at 1, so A is rebound as the new last card; removing index 0 starts
            // the range at 0.
            notifyItemRemoved(position);
            notifyItemRangeChanged(isLast && position != 0 ? position - 1 : position, getItemCount());
        }
        return items.size();
    }

}
