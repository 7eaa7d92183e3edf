/*
 * Coordinates the course detail screen: it forwards requests to OpenCourseDetailModel or
 * ReuseCoreApi and turns their callbacks into view updates. The presenter is itself the
 * DataCallBack for the detail load, while booking, ad lookups and copywriting use their own
 * anonymous callbacks. Each view call is guarded by a null check. The loading indicators are
 * paired: showShareLoading comes before a booking or copywriting request, and hideShareLoading
 * follows in every reported outcome.
 */
package com.evdanix.opencourse.info.presenter;

import com.evdanix.user.UserInfoHelper;
import com.evdanix.opencourse.info.contract.CourseInfoContract;
import com.evdanix.opencourse.info.model.OpenCourseDetailModel;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * 公开课详情页面 Presenter
 */
public class CourseInfoPresenter implements DataCallBack {
    /**
     * 数据层对象
     */
    private CourseInfoContract.CourseInfoModel model;
    /**
     * 视图对象
     */
    private CourseInfoContract.CourseInfoView view;

    public CourseInfoPresenter(CourseInfoContract.CourseInfoView view) {
        this.view = view;
        // The model is created directly, so the presenter is always tied to the network-backed
        // model.
        model = new OpenCourseDetailModel();
    }

    /**
     * 加载公开课信息
     */
    public void loadCourseInfo(long serial) {
        if (view != null) {
            view.showLoading();
        }
        // Results return to this object's successCallBack, noNetCallBack or noDataCallBack, and
        // the model only ever calls the first two.
        model.getOpenCourseInfoByNet(serial, UserInfoHelper.getUserId(), this);
    }

    /**
     * 跳转公开课广告
     */
    public void jumpToOpenClass(long classId) {
        try {
            // Lookup failures are ignored, so nothing is shown when the class cannot be fetched;
            // only a non-null entity reaches showOpenClass.
            ReuseCoreApi.getLivingDateById(classId, new DataCallBack() {
                @Override
                public void successCallBack(Object o, int i, boolean b) {
                    OpenClassesEntity newLiving = (OpenClassesEntity) o;
                    if (view != null && newLiving != null) {
                        view.showOpenClass(newLiving);
                    }
                }

                @Override
                public void noNetCallBack(int i, boolean b) {
                }

                @Override
                public void noDataCallBack(int i, boolean b) {
                }
            }, null);
        } catch (Exception e) {
            // Any exception thrown while starting the lookup is only logged with the class id.
            Log.e("LG", "跳转公开课广告的参数转换异常" + classId);
        }
    }

    /**
     * 【公开课】预约/取消预约
     */
    public void changeSubscribe(final OpenClassesEntity entity, final int subscribeType) {
        if (view != null) {
            view.showShareLoading();
        }
        model.changeOpenClassNum(entity.getId(), subscribeType, new DataCallBack() {
            // subscribeType 0 is treated as booking and any other value as cancelling. The chosen
            // label prefixes both the failure and the success toasts.
            String actionName = (subscribeType == 0) ? "预约" : "取消预约";

            @Override
            public void successCallBack(Object o, int i, boolean b) {
                handleResult((String) o, i, b);
            }

            @Override
            public void noNetCallBack(int i, boolean b) {
                if (view != null) {
                    view.hideShareLoading();
                    ToastHelper.showToast(actionName + "失败");
                }
            }

            @Override
            public void noDataCallBack(int i, boolean b) {
                if (view != null) {
                    view.hideShareLoading();
                    ToastHelper.showToast(actionName + "失败");
                }
            }

            public void handleResult(String s, int i, boolean b) {
                if (view != null) {
                    view.hideShareLoading();
                    // 接口返回的人数无法解析时使用的默认值
                    int resultNum = entity.getSubscribeNum() + (subscribeType == 0 ? 1 : -1);
                    try {
                        resultNum = Integer.valueOf(s);
                    } catch (Exception e) {
                        Log.e("LG", "公开课预约接口返回的预约人数类型转换异常" + s);
                    }
                    // The caller's entity is updated in place, and only when a view is attached,
                    // so its count and state stay unchanged if view is null.
                    entity.setSubscribeNum(resultNum);
                    // The recommendation state is always reported as 0. The booking state becomes
                    // 1 after booking and 0 after cancelling.
                    int recomendState = 0;
                    int state = (subscribeType == 0) ? 1 : 0;
                    entity.setState(state);
                    //预约人数、推荐状态显示、预约状态
                    view.updateSubscribe(resultNum, recomendState, state);
                    ToastHelper.showToast(actionName + "成功");
                }
            }
        });
    }

    @Override
    public void noDataCallBack(int i, boolean b) {
        if (view != null) {
            view.showLoadFailed();
        }
    }

    @Override
    public void noNetCallBack(int i, boolean b) {
        if (view != null) {
            view.showLoadFailed();
        }
    }

    @Override
    public void successCallBack(Object o, int i, boolean b) {
        if (view != null) {
            // The cast assumes the model delivered an OpenCourseInfoEntity, which holds for
            // getOpenCourseInfoByNet.
            OpenCourseInfoEntity infoEntity = (OpenCourseInfoEntity) o;
            view.showCourseInfo(infoEntity);
        }
    }

    /**
     * 获取文案列表，已有缓存时直接使用
     */
    public void loadRedCopywritings() {
        // When the list cached in ReuseCoreApi.livePlayRedCopywritings has entries, it is shown
        // without a request or a loading indicator.
        if (CollectionUtils.isListNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (view != null) {
                view.showRedCopywritings(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (view != null) {
                view.showShareLoading();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object o) {
                    showCopywritings((ArrayList<String>) o);
                }

                public void showCopywritings(ArrayList<String> list) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showRedCopywritings(list);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (view != null) {
                        view.hideShareLoading();
                        // Failures pass null to showRedCopywritings, so the view must handle a
                        // null list.
                        view.showRedCopywritings(null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showRedCopywritings(null);
                    }
                }
            });
        }
    }
}
