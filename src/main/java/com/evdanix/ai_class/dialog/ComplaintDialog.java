/*
 * Bottom-anchored, full-width dialog that shows a feedback record, collects a star rating and an
 * optional remark, and reports them back. bindFeedback supplies the record and listener before the
 * view is built, and onActivityCreated fills the dates and texts and wires the rating label. Taps
 * on the remark area open a ComplaintInputDialog, whose result is written back into the remark
 * view. A custom movement method and the remark click listener share the touch fields, so
 * scrolling the remark text does not also open the input dialog. Either action button reports
 * through the listener and then dismisses.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.view.RatingBarView;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;

public class ComplaintDialog extends BaseDialogHelper {
    ComplaintDialog.EvaluationListener listener;
    FeedbackBean feedback;
    TextView complaintContent;
    /**
     * Touch tracking shared by the movement method and the click listener. A touchStartY of 0
     * means no move has been recorded in the current gesture, so a first move at exactly y 0 is
     * captured again on the next move.
     */
    float touchStartY = 0;
    float touchLastY = 0;
    private boolean scrolled = false;

    public static ComplaintDialog newInstance() {
        ComplaintDialog dialog = new ComplaintDialog();
        dialog.setCanceledBack(true);
        // Outside taps do not close this dialog, so a rating or remark is not lost by accident;
        // back still closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWidth(1.0f);
        dialog.setAnimations(R.style.complaintDialogAnim);
        return dialog;
    }
    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.ai_dialog_complaint_layout, container,false);
    }

    public ComplaintDialog bindFeedback(FeedbackBean feedback, ComplaintDialog.EvaluationListener listener) {
        this.feedback = feedback;
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView lengthView = view.findViewById(R.id.tv_length);
        complaintContent = view.findViewById(R.id.tv_complaint_content);
        complaintContent.setMovementMethod(new ScrollingMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrolled = false;
                        break;
                    // UP clears the positions but leaves scrolled set, because the click listener
                    // fires after UP and must still see that the gesture was a scroll.
                    case MotionEvent.ACTION_UP:
                        touchStartY = 0;
                        touchLastY = 0;
                        break;

                    // The gesture counts as a scroll once the finger is more than 5 pixels from
                    // where the first move was seen: a start of 100 and a current 108 give 8,
                    // which sets scrolled.
                    case MotionEvent.ACTION_MOVE:
                        if (touchStartY == 0) {
                            touchStartY = event.getY();
                        }
                        touchLastY = event.getY();
                        if (Math.abs(touchStartY - touchLastY) > 5) {
                            scrolled = true;
                        }
                        break;
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        ClickHelper.setClickListener(complaintContent, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // A scroll gesture uses up this click and resets the flag; only a tap without
                // movement opens the input dialog.
                if (!scrolled) {
                    ComplaintInputDialog dialog = ComplaintInputDialog.newInstance();
                    // The placeholder text is never passed on as a remark, so the editor opens
                    // empty until something real has been entered.
                    if (!complaintContent.getText().toString().equals("请填写服务感受…"))
                        dialog.setRemark(complaintContent.getText().toString());
                    dialog.setCallback(new ComplaintInputDialog.InputCallback() {
                        @Override
                        public void onInput(String remark) {
                            if (CollectionUtils.isNotEmpty(remark)) {
                                // Remarks are capped at 500 characters: a 620-character entry is
                                // cut to 500 and the counter reads 500/500. An empty result
                                // restores the placeholder and a 0/500 counter.
                                if (remark.length() > 500)
                                    remark = remark.substring(0, 500);
                                complaintContent.setText(remark);
                                lengthView.setText(remark.length() + "/500");
                            } else {
                                complaintContent.setText("请填写服务感受…");
                                lengthView.setText("0/500");
                            }
                        }
                    });
                    dialog.show(getChildFragmentManager(),"");
                } else {
                    scrolled = false;
                }
            }
        });

        RatingBarView ratingView = view.findViewById(R.id.rating_view);
        TextView levelView = view.findViewById(R.id.tv_complaint_level);
        ratingView.setOnStarChangeListener(new RatingBarView.OnStarChangeListener() {
            @Override
            public void onStarChange(float selectedNumber, int nums) {
                // Maps star counts 0 to 4 onto fixed labels; any other count leaves the previous
                // label in place.
                if (nums == 0) {
                    levelView.setText("非常失望");
                } else if (nums == 1) {
                    levelView.setText("失望");
                } else if (nums == 2) {
                    levelView.setText("一般");
                } else if (nums == 3) {
                    levelView.setText("满意");
                } else if (nums == 4) {
                    levelView.setText("非常满意");
                }
            }
        });

        view.findViewById(R.id.tv_no_evaluation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports type 3 with the current stars cast to int, so 3.5 becomes 3. The remark
                // is an empty string while only the placeholder shows, and the dialog dismisses
                // even when no listener or feedback was bound.
                if (listener != null && feedback != null) {
                    String remark = "";
                    if (!complaintContent.getText().toString().equals("请填写服务感受…"))
                        remark = complaintContent.getText().toString();
                    listener.evaluationClick(feedback.getId(), 3, (int) ratingView.getmSelectedNumber(), remark);
                }
                dismiss();
            }
        });
        ClickHelper.setClickListener(view.findViewById(R.id.tv_evaluation), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && feedback != null) {
                    String remark = "";
                    if (!complaintContent.getText().toString().equals("请填写服务感受…"))
                        remark = complaintContent.getText().toString();
                    // Same report as the other button but with type 1; this button goes through
                    // ClickHelper, while the other uses a plain listener.
                    listener.evaluationClick(feedback.getId(), 1, (int) ratingView.getmSelectedNumber(), remark);
                }
                dismiss();
            }
        });

        TextView date1 = view.findViewById(R.id.tv_date1);
        TextView date2 = view.findViewById(R.id.tv_date2);
        TextView content1 = view.findViewById(R.id.tv_content1);
        TextView content2 = view.findViewById(R.id.tv_content2);

        // Record fields are filled only when bindFeedback supplied a record; both timestamps use
        // the same date-time pattern.
        if (feedback != null) {
            date1.setText(DateUtils2.formatDate(feedback.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            date2.setText(DateUtils2.formatDate(feedback.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
            content1.setText(feedback.getContent());
            content2.setText(feedback.getFeedback());
        }
    }

    public interface EvaluationListener {
        void evaluationClick(int feedbackId, int evaluationType, int i, String content);//evaluationType 1评价  3不评价
    }
}
