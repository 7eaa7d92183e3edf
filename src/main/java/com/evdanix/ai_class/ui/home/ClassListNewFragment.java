package com.evdanix.ai_class.ui.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.home.adapter.ClassListTabAdapter;
import com.evdanix.ai_class.ui.home.data.ClassListModel;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.event.ClassesTopEvent;
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent;
import com.evdanix.ai_class.ui.search.SearchPresenter;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.xntongji.XnTongjiCall;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * "My classes": the tabs all / system / special / add-on (ClassListTabAdapter), fed with the
 * user's classes from the class-list service (cached list first, then the server's), pinned
 * classes first. A click on a class opens it; a row's other buttons act as the class search's do
 * (expired class, make-up payment, live lesson, mock exam, appointment, academic service).
 */
public class ClassListNewFragment extends DFragment implements DataCallBack<Object>, LoadingCallBack {

    private final ClassListModel model = new ClassListModel();
    private ClassListDataNewEvent lastEvent;
    private List<ClassListBean> classes = new ArrayList<>();
    private SearchPresenter presenter;
    private ProgressDialog loadingDialog;

    private final FragmentManager.FragmentLifecycleCallbacks pageCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
            // a tab made after the list arrived gets it too
            if (f instanceof ClassListDataNewFragment && lastEvent != null) {
                ((ClassListDataNewFragment) f).onClassListDataNewEvent(lastEvent);
            }
        }
    };

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_fragment_class_list_new;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new SearchPresenter(
                isContinue -> { showConsultDialog(isContinue); return Unit.INSTANCE; },
                () -> { showShareLoading(); return Unit.INSTANCE; },
                () -> { hideShareLoading(); return Unit.INSTANCE; },
                (classStuId, msg) -> { onClassDeleted(classStuId, msg); return Unit.INSTANCE; },
                (bean, info) -> { playCourseLiving(bean, info); return Unit.INSTANCE; },
                (bean, mock) -> { playMockLiving(bean, mock); return Unit.INSTANCE; },
                days -> Unit.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        ScrollIndicatorView indicator = FBIF(AiClassRes.IdRes.siv_class_list_tab);
        ViewPager viewPager = FBIF(AiClassRes.IdRes.vp_class_list);
        viewPager.setOffscreenPageLimit(3);
        getChildFragmentManager().registerFragmentLifecycleCallbacks(pageCallbacks, false);
        new IndicatorViewPager(indicator, viewPager).setAdapter(new ClassListTabAdapter(getChildFragmentManager(), activity));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        model.getLocalClassList(this);
        model.loadClassList(this);
        model.refreshClassTopIds(this);
    }

    @Override
    public void successCallBack(Object data, int type, boolean isCache) {
        if (type == 16715793) {
            @SuppressWarnings("unchecked")
            List<ClassListBean> list = (List<ClassListBean>) data;
            classes = list;
        }
        showClasses();
    }

    @Override
    public void noNetCallBack(int type, boolean isCache) {
        if (lastEvent == null) {
            showClasses();
        }
    }

    @Override
    public void noDataCallBack(int type, boolean isCache) {
        classes = new ArrayList<>();
        showClasses();
    }

    /** Pinned classes first, in the order of the pinned ids, then the others as they came. */
    private void showClasses() {
        List<Integer> topIds = AiClassFrameHelper.getInstance().getClassTopIds();
        List<ClassListBean> sorted = new ArrayList<>();
        if (topIds != null) {
            for (Integer topId : topIds) {
                for (ClassListBean bean : classes) {
                    if (topId != null && bean.getClassStudentId() == topId) {
                        bean.setTop(1);
                        sorted.add(bean);
                        break;
                    }
                }
            }
        }
        for (ClassListBean bean : classes) {
            if (topIds == null || !topIds.contains(bean.getClassStudentId())) {
                bean.setTop(0);
                sorted.add(bean);
            }
        }
        lastEvent = new ClassListDataNewEvent(sorted);
        BusHelper.post(lastEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassesTopEvent(ClassesTopEvent event) {
        showClasses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListClickEvent(ClassListClickEvent event) {
        ClassListBean bean = event.getBean();
        int code = event.getClickCode();
        if (code == 16711940) {
            ToastHelper.show(getString(R.string.ai_class_leave_class_tip));
            return;
        }
        if (code == 16711942) {
            ToastHelper.show(getString(R.string.ai_class_pay_past_tip));
            return;
        }
        if ((code == 16711939 && bean.getCourseType() == 1) || code == 16711957) {
            if (bean.getClassCourseType() == 8) {
                presenter.checkClassStatus(bean);
            } else {
                showExpiredDialog(bean);
            }
            return;
        }
        if (code == 16711956) {
            UrlHostHelper.jumpToOrderPay(activity, "7", "" + bean.getOrderId());
        }
        if (code == 16715793 || code == 16711939) {
            AiClassFrameHelper.jumpAiClassActivity(activity, bean);
        } else if (code == 16711941 || code == 16711938) {
            if (!NetworkUtil.isNetworkConnected(activity)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
            } else if (code == 16711941) {
                presenter.loadCourseExtraInfo(bean);
            } else {
                presenter.loadMockExam(bean);
            }
        } else if (code == 16711945) {
            UrlHostHelper.jumpToAppointmentDetail(activity, "" + bean.getClassStudentId());
        } else if (code == 16711944) {
            UrlHostHelper.jumpToAppointmentList(activity, "" + bean.getClassStudentId());
        } else if (code == 16711943) {
            if (!NetworkUtil.isNetworkConnected(activity)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
            } else if (bean.getHasService() == 1) {
                SobotHelper.serviceByNet(activity, 15855875, bean.getSkuId(), this, "" + bean.getClassScheduleId());
            } else {
                ToastHelper.show("暂未开通教务服务");
            }
        }
    }

    /** The expired class: it can only be deleted. */
    private void showExpiredDialog(final ClassListBean bean) {
        final TwoBtContentDialog dialog = TwoBtContentDialog.newInstance(false, false, Gravity.CENTER);
        dialog.setDismissListener(d -> PuwManager.getInstance().allowShow());
        dialog.setContent("该班级已过期，不能继续学习")
                .setCancelText("取消")
                .setConfirmText("删除班级")
                .setConfirmColor(R.color.cl_E1BB69)
                .setConfirmListener(v -> {
                    dialog.dismiss();
                    presenter.loadClassById(bean.getClassStudentId());
                })
                .show(getChildFragmentManager(), "");
    }

    /** true: the planner can extend the class by 7 days; false: the expired class's dialog. */
    private void showConsultDialog(boolean isContinue) {
        final ClassListBean current = presenter.getCurrentClass();
        if (!isContinue) {
            if (current != null) {
                showExpiredDialog(current);
            }
            return;
        }
        final TwoBtContentDialog dialog = TwoBtContentDialog.newInstance(false, false, Gravity.CENTER);
        dialog.setDismissListener(d -> PuwManager.getInstance().allowShow());
        dialog.setTitle("联系学习规划师\n课程服务期可延长7天")
                .setCancelText("取消")
                .setConfirmText("联系规划师")
                .setConfirmColor(R.color.cl_e3be77)
                .setCancelListener(v -> consult(current, 2))
                .setConfirmListener(v -> {
                    dialog.dismiss();
                    ToastHelper.show("3小时内学习规划师会联系你");
                    consult(current, 1);
                })
                .show(getChildFragmentManager(), "");
    }

    private void consult(ClassListBean current, int action) {
        if (current != null) {
            XnTongjiCall.consultation(activity, (int) current.getSkuId(), "study_index", "c_lbbjgqzx_studyconsult", "econsult",
                    "" + TimeUtils2.getCurrentTime(), "" + UserInfoHelper.getUserId(), UserInfoHelper.getUserName(), "-1", 5,
                    current.getClassId(), current.getClassTypeTitle(), action);
        }
    }

    /** A deleted class leaves the tabs; a message is the server's refusal. */
    private void onClassDeleted(long classStudentId, String msg) {
        if (CollectionUtils.hasText(msg)) {
            ToastHelper.show(msg);
            return;
        }
        ToastHelper.show("删除成功");
        BusHelper.post(new DelPastClassEvent(classStudentId));
        for (ClassListBean bean : classes) {
            if (bean.getClassStudentId() == classStudentId) {
                classes.remove(bean);
                break;
            }
        }
    }

    /** Today's lesson's live room, from the lesson's extra information. */
    private void playCourseLiving(ClassListBean bean, CourseExtraInfoBean info) {
        if (info == null) {
            return;
        }
        if ("INTERVIEW_CLASS".equalsIgnoreCase(info.getClassType())) {
            if (info.getType() == 2) {
                ToastHelper.show("请到官网上课");
                return;
            }
            LivingVodHelperProxy.toMNChapterLiving(bean.getClassId(), bean.getTodayCourseId(), info);
        } else {
            AiClassFrameHelper.playCourseLiving(false, 0, bean.getClassId(), bean.getTodayCourseId(), bean.getClassTypeTitle(),
                    info.getScheduleChapterName(), info.getScheduleLectureName(), info.getStartTime(), info.getEndTime(),
                    String.valueOf(bean.getClassTypeId()), bean.getClassChat() == 1, bean.getRedpackNotice(), info.getType(), info,
                    (int) bean.getSkuId());
        }
        EventTracker.track("班级列表", "1");
    }

    /** Today's mock exam's live room. */
    private void playMockLiving(ClassListBean bean, MockExamBean mock) {
        if (mock != null) {
            mock.setClassId(bean.getClassId());
            mock.setClassStartTime(DateUtils2.formatDate(bean.getTodayCourseStartTime(), "HH:mm"));
            mock.setClassEndTime(DateUtils2.formatDate(bean.getTodayCourseEndTime(), "HH:mm"));
            mock.setId(bean.getTodayCourseId());
            mock.setName(bean.getTodayCourseName());
        }
        if (mock != null && ((mock.getType() == 1 && CollectionUtils.hasText(mock.getCcRoomId()))
                || (mock.getType() == 2 && CollectionUtils.hasText(mock.getLiveRoomId())))) {
            AiClassFrameHelper.playMockLiving(mock.getClassStartTime(), mock.getClassEndTime(), mock.getClassId(), mock.getId(),
                    mock.getType(), mock.getCcRoomId(), mock.getPlayPass(), mock.getGenseeId(), mock.getName(),
                    mock.getAuthorityUserId(), mock.getTeacherName(), mock.getLiveRoomSignature(), 1, false,
                    mock.getRedpackNotice(), (int) bean.getSkuId());
        } else {
            ToastHelper.showFormat("打开直播失败！");
        }
    }

    @Override
    public void showShareLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setCanCancel(true);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
    }
}
