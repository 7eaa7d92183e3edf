/*
 * Shows the live-course rating screen, where four star bars and an optional comment are sent to
 * the server through ScorePersenter, and any score already given is shown read-only. findView
 * binds the views and first asks the server for an existing score. That reply leads to updateUI (a
 * score exists) or emptyView (none, or the request failed). Clicking the comment box opens an
 * input dialog; clicking the submit button checks the network, watch time, stars and comment
 * length, then submits. A successful submit asks for the score again, so the screen switches to
 * the read-only view.
 */
package duia.living.sdk.living.play.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.SharedPreferencesHelper;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.dialog.LivingScoreInputDialog;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingScoreResultEntity;
import duia.living.sdk.core.presenter.ScorePersenter;
import duia.living.sdk.core.utils.SoftKeyStatusListener;
import duia.living.sdk.core.view.control.living.LivingScoreCallBack;
import duia.living.sdk.core.view.control.living.LivingScoreDialogCallBack;
import duia.living.sdk.core.view.control.living.LivingSoftKeyCallBack;
import duia.living.sdk.core.widget.LivingRatingBar;
import duia.living.sdk.record.play.view.RecordActivity;
import duia.living.sdk.skin.attr.DynamicAttr;
import duia.living.sdk.skin.listener.IDynamicNewView;

import java.util.ArrayList;
import java.util.List;

public class LivingMarkFragment extends DFragment implements BaseClickHelper.OnDialogClickListener, IDynamicNewView {
    /**
     * Static, so each newInstance call replaces the close callback and the close-button flag for
     * every instance of this fragment.
     */
    static LivingScoreCallBack callBack;
    static boolean isCloseShow;
    TextView empty_tv;
    ImageView iv_close;
    ImageView question_empty_iv;
    LivingRatingBar mRatingBar1;
    LivingRatingBar mRatingBar2;
    LivingRatingBar mRatingBar3;
    LivingRatingBar mRatingBar4;
    ScrollView scrollView;
    TextView score_commenttext;
    TextView tv_input;
    TextView tv_inputnum;
    TextView tv_mark;
    View view;
    ScorePersenter persenter;
    LinearLayout proposal_layout;
    private IDynamicNewView mIDynamicNewView;
    private LayoutInflater mLayoutInflater;

    /**
     * Sets the shared static fields before building the fragment, so they must be set before
     * findView reads isCloseShow.
     */
    public static LivingMarkFragment newInstance(boolean isCloseShow, LivingScoreCallBack callBack) {
        LivingMarkFragment.callBack = callBack;
        LivingMarkFragment.isCloseShow = isCloseShow;
        LivingMarkFragment livingMarkFragment = new LivingMarkFragment();
        return livingMarkFragment;
    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyStatusListener(getActivity(), new LivingSoftKeyCallBack() {
            @Override
            public void SoftKeyOpen() {
            }

            @Override
            public void SoftKeyClose() {
            }
        }));
        // The presenter must exist before requestTeacherScore runs at the end of this method.
        this.persenter = new ScorePersenter();
        this.tv_input = (TextView) contentView.findViewById(R.id.tv_input);
        this.scrollView = (ScrollView) contentView.findViewById(R.id.scrollview_score);
        this.score_commenttext = (TextView) contentView.findViewById(R.id.score_commenttext);
        this.tv_mark = (TextView) contentView.findViewById(R.id.tv_mark);
        this.iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        this.mRatingBar1 = (LivingRatingBar) contentView.findViewById(R.id.rb_mark1);
        this.tv_inputnum = (TextView) contentView.findViewById(R.id.tv_inputnum);
        this.mRatingBar2 = (LivingRatingBar) contentView.findViewById(R.id.rb_mark2);
        this.mRatingBar3 = (LivingRatingBar) contentView.findViewById(R.id.rb_mark3);
        this.proposal_layout = (LinearLayout) contentView.findViewById(R.id.proposal_layout);
        this.mRatingBar4 = (LivingRatingBar) contentView.findViewById(R.id.rb_mark4);
        this.view = contentView.findViewById(R.id.empty_layout);
        this.question_empty_iv = (ImageView) contentView.findViewById(R.id.question_empty_iv);
        this.empty_tv = (TextView) contentView.findViewById(R.id.question_empty_tv);
        // 0 and 8 are View.VISIBLE and View.GONE, so the close icon only takes up space when the
        // caller asked for it.
        this.iv_close.setVisibility(isCloseShow ? 0 : 8);
        ClickHelper.bindClick(this.iv_close, this);
        ClickHelper.bindClick(this.tv_input, this);
        ClickHelper.bindClick(this.tv_mark, this);
        // Loads any existing score as soon as the views are bound, so a user who already rated
        // sees the result instead of an empty form.
        requestTeacherScore();
    }

    // Scoring is only allowed after about five minutes of watching this live session.
    private boolean judgeTime() {
        // Reads a per-live-session value stored under the current liveId; anything below 299
        // blocks scoring and shows a toast.
        if (new SharedPreferencesHelper(getActivity(), "duia_living_markTime").getLong(LVDataTransfer.getInstance().getLvData().liveId) < 299L) {
            ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "听课不足五分钟,不能打分哦");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            callBack.ScoreCallBackClose();
        } else if (v.getId() == R.id.tv_input) {
            if (!judgeTime()) {
                return;
            }
            // The dialog opens with the current comment text. On close it writes back the edited
            // text and a "size/500" counter; on close or cancel it shows the submit button again.
            LivingScoreInputDialog.getInstance(new LivingScoreDialogCallBack() {
                @Override
                public void ScoreDialogClose(String text, int size) {
                    LivingMarkFragment.this.tv_input.setText(text);
                    LivingMarkFragment.this.tv_inputnum.setText(size + "/500");
                    LivingMarkFragment.this.tv_mark.setVisibility(0);
                }

                @Override
                public void ScoreCancel() {
                    LivingMarkFragment.this.tv_mark.setVisibility(0);
                }
            }, this.tv_input.getText().toString()).show(getActivity().getSupportFragmentManager(), null);
            // Hides the submit button while the input dialog is open.
            this.tv_mark.setVisibility(8);
        } else if (v.getId() == R.id.tv_mark) {
            // Checks run in order: network, then watch time, then stars, then comment length. Only
            // the first failing check shows a message.
            if (LivingUtils.hasNetWorkConection(getActivity())) {
                if (judgeTime()) {
                    String cuiKey = CollectionUtils.getCuiKey(ContextHelper.getContext());
                    // Star values are cut to int, so a rating below 1 (for example 0.5) becomes 0
                    // and counts as not rated.
                    final int score1 = (int) this.mRatingBar1.getRething();
                    final int score2 = (int) this.mRatingBar2.getRething();
                    final int score3 = (int) this.mRatingBar3.getRething();
                    final int score4 = (int) this.mRatingBar4.getRething();
                    if (score1 == 0 || score2 == 0 || score3 == 0 || score4 == 0) {
                        ToastHelper.showMessage("请先填写星级");
                        return;
                    }
                    String content = this.tv_input.getText().toString().trim();
                    // The comment is accepted when it is empty or 5 to 499 characters after
                    // trimming. For example, 3 characters is rejected and 0 is allowed.
                    if (content.length() <= 0 || (content.length() >= 5 && content.length() < 500)) {
                        this.persenter.teacherScore(LVDataTransfer.getInstance().getLvData().userID, (int) LVDataTransfer.getInstance().getLvData().courseId, score1, score2, score3, score4, content, cuiKey, new MVPModelCallbacks<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastHelper.showMessage("打分成功");
                                // Clears the form, then reloads the score; the reload reaches
                                // updateUI, which locks the bars and hides the form.
                                LivingMarkFragment.this.tv_input.setText("");
                                LivingMarkFragment.this.mRatingBar1.setStar(0.0f);
                                LivingMarkFragment.this.mRatingBar2.setStar(0.0f);
                                LivingMarkFragment.this.mRatingBar3.setStar(0.0f);
                                LivingMarkFragment.this.mRatingBar4.setStar(0.0f);
                                LivingMarkFragment.this.requestTeacherScore();
                            }

                            @Override
                            public void onException(BaseModel model) {
                                ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus, model.getStateInfo());
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        });
                        return;
                    } else {
                        ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "评论字数为5-500字");
                        return;
                    }
                }
                return;
            }
            ToastHelper.showSkinToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "当前网络不可用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows a score that was already submitted. The comment row appears only when text exists,
     * each score string goes through Float.parseFloat (which throws on text that is not a number),
     * and the rating listeners are cleared so the stars can no longer be changed.
     */
    public void updateUI(LivingScoreResultEntity entity) {
        if (TextUtils.isEmpty(entity.getContent())) {
            this.score_commenttext.setVisibility(8);
        } else {
            this.score_commenttext.setVisibility(0);
            this.score_commenttext.setText(entity.getContent());
        }
        this.mRatingBar1.setStar(Float.parseFloat(entity.getScore1()));
        this.mRatingBar2.setStar(Float.parseFloat(entity.getScore2()));
        this.mRatingBar3.setStar(Float.parseFloat(entity.getScore3()));
        this.mRatingBar4.setStar(Float.parseFloat(entity.getScore4()));
        this.mRatingBar1.setRatingListenerIsNull();
        this.mRatingBar2.setRatingListenerIsNull();
        this.mRatingBar3.setRatingListenerIsNull();
        this.mRatingBar4.setRatingListenerIsNull();
        // Hides the comment input area and the submit button, leaving only the read-only result.
        this.proposal_layout.setVisibility(8);
        this.tv_mark.setVisibility(8);
    }

    /**
     * Asks the server for this user's score on the current course. It sets the shared
     * LivingConstant.isMark flag from whether the list is empty, and uses only the first entry.
     */
    public void requestTeacherScore() {
        this.persenter.getTeachScore(LVDataTransfer.getInstance().getLvData().userID, (int) LVDataTransfer.getInstance().getLvData().courseId, new MVPModelCallbacks<List<LivingScoreResultEntity>>() {
            @Override
            public void onSuccess(List<LivingScoreResultEntity> data) {
                if (data == null || data.size() <= 0) {
                    LivingConstant.isMark = false;
                    LivingMarkFragment.this.emptyView();
                    return;
                }
                LivingConstant.isMark = true;
                LivingMarkFragment.this.updateUI((LivingScoreResultEntity) data.get(0));
            }

            @Override
            public void onException(BaseModel model) {
                // Exceptions and errors log and fall back to emptyView, but leave
                // LivingConstant.isMark as it was.
                LoggerHelper.e("onSuccess>>[data]>>onException", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                LivingMarkFragment.this.emptyView();
            }

            @Override
            public void onError(Throwable e) {
                LoggerHelper.e("onSuccess>>[data]>>onError", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                LivingMarkFragment.this.emptyView();
            }
        });
    }

    /**
     * Replaces the form with an empty-state message only in the cases checked below. If neither
     * condition holds, the scroll view and form stay as they are, so scoring remains possible.
     */
    private void emptyView() {
        // The first flag check takes priority, even inside RecordActivity.
        if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
            this.view.setVisibility(0);
            this.scrollView.setVisibility(8);
            this.question_empty_iv.setImageResource(R.drawable.lv_score_empty);
            this.empty_tv.setText("  旁听班级不能打分哦!");
            this.tv_mark.setVisibility(8);
        } else if (getActivity() instanceof RecordActivity) {
            this.scrollView.setVisibility(8);
            this.view.setVisibility(0);
            this.question_empty_iv.setImageResource(R.drawable.lv_score_empty);
            if (LVDataTransfer.getInstance().getLvData().containAction(65536)) {
                this.tv_mark.setVisibility(8);
                this.empty_tv.setText("  模考班级不能打分哦!");
                return;
            }
            this.tv_mark.setVisibility(8);
            this.empty_tv.setText("    看直播才能打分,\n下节课准时来听课哦!");
        }
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_fragment_mark_layout;
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        // Uses the host activity's inflater rather than the fragment's own.
        return getActivity().getLayoutInflater();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement IDynamicNewView leaves the delegate null instead of
        // failing at attach time.
        try {
            this.mIDynamicNewView = (IDynamicNewView) context;
        } catch (ClassCastException e) {
            this.mIDynamicNewView = null;
        }
    }

    @Override
    public void dynamicAddView(View view, List<DynamicAttr> pDAttrs) {
        if (this.mIDynamicNewView == null) {
            throw new RuntimeException("IDynamicNewView should be implements !");
        }
        this.mIDynamicNewView.dynamicAddView(view, pDAttrs);
    }

    /**
     * Wraps one attribute name and resource id in a one-element list for dynamicAddView.
     */
    public void dynamicAddSkinView(View view, String attrName, int attrValueResId) {
        List<DynamicAttr> pDAttrs = new ArrayList<>();
        pDAttrs.add(new DynamicAttr(attrName, attrValueResId));
        dynamicAddView(view, pDAttrs);
    }
}
