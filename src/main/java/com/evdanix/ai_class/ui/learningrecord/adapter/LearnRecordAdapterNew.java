/*
 * Renders one list of learning-history records whose element class is fixed by recordType: 0
 * expects VideoRecordingBean, 1 UploadBean, 2 TikuRecordBeanV3 and 3 BbsRecordBean. Every row uses
 * the same layout, and onBindViewHolder fills the icon and the same four text slots from whichever
 * bean class applies. It then compares the row's formatted date with its neighbours' dates to
 * decide whether to show a date header and dividers, so rows appear grouped by day only if the
 * list is already ordered by that date. Tapping a row posts a RecordClickEvent with the bean and
 * recordType on the BusHelper bus. The private helpers turn quiz paper types and results into
 * labels.
 */
package com.evdanix.ai_class.ui.learningrecord.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes.Drawable2;
import com.evdanix.ai_class.AiClassRes.IdRes;
import com.evdanix.ai_class.AiClassRes.LayoutRes;
import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.ui.learningrecord.event.RecordClickEvent;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.List;

public class LearnRecordAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chooses both the cast applied to every element and the branch used in binding. Any value
     * outside 0 to 3 leaves the row's content unset, and because all header strings then stay
     * empty, the date header is hidden.
     */
    private int recordType = -1;
    /**
     * All elements must be of the class that recordType expects. A mismatch throws
     * ClassCastException when that row, or a row next to it, is bound.
     */
    private List<Object> records;

    public LearnRecordAdapterNew(List<Object> records, int recordType) {
        this.recordType = recordType;
        this.records = records;
    }

    /**
     * Returns the live list held by the adapter, so a caller can change it in place but must
     * notify the adapter itself.
     */
    public List<Object> getRecords() {
        return records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every record type shares this one row layout.
        return new LearnRecordAdapterNew.RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.ai_item_learning_record_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LearnRecordAdapterNew.RecordViewHolder holder = (LearnRecordAdapterNew.RecordViewHolder) viewHolder;
        // All three strings stay empty unless a branch fills them. At position 0 beforeHeaderText
        // stays empty, and at the last position nextHeaderText does. So the first row shows a
        // header and the last row has no bottom divider, as long as formatDate returns a non-empty
        // string.
        String headerText = "";
        String nextHeaderText = "";
        String beforeHeaderText = "";
        if (this.recordType == 0) {
            final VideoRecordingBean record = (VideoRecordingBean) this.records.get(position);
            holder.leftIcon.setImageResource(Drawable2.ai_v3_0_learning_record_course);
            holder.bottomText.setText("观看至" + DateUtils2.formatDuration(record.getProgress()));
            holder.topText.setText(record.getTitle() + "-" + record.getClassNo());
            holder.middleText.setText(record.getChapterName() + " - " + record.getCourseName());
            // The listener is set again on every bind, so a recycled holder posts the record now
            // at this position rather than the one it showed before.
            ClickHelper.setOnClick(holder.contentLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    BusHelper.post(new RecordClickEvent(record, 0));
                }
            });
            holder.timeText.setText(DateUtils2.formatTime(record.getUpdateTime()));
            headerText = DateUtils2.formatDate(record.getUpdateTime());
            if (position > 0) {
                beforeHeaderText = DateUtils2.formatDate(((VideoRecordingBean) this.records.get(position - 1)).getUpdateTime());
            }

            if (position < this.records.size() - 1) {
                nextHeaderText = DateUtils2.formatDate(((VideoRecordingBean) this.records.get(position + 1)).getUpdateTime());
            }
        } else if (this.recordType == 1) {
            holder.leftIcon.setImageResource(Drawable2.ai_v3_0_learning_record_video);
            final UploadBean upload = (UploadBean) this.records.get(position);
            holder.topText.setText(upload.getTitle());
            holder.middleText.setText(upload.getChapterName() + "-" + upload.getLectureName());
            // The playback position comes from the transfer helper, computed from the stored
            // progress and video length. Integer division by 1000 truncates it before formatting,
            // e.g. 125900 becomes 125.
            int videposition = VideoTransferHelper.getInstance().getVideposition(upload.getProgress(), upload.getVideoLength()) / 1000;
            holder.bottomText.setText("观看至" + DateUtils2.formatDuration(videposition));
            ClickHelper.setOnClick(holder.contentLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    BusHelper.post(new RecordClickEvent(upload, 1));
                }
            });
            holder.timeText.setText(DateUtils2.formatTime(upload.getUpdateTime()));
            headerText = DateUtils2.formatDate(upload.getUpdateTime());
            if (position > 0) {
                beforeHeaderText = DateUtils2.formatDate(((UploadBean) this.records.get(position - 1)).getUpdateTime());
            }

            if (position < this.records.size() - 1) {
                nextHeaderText = DateUtils2.formatDate(((UploadBean) this.records.get(position + 1)).getUpdateTime());
            }
        } else if (this.recordType == 2) {
            holder.leftIcon.setImageResource(Drawable2.ai_v3_0_learning_record_bank);
            final TikuRecordBeanV3 record = (TikuRecordBeanV3) this.records.get(position);
            holder.topText.setText(this.getPaperTypeName(record.getPaperType()));
            // Paper types 1 and 18 prefer the course name, and type 9 prefers the mock name, each
            // only when that name is non-empty. Every other case, or an empty name, falls back to
            // the paper name.
            if ((record.getPaperType() == 1 || record.getPaperType() == 18) && CollectionUtils.isNotEmpty(record.getCoureName())) {
                holder.middleText.setText(record.getCoureName());
            } else if (record.getPaperType() == 9 && CollectionUtils.isNotEmpty(record.getMockName())) {
                holder.middleText.setText(record.getMockName());
            } else {
                holder.middleText.setText(record.getPaperName());
            }

            holder.bottomText.setText(this.getStatusText(record));
            ClickHelper.setOnClick(holder.contentLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    BusHelper.post(new RecordClickEvent(record, 2));
                }
            });
            // doTitleTime arrives as text in the yyyy-MM-dd HH:mm:ss pattern. It is parsed to a
            // timestamp so it can go through the same formatTime and formatDate calls as the other
            // record types, and the neighbours' times are parsed the same way.
            long time = DateUtils2.parseTime(record.getDoTitleTime(), "yyyy-MM-dd HH:mm:ss");
            holder.timeText.setText(DateUtils2.formatTime(time));
            headerText = DateUtils2.formatDate(time);
            if (position > 0) {
                beforeHeaderText = DateUtils2.formatDate(DateUtils2.parseTime(((TikuRecordBeanV3) this.records.get(position - 1)).getDoTitleTime(), "yyyy-MM-dd HH:mm:ss"));
            }

            if (position < this.records.size() - 1) {
                nextHeaderText = DateUtils2.formatDate(DateUtils2.parseTime(((TikuRecordBeanV3) this.records.get(position + 1)).getDoTitleTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        } else if (this.recordType == 3) {
            holder.leftIcon.setImageResource(Drawable2.ai_v3_0_learning_record_question);
            final BbsRecordBean record = (BbsRecordBean) this.records.get(position);
            holder.bottomText.setText(record.getViewNum() + "人观看");
            if (record.getType() == 0) {
                holder.topText.setText("帖子");
            } else {
                holder.topText.setText("问答");
            }

            // cut the title off before any embedded image tag
            String title;
            if (CollectionUtils.isNotEmpty(record.getTitle()) && record.getTitle().contains("<img")) {
                // Example: a title of "Nice<img src=...>" gives "Nice", and a title that starts
                // with the tag gives an empty string.
                int index = record.getTitle().indexOf("<img");
                title = record.getTitle().substring(0, index);
            } else {
                title = record.getTitle();
            }

            holder.middleText.setText(title);
            ClickHelper.setOnClick(holder.contentLayout, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    BusHelper.post(new RecordClickEvent(record, 3));
                }
            });
            holder.timeText.setText(DateUtils2.formatTime(record.getCreate_time()));
            headerText = DateUtils2.formatDate(record.getCreate_time());
            if (position > 0) {
                beforeHeaderText = DateUtils2.formatDate(((BbsRecordBean) this.records.get(position - 1)).getCreate_time());
            }

            if (position < this.records.size() - 1) {
                nextHeaderText = DateUtils2.formatDate(((BbsRecordBean) this.records.get(position + 1)).getCreate_time());
            }
        }

        // the date header is shown only for the first item of each day
        if (headerText.equals(beforeHeaderText)) {
            // On the same day as the previous row, the header is hidden and the top divider joins
            // the two rows. For example, two rows on one day followed by one on the next give
            // header, no header, header.
            holder.dateLayout.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.dateLayout.setVisibility(View.VISIBLE);
            holder.dateText.setText(headerText);
            holder.topDivider.setVisibility(View.GONE);
        }

        // The bottom divider shows only when the next row falls on the same day, so the last row
        // of each day has none.
        if (headerText.equals(nextHeaderText)) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    /**
     * Returns a result label for the paper types in the two groups below and null for any other
     * type. In both groups, a doStatus other than 100 yields the continue label.
     */
    private String getStatusText(TikuRecordBeanV3 bean) {
        int paperType = bean.getPaperType();
        String statusText = null;
        if (paperType == 1 || paperType == 2 || paperType == 10 || paperType == 8 || paperType == 12 || paperType == 18 || paperType == 21) {
            if (bean.getDoStatus() == 100) {
                // correct must parse as a double. Null or non-numeric text makes
                // Double.parseDouble throw, and the bind fails.
                statusText = "正确率" + this.formatCorrectRate(Double.parseDouble(bean.getCorrect())) + "%";
            } else {
                statusText = "继续做题";
            }
        } else if (paperType == 3 || paperType == 5 || paperType == 9) {
            if (bean.getDoStatus() == 100) {
                // For type 9, a finished paper shows the view-results label instead of the score
                // while the current time is still before reportTime.
                if (paperType == 9 && TimeUtils2.getCurrentTime() < bean.getReportTime()) {
                    statusText = "查看成绩";
                } else {
                    statusText = "得分 " + bean.getUserScore() + "分";
                }
            } else {
                statusText = "继续做题";
            }
        }

        return statusText;
    }

    /**
     * Clamps the displayed percentage so that a nonzero rate never reads 0 and a rate below 100
     * never reads 100. For example, 0.4 gives "1", 57.5 gives "58", 98.5 gives "99" by rounding,
     * 99.7 gives "99", and anything at or over 100 gives "100". NaN matches no branch and returns
     * an empty string.
     */
    private String formatCorrectRate(double correctRate) {
        String correctRateStr = "";
        if (correctRate <= 0.0D) {
            correctRateStr = "0";
        } else if (correctRate > 0.0D && correctRate < 1.5D) {
            correctRateStr = "1";
        } else if (correctRate >= 1.5D && correctRate <= 98.5D) {
            correctRateStr = "" + Math.round(correctRate);
        } else if (correctRate >= 98.5D && correctRate < 100.0D) {
            correctRateStr = "99";
        } else if (correctRate >= 100.0D) {
            correctRateStr = "100";
        }

        return correctRateStr;
    }

    /**
     * Types 1 and 18 share one label, as do types 10 and 21. Any type not listed returns an empty
     * string, which then shows as the top text.
     */
    private String getPaperTypeName(int paperType) {
        String titleName = "";
        if (paperType != 1 && paperType != 18) {
            if (paperType == 2) {
                titleName = "章节练习";
            } else if (paperType == 3) {
                titleName = "真题试卷";
            } else if (paperType == 5) {
                titleName = "模拟试卷";
            } else if (paperType == 8) {
                titleName = "专项练习";
            } else if (paperType != 9) {
                if (paperType == 12) {
                    titleName = "上岸计划";
                } else if (paperType == 10 || paperType == 21) {
                    titleName = "考点练习";
                }
            } else {
                titleName = "模考大赛";
            }
        } else {
            titleName = "作业";
        }

        return titleName;
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow positions rather than records and change when
        // items are inserted or removed.
        return i;
    }

    /**
     * Looks up every child view once per inflated row. The casts require ll_content and rl_date to
     * be RelativeLayouts and iv_left to be an ImageView in the row layout.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {
        public ImageView leftIcon;
        public TextView dateText;
        public TextView topText;
        public TextView middleText;
        public TextView bottomText;
        public TextView timeText;
        public RelativeLayout contentLayout;
        public RelativeLayout dateLayout;
        public View topDivider;
        public View bottomDivider;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = (RelativeLayout) itemView.findViewById(IdRes.ll_content);
            this.timeText = (TextView) itemView.findViewById(IdRes.tv_time);
            this.dateText = (TextView) itemView.findViewById(IdRes.tv_date);
            this.topText = (TextView) itemView.findViewById(IdRes.tv_top);
            this.middleText = (TextView) itemView.findViewById(IdRes.tv_middle);
            this.bottomText = (TextView) itemView.findViewById(IdRes.tv_bottom);
            this.bottomDivider = itemView.findViewById(IdRes.view_bottom);
            this.leftIcon = (ImageView) itemView.findViewById(IdRes.iv_left);
            this.topDivider = itemView.findViewById(IdRes.view_top);
            this.dateLayout = (RelativeLayout) itemView.findViewById(IdRes.rl_date);
        }
    }
}
