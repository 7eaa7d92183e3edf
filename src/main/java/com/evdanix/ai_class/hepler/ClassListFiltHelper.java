/*
 * Decides whether a class in the class list should be blocked, and shows the dialog that goes with
 * each block reason. A lazily created singleton caches, per user, whether the student's roll info
 * is filled (-1 unknown, 0 no, 1 yes) and mirrors it in SharePreHelper. getRollFillByNet refreshes
 * that value from the server. isNeedIntercept combines it with the class's sale, payment and
 * adviser fields to pick a status code, and stores an intercept status per class type. Each
 * show*Tip method opens a dialog and keeps PuwManager's display forbidden until that dialog is
 * dismissed.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.FiltStatusBean;
import com.evdanix.ai_class.entity.RollIsFillBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;
import com.evdanix.ai_class.view.AiClassSafeDialog;
import com.evdanix.ai_class.view.AiTwoBtTitleContentDialog;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import pay.freelogin.NewWapLoginUrlUtil;
import pay.webview.PayWebActivity;

/**
 * 课程被拦截的一些处理
 */
public class ClassListFiltHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * another thread can see it.
     */
    private static volatile ClassListFiltHelper mInstance = null;

    /**
     * Cached fill state for userId; -1 means not yet known and makes getIsRollFill re-read
     * preferences.
     */
    private int isRollFill = -1;
    /**
     * User the cached fill state belongs to; getIsRollFill compares it with the current user to
     * detect an account switch.
     */
    private long userId;
    /**
     * Time in ms of the last accepted getRollFillByNet call, shared by every caller because the
     * helper is a singleton.
     */
    private long noRepeatTime;

    private ClassListFiltHelper() {
    }

    public static ClassListFiltHelper getInstance() {
        if (mInstance == null) {
            synchronized (ClassListFiltHelper.class) {
                // Second null check inside the lock so two threads that both passed the first
                // check still create only one instance.
                if (mInstance == null) {
                    mInstance = new ClassListFiltHelper();
                    // Seeds the cache from preferences for whichever user is logged in when the
                    // singleton is first created.
                    mInstance.userId = UserInfoHelper.getUserId();
                    mInstance.isRollFill = SharePreHelper.getClassFillTip(mInstance.userId, -1);
                }
            }
        }
        return mInstance;
    }

    //是否是学籍信息没填写：-1：未经过网络，1:填写了，0：没有填写
    public int getIsRollFill() {
        if (isRollFill == -1) {
            isRollFill = SharePreHelper.getClassFillTip(userId, -1);
        }

        // If another user is now logged in, rebind to that user and load their stored value,
        // replacing anything read just above.
        if (userId != UserInfoHelper.getUserId()) {
            userId = UserInfoHelper.getUserId();
            isRollFill = SharePreHelper.getClassFillTip(userId, -1);
        }
        return isRollFill;
    }

    public void setIsRollFill(int isRollFill) {
        // -1 is kept only in memory and never written, so a stored 0 or 1 survives a reset; the
        // next getIsRollFill then reloads that stored value for this user.
        if (isRollFill != -1) {
            SharePreHelper.setClassFillTip(userId, isRollFill);
        }
        this.isRollFill = isRollFill;
    }

    /**
     * 获取学生学籍是否填写
     */
    public void getRollFillByNet(DataCallBack listener, LoadingCallBack callBack) {
        // Calls within 1000 ms of the last accepted one are dropped before loading is shown, so no
        // hide is owed; e.g. calls at t=0 and t=400 ms run only the first.
        if (System.currentTimeMillis() - noRepeatTime < 1000) {
            Log.e("LG", "getRollFillByNet防止重复点击");
            return;
        }
        noRepeatTime = System.currentTimeMillis();
        if (callBack != null) {
            callBack.showShareLoading();
        }

        // The fill request needs a student id, so one is fetched first; on that path the fill
        // state is only reset to -1 and the listener told to go on, without asking the server for
        // the fill value.
        if (UserInfoHelper.getStudentId() == 0) {
            Log.e("LG", "学生id为0，studentId == 0有问题");
            AiClassFrameHelper.getInstance().getStduentIdByNet(new DataCallBack() {
                @Override
                public void successCallBack(Object data, int code, boolean isAlert) {
                    if (callBack != null) {
                        callBack.hideShareLoading();
                    }
                    setIsRollFill(-1);
                    if (listener != null) {
                        listener.successCallBack(null, 0, false);
                    }
                }

                @Override
                public void noDataCallBack(int code, boolean isUI) {
                    if (callBack != null) {
                        callBack.hideShareLoading();
                    }
                    ToastHelper.showToast("网络不给力，请检查网络设置");
                }

                @Override
                public void noNetCallBack(int code, boolean isUI) {
                    if (callBack != null) {
                        callBack.hideShareLoading();
                    }
                    ToastHelper.showToast("网络不给力，请检查网络设置");
                }
            });
        } else {
            // The long student id is narrowed to int for the API call.
            ServiceGenerator.getService(ClassApi.class).getRollIsFill((int) UserInfoHelper.getStudentId())
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<RollIsFillBean>() {
                        @Override
                        protected void onSuccess(RollIsFillBean bean) {
                            if (callBack != null) {
                                callBack.hideShareLoading();
                            }
                            // A null body is treated like a network failure: toast only, listener
                            // not called, cached state unchanged.
                            if (bean == null || mInstance == null) {
                                ToastHelper.showToast("网络不给力，请检查网络设置");
                            } else {
                                // The cache (and, unless -1, the preference) is updated before the
                                // listener runs, so the listener already sees the new value.
                                setIsRollFill(bean.getFill());
                                if (listener != null) {
                                    listener.successCallBack(null, 0, false);
                                }
                            }
                        }

                        // Every failure path hides the loading and shows the same network toast;
                        // the listener is only ever called on success.
                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);
                            if (callBack != null) {
                                callBack.hideShareLoading();
                            }
                            ToastHelper.showToast("网络不给力，请检查网络设置");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (callBack != null) {
                                callBack.hideShareLoading();
                            }
                            ToastHelper.showToast("网络不给力，请检查网络设置");
                        }
                    });
        }
    }

    /**
     * 获取筛选的
     */
    public void getFiltStatusByNet(int classId, DataCallBack<FiltStatusBean> listener, LoadingCallBack callBack) {
        if (callBack != null) {
            callBack.showShareLoading();
        }
        ServiceGenerator.getService(ClassApi.class).getSign(classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<FiltStatusBean>() {
                    @Override
                    protected void onSuccess(FiltStatusBean bean) {
                        if (callBack != null) {
                            callBack.hideShareLoading();
                        }

                        // The bean goes to the listener only when non-null; unlike
                        // getRollFillByNet, nothing is cached and repeated calls are not
                        // debounced.
                        if (bean == null) {
                            ToastHelper.showToast("网络不给力，请检查网络设置");
                        } else {
                            if (listener != null) {
                                listener.successCallBack(bean, 0, false);
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callBack != null) {
                            callBack.hideShareLoading();
                        }
                        ToastHelper.showToast("网络不给力，请检查网络设置");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callBack != null) {
                            callBack.hideShareLoading();
                        }
                        ToastHelper.showToast("网络不给力，请检查网络设置");
                    }
                });
    }

    /**
     * 是否拦截过
     */
    public boolean isNeedInterceptByNet(int classType) {
        // Reads only the stored status for this class type; isNeedIntercept writes 1, 2 or 3 when
        // it blocks and 0 when it clears, so any stored block counts as intercepted.
        int interceptStatus = SharePreHelper.getClassInterceptStatus(classType, 27);
        return interceptStatus > 0;
    }

    /**
     * 是否需要拦截
     */
    public int isNeedIntercept(int classType, int contentSellType, int payFlag, int serviceType, int adviserCount, int adviserFlag) {
        // Returns 0 for no block, 1 when contentSellType is 0, 2 for unfilled roll info, 3 for
        // unknown fill state, 4 or 5 for a paid class with no adviser (serviceType 2 or 1), 6 for
        // advisers present but adviserFlag 0; checks run in that order and the first match wins.
        int status = 0;
        if (contentSellType == 0) {
            SharePreHelper.setClassInterceptStatus(classType, 1);
            status = 1;
        } else {
            // Reads the cached field directly, so the account-switch reload in getIsRollFill does
            // not run here; call getIsRollFill first when a current value matters.
            if (isRollFill == 0) {//学籍信息不完善
                SharePreHelper.setClassInterceptStatus(classType, 2);
                status = 2;
            } else if (isRollFill == -1) {
                // Unknown state is stored as 2, the same as unfilled, while the returned code is
                // 3.
                SharePreHelper.setClassInterceptStatus(classType, 2);
                status = 3;
            } else if (adviserCount <= 0 && payFlag == 1) {
                // Example: payFlag 1, adviserCount 0, serviceType 2 gives 4 and stores 3; a
                // serviceType other than 1 or 2 leaves status 0, so the clearing step below
                // overwrites the 3 with 0.
                if (serviceType == 2) {
                    status = 4;
                } else if (serviceType == 1) {
                    status = 5;
                }
                SharePreHelper.setClassInterceptStatus(classType, 3);
            } else if (adviserCount > 0 && adviserFlag == 0) {
                status = 6;
                SharePreHelper.setClassInterceptStatus(classType, 3);
            }
        }
        //清除状态
        if (status == 0) {
            // Resets the stored status so isNeedInterceptByNet reports false for this class type
            // until another block is recorded.
            SharePreHelper.setClassInterceptStatus(classType, 0);
        }
        return status;
    }

    /**
     * Prompts the user to complete roll info; confirm opens RollForClassActivity, cancel just
     * dismisses.
     */
    public void showRollCardTip(Context context, FragmentManager fm) {
        AiTwoBtTitleContentDialog dialog = AiTwoBtTitleContentDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Pairs with the forbidShow after show, so PuwManager is allowed again however the
                // dialog is closed.
                PuwManager.getInstance().allowShow();
            }
        });
        dialog.setTitle("学籍信息未完善").setTextGravity(Gravity.CENTER)
                .setContent("请完善信息，方便老师为你提供\n更好的学习服务")
                .setCancelText("取消").setConfirmText("立即前往")
                .setConfirmTextColor(AiClassRes.ColorRes.cl_e1bb69)
                .setOnConfirmClickListener(new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, RollForClassActivity.class));
                    }
                }).show(fm, null);
        PuwManager.getInstance().forbidShow();
    }

    /**
     * Prompts activation of the class; confirm opens the activation page in PayWebActivity for the
     * given classStudentId.
     */
    public void showClassOpenTip(Context context, long classStudentId, FragmentManager fm) {
        AiTwoBtTitleContentDialog dialog = AiTwoBtTitleContentDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().allowShow();
            }
        });
        dialog.setTitle("课程未激活").setTextGravity(Gravity.CENTER)
                .setContent("请阅读《课程开课协议》同意后\n课程将被激活")
                .setCancelText("取消").setConfirmText("立即前往")
                .setConfirmTextColor(AiClassRes.ColorRes.cl_e1bb69)
                .setOnConfirmClickListener(new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(context, PayWebActivity.class);
                        // NEW_TASK lets this start from a context that is not an activity.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Example: classStudentId 15 gives the "muc" base URL followed by
                        // courseactivation?classStudentId=15&os=2&appType= and the current app
                        // type.
                        mIntent.putExtra("url", NewWapLoginUrlUtil.getBaseUrl("muc") + "courseactivation?classStudentId=" + classStudentId + "&os=2&appType=" + AppTypeHelper2.getAppType());
                        context.startActivity(mIntent);
                    }
                }).show(fm, null);
        PuwManager.getInstance().forbidShow();
    }

    /**
     * Agreement prompt with all texts from string resources; confirm passes the three ids to
     * UrlHostHelper as decimal strings.
     */
    public void showXieYiTip(Context context, long classId, long orderId, long classStudentId, FragmentManager fm) {
        AiTwoBtTitleContentDialog dialog = AiTwoBtTitleContentDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().allowShow();
            }
        });
        dialog.setTitle(context.getString(AiClassRes.StringRes.ai_class_dialog_protocol)).setTextGravity(Gravity.CENTER)
                .setContent(context.getString(AiClassRes.StringRes.ai_class_dialog_protocol_content))
                .setCancelText(context.getString(AiClassRes.StringRes.ai_class_dialog_no_sign))
                .setConfirmText(context.getString(AiClassRes.StringRes.ai_class_dialog_sign))
                .setConfirmTextColor(AiClassRes.ColorRes.cl_e1bb69)
                .setOnConfirmClickListener(new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlHostHelper.jumpToAgreement(context, classId + "", orderId + "", classStudentId + "");
                    }
                }).show(fm, null);
        PuwManager.getInstance().forbidShow();
        // Tracked when the dialog is shown, not when the user confirms.
        EventTracker.trackSurePassDealClick();
    }

    /**
     * Service guarantee dialog with two action buttons; each button opens a different page for the
     * same class and order.
     */
    public void showBaoXianTip(Context context, long classId, long orderId, long classStudentId, FragmentManager fm) {
        AiClassSafeDialog dialog = AiClassSafeDialog.newInstance(true, true, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().allowShow();
            }
        });
        dialog
                .setTitle("服务保障协议")
                .setContent(context.getString(AiClassRes.StringRes.ai_class_dialog_baoxian_content))
                .setLeftText("选考期")
                .setRightText("休学")
                .setShowLeftButton(true)
                .setShowRightButton(true)
                .setOnLeftClickListener(new BaseClickHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Left button opens the insurance page with the ids as decimal strings.
                        UrlHostHelper.jumpToInsurance(context, classId + "", orderId + "", classStudentId + "");
                    }
                }).setOnRightClickListener(new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // Right button opens the privilege page with type 3 and classId narrowed to int.
                UrlHostHelper.jumpToPrivilegeWap(context, 3, (int) classId, classStudentId);
            }
        }).show(fm, null);
        PuwManager.getInstance().forbidShow();

        // Like the agreement dialog, the click event is tracked on show.
        EventTracker.trackInsuranceDealClick();
    }
}
