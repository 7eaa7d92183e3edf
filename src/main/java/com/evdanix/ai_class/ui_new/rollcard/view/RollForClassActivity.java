/*
 * Shows and submits a student's info form: name, course basics, a recommend choice and, when that
 * choice is "需要", a desired job, city and salary. Pickers from ResumeInfoPicker fill the text
 * fields and report through onResult, keyed by a numeric id per field; the city picker uses its
 * own callback instead. The presenter fills the form on start and handles the school-info save.
 * submitResume validates the form and, when recommend is "需要", also sends the job intention
 * directly. jobIds holds the job's two ids, and both loading and picking keep it in step with the
 * job text.
 */
package com.evdanix.ai_class.ui_new.rollcard.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ResumeJobIntensionBean;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui_new.rollcard.contract.RollCardContract;
import com.evdanix.ai_class.ui_new.rollcard.presenter.RollCardPresenter;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.callback.PickerCallback;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.DictHelper;
import com.evdanix.tool_core.helper.JobDataHelper;
import com.evdanix.tool_core.helper.ResumeInfoPicker;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

public class RollForClassActivity extends DActivity implements RollCardContract.RollCardView, PickerCallback {

    private ScrollView scrollView;
    private View backButton;

    private View basicsLayout;
    private View recommendLayout;

    private View resumePurposeLayout;
    private View purposeJobLayout;
    private View purposeMoneyLayout;
    private View purposeCityLayout;
    private EditText nameEdit;
    private TextView basicsText;
    private TextView recommendText;
    private TextView purposeJobText;
    private TextView purposeMoneyText;
    private TextView purposeCityText;
    private TextView studentNumText;
    private TextView saveText;

    private RollCardPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * The job's two ids, the first and second parts of the pick, in the same order that getJobIds
     * and getJobNames use. They stay {0, 0} until a saved intention or a job pick fills them, and
     * they are passed to the job picker and sent with the job intention.
     */
    private int[] jobIds = new int[]{0, 0};

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_activity_roll_class;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RollCardPresenter(this);
        ResumeInfoPicker.init();
    }

    @Override
    public void findView(View view, Bundle bundle) {
        scrollView = FBIA(AiClassRes.IdRes.scr_roll_class);

        backButton = FBIA(AiClassRes.IdRes.iv_back);

        basicsLayout = FBIA(AiClassRes.IdRes.bg_basics);
        recommendLayout = FBIA(AiClassRes.IdRes.bg_recommend);

        resumePurposeLayout = FBIA(AiClassRes.IdRes.cl_resume_purpose);
        purposeJobLayout = FBIA(AiClassRes.IdRes.bg_purpose_job);
        purposeMoneyLayout = FBIA(AiClassRes.IdRes.bg_purpose_money);
        purposeCityLayout = FBIA(AiClassRes.IdRes.bg_purpose_city);

        nameEdit = FBIA(AiClassRes.IdRes.et_name);
        basicsText = FBIA(AiClassRes.IdRes.et_basics);
        recommendText = FBIA(AiClassRes.IdRes.et_recommend);
        purposeJobText = FBIA(AiClassRes.IdRes.et_purpose_job);
        purposeMoneyText = FBIA(AiClassRes.IdRes.et_purpose_money);
        purposeCityText = FBIA(AiClassRes.IdRes.et_purpose_city);
        studentNumText = FBIA(AiClassRes.IdRes.tv_student_num);
        saveText = FBIA(AiClassRes.IdRes.tv_save);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // The cursor stays hidden until the name field itself is tapped; the et_name branch of
        // onClick turns it on.
        nameEdit.setCursorVisible(false);
        // createFromAsset throws at runtime if this asset font cannot be loaded, which would stop
        // initView.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "PFDinTextCompPro-Medium-3.ttf");
        studentNumText.setTypeface(typeface);
    }

    /**
     * Both loads start without waiting for each other and may finish in either order; each fills a
     * separate set of fields, so the order does not change the result.
     */
    @Override
    public void initDataAfterView() {
        //填充求职意向，相当 于设为默认选项
        presenter.loadResumeIntension();
        //填充学员编号等
        presenter.loadSchoolInfo(UserInfoHelper.getUserId());


    }

    @Override
    public void initListener() {
        // The activity is the single click listener for all of these views; onClick tells them
        // apart by view id.
        ClickHelper.setClickListener(basicsLayout, this);
        ClickHelper.setClickListener(recommendLayout, this);
        ClickHelper.setClickListener(purposeCityLayout, this);
        ClickHelper.setClickListener(purposeJobLayout, this);
        ClickHelper.setClickListener(purposeMoneyLayout, this);
        ClickHelper.setClickListener(backButton, this);
        ClickHelper.setClickListener(saveText, this);
        ClickHelper.setClickListener(nameEdit, this);
    }

    @Override
    public void onClick(View v) {
        //课程基础
        if (v.getId() == AiClassRes.IdRes.bg_basics) {
            // Each picker branch clears focus from the name field first and passes the field's
            // current text to the picker.
            nameEdit.clearFocus();

            String text = basicsText.getText().toString();
            ResumeInfoPicker.getInstance().showBasicsPicker(this, text, this);

        } else if (v.getId() == AiClassRes.IdRes.et_name) {
            nameEdit.setCursorVisible(true);
        }


        //就业推荐
        else if (v.getId() == AiClassRes.IdRes.bg_recommend) {
            nameEdit.clearFocus();

            String text = recommendText.getText().toString();
            ResumeInfoPicker.getInstance().showRollRecommendPicker(this, text, this);
        }


        //期望城市
        else if (v.getId() == AiClassRes.IdRes.bg_purpose_city) {
            nameEdit.clearFocus();

            String text = purposeCityText.getText().toString();
            // The city picker has its own callback, so onResult has no branch for it.
            ResumeInfoPicker.getInstance().showCityPicker(this, text, new PickerCallback() {
                @Override
                public void onResult(String str, int id) {
                    if (CollectionUtils.isNotEmpty(str)) {
                        purposeCityText.setText(str);
                    } else {
                        purposeCityText.setText("");
                    }
                }
            });
        }


        //期望职位
        else if (v.getId() == AiClassRes.IdRes.bg_purpose_job) {
            nameEdit.clearFocus();
            // jobIds goes to the job picker along with the shown text; the 12051 branch of
            // onResult is where jobIds gets replaced.
            ResumeInfoPicker.getInstance().showJobPicker(this, jobIds, this, purposeJobText.getText().toString());
        }


        //期望薪资
        else if (v.getId() == AiClassRes.IdRes.bg_purpose_money) {
            nameEdit.clearFocus();
            String text = purposeMoneyText.getText().toString();
            ResumeInfoPicker.getInstance().showSalaryPicker(this, text, this);
        } else if (v.getId() == AiClassRes.IdRes.iv_back) {
            nameEdit.clearFocus();
            finish();
        } else if (v.getId() == AiClassRes.IdRes.tv_save) {
            nameEdit.clearFocus();
            // The network is checked before validation, so an offline tap shows the network error
            // rather than a form-validation toast.
            if (!NetworkUtils.isNetworkAvailable(ContextHelper.getContext())) {
                onSaveResult(ContextHelper.getContext().getString(AiClassRes.StringRes.str_duia_tc_net_error_tip));
            } else {
                submitResume();
            }

        }
    }

    //构建所需数据
    private RollCardInfoEntity buildSchoolInfo() {
        // The record id and sid come from UserInfoHelper, not from the screen. level, levelId and
        // recommendWork are set only when their text is non-empty, so an empty field leaves the
        // entity's default.
        RollCardInfoEntity bean = new RollCardInfoEntity();
        bean.setId(UserInfoHelper.getStudentId());

        String name = nameEdit.getText().toString().trim();
        bean.setName(name);

        //课程基础
        String levelName = basicsText.getText().toString();
        if (CollectionUtils.isNotEmpty(levelName)) {
            // Uses 12040, the same id onResult uses for the basics field.
            int levelId = DictHelper.getInstance().getDictId(levelName, 12040);
            bean.setLevelId(levelId);
            bean.setLevel(levelName);
        }
        //就业方向
        String recommendStr = recommendText.getText().toString();
        if (CollectionUtils.isNotEmpty(recommendStr)) {
            int recommendWork = 0;
            // "需要" maps to 1 and any other non-empty text maps to 0; showSchoolInfo reverses this
            // mapping when loading.
            if (recommendStr.equals("需要")) {
                recommendWork = 1;
            } else {//不需要
                recommendWork = 0;
            }
            bean.setRecommendWork(recommendWork);
        }
        // The sid is taken from cached user info, which is not necessarily the number shown in
        // studentNumText.
        bean.setSid(UserInfoHelper.getStudentSid());


        return bean;
    }

    /**
     * Validation stops at the first failure with a toast, in form order: name, basics, recommend,
     * then the three intention fields only when recommend is "需要".
     */
    private void submitResume() {

        RollCardInfoEntity bean = buildSchoolInfo();
        // Name rules apply only when UserInfoHelper has no cached student name; otherwise the
        // typed name is sent as it is.
        if (!CollectionUtils.isNotEmpty(UserInfoHelper.getStudentName())) {
            if (!CollectionUtils.isNotEmpty(bean.getName())) {
                ToastHelper.showToast("请填写姓名");
                return;
            } else {
                // Length is the character count of the trimmed text, so a 2-character name passes
                // and a 16-character one fails; isValidName must also accept it.
                if (bean.getName().length() < 2 || bean.getName().length() > 15 || !CollectionUtils.isValidName(bean.getName())) {
                    ToastHelper.showToast("请正确填写姓名，2~15个字符");
                    return;

                }
            }
        }
        //课程基础
        String eKernel = basicsText.getText().toString();
        if (!CollectionUtils.isNotEmpty(eKernel)) {
            ToastHelper.showToast("请选择课程基础");
            return;
        }


        //检验简历信息
        String eResumeInfo = recommendText.getText().toString();
        if (!CollectionUtils.isNotEmpty(eResumeInfo)) {
            ToastHelper.showToast("请选择就业推荐");
            return;
        }

        //期望职位
        String eResumeJob = purposeJobText.getText().toString();
        //期望 城市
        String eResumeCity = purposeCityText.getText().toString();
        //期望薪资
        String eResumeMoney = purposeMoneyText.getText().toString();
        // Only with "需要" are job, city and salary required; with "不需要" they may stay empty.
        if ("需要".equals(eResumeInfo)) {
            if (!CollectionUtils.isNotEmpty(eResumeJob)) {
                ToastHelper.showToast("请选择期望职位");
                return;
            }
            if (!CollectionUtils.isNotEmpty(eResumeCity)) {
                ToastHelper.showToast("请选择所在地区");
                return;
            }
            if (!CollectionUtils.isNotEmpty(eResumeMoney)) {
                ToastHelper.showToast("请选择期望薪资");
                return;
            }
        }

        //校验成功，保存学员信息
        presenter.saveSchoolInfo(bean);
        // The school-info save and the job-intention request are independent: only the save drives
        // the progress dialog and the success path in onSaveResult, and the job-intention result
        // is ignored.
        if ("需要".equals(eResumeInfo)) {
            // The city text is split on a single space, the "province city" form that
            // showResumeJobIntension writes; for "A B", city[0] is A and city[1] is B.
            String[] city = eResumeCity.split(" ");
            // If findCityIds returns null, "0" is sent for both place ids; the salary text is
            // turned back into a dict id under 12034, the id onResult uses for the salary field.
            String[] cityId = ResumeInfoPicker.findCityIds(city[0], city[1]);

            //求职信息保存服务器
            ServiceGenerator.getResumeService(ClassApi.class).saveJobIntension(
                    UserInfoHelper.getUserId(),
                    eResumeJob,
                    DictHelper.getInstance().getDictId(eResumeMoney, 12034),
                    city[0],
                    cityId != null ? cityId[0] : "0",
                    city[1],
                    cityId != null ? cityId[1] : "0",
                    jobIds[0],
                    jobIds[1]
            ).compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) {
                        }
                    });
        }

    }

    /**
     * Dispatches picker results by the id used for each field: 12034 salary, 12052 recommend,
     * 12040 basics, 12051 job. An empty string clears the field, and any other id is ignored.
     */
    @Override
    public void onResult(final String str, int id) {
        switch (id) {
            case 12034:
                if (CollectionUtils.isNotEmpty(str)) {
                    purposeMoneyText.setText(str);
                } else {
                    purposeMoneyText.setText("");
                }
                break;
            case 12052:
                if (CollectionUtils.isNotEmpty(str)) {
                    recommendText.setText(str);
                    // "需要" shows the intention section and scrolls to the bottom 300 ms later; any
                    // other value, and an empty one, hides the section.
                    if ("需要".equals(str)) {
                        resumePurposeLayout.setVisibility(View.VISIBLE);
                        resumePurposeLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 300);
                    } else {
                        resumePurposeLayout.setVisibility(View.GONE);
                    }
                } else {
                    recommendText.setText("");
                    resumePurposeLayout.setVisibility(View.GONE);
                }
                break;
            case 12040:
                if (CollectionUtils.isNotEmpty(str)) {
                    //并更新界面 
                    basicsText.setText(str);
                } else {
                    basicsText.setText("");
                }
                break;
            case 12051:
                if (CollectionUtils.isNotEmpty(str)) {
                    // The job result is split on '-': both parts are mapped to ids in jobIds, and
                    // only the second part is shown, so "A-B" shows B.
                    String jobStr[] = str.split("-");
                    jobIds = JobDataHelper.getInstance().getJobIds(jobStr[0], jobStr[1]);
                    purposeJobText.setText(jobStr[1]);
                } else {
                    purposeJobText.setText("");
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after super.finish(), and any exception from that is dropped, so
        // finishing is not interrupted.
        try {
            CollectionUtils.hideSoftInput(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void showProgress(String msg) {
        // The dialog and its message are set up only once; later calls reuse it with the first
        // message, and an empty message falls back to "保存中...".
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();

            if (CollectionUtils.isNotEmpty(msg)) {
                progressDialog.setMessage(msg);
            } else {
                progressDialog.setMessage("保存中...");
            }
        }
        // show runs on every call, including when the dialog already exists.
        progressDialog.show(getSupportFragmentManager(), null);
    }

    /***
     * void 保存结果
     *   @param msg 保存错误信息
     */
    @Override
    public void onSaveResult(String msg) {
        // The dialog is closed only when visible, with state loss allowed, so a result that
        // arrives after the activity has saved its state does not throw.
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismissAllowingStateLoss();
        }
        if (CollectionUtils.isNotEmpty(msg)) {
            ToastHelper.showToast(msg);
        } else {
            // On success the trimmed name goes into the cached user name, the roll is marked
            // filled with 1, and the screen closes.
            AiClassFrameHelper.getInstance().updateUserName(nameEdit.getText().toString().trim());
            ToastHelper.showToast("提交成功");
            ClassListFiltHelper.getInstance().setIsRollFill(1);
            finish();
        }
    }

    @Override
    public void showResumeJobIntension(ResumeJobIntensionBean bean) {
        if (bean != null) {
            // Both ids must be non-zero to be taken. They are stored even if getJobNames returns
            // null, and in that case the job text stays as it was.
            if (bean.getCateId() != 0 && bean.getSationId() != 0) {
                String jobStr[] = JobDataHelper.getInstance().getJobNames(bean.getCateId(), bean.getSationId());
                jobIds[0] = bean.getCateId();
                jobIds[1] = bean.getSationId();
                if (jobStr != null) {
                    purposeJobText.setText(jobStr[1]);
                }
            }
            // The city is written as province, one space, city: the form that submitResume later
            // splits.
            if (CollectionUtils.isNotEmpty(bean.getProvince()) && CollectionUtils.isNotEmpty(bean.getCity())) {
                purposeCityText.setText(bean.getProvince() + " " + bean.getCity());
            }

            // The salary text is always overwritten, with whatever getDictName returns for the
            // bean's salary value.
            purposeMoneyText.setText(DictHelper.getInstance().getDictName(bean.getSalary(), 12034));
        }

    }

    @Override
    public void showStudentNum(String str) {
        // The name field is refilled from the cached student name on every call, whichever string
        // is passed in; the argument only sets the student number.
        if (CollectionUtils.isNotEmpty(UserInfoHelper.getStudentName())) {
            nameEdit.setText(UserInfoHelper.getStudentName());
            nameEdit.clearFocus();
        }

        studentNumText.setText(str);
    }

    @Override
    public void showSchoolInfo(RollCardInfoEntity bean) {
        // recommendStr is set only when a level exists; with no level, or with a recommendWork
        // other than 0 or 1, onResult receives "" and hides the intention section.
        if (bean == null) return;
        String recommendStr = "";

        if (CollectionUtils.isNotEmpty(bean.getLevel())) {
            basicsText.setText(bean.getLevel());
            if (bean.getRecommendWork() == 0) {
                recommendStr = "不需要";
            } else if (bean.getRecommendWork() == 1) {
                recommendStr = "需要";
            }
        } else {
            basicsText.setText("");
        }
        // Goes through onResult so the visibility and scroll rules stay in one place.
        onResult(recommendStr, 12052);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().init();
    }


}
