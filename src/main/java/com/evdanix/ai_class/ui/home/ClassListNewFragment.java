/*
 * Loads the user's classes through ClassListModel, which answers through the DataCallBack methods.
 * Each answer ends in showClasses, which orders pinned classes first and posts the result on the
 * bus as a ClassListDataNewEvent. The tab pages receive that event. Because a page can be created
 * after the post, the last event is kept and handed to each page as its view is created. Row taps
 * come back as ClassListClickEvent and go to ClassRowActions. Its loading needs are met through
 * this fragment's LoadingCallBack methods.
 */
package com.evdanix.ai_class.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.home.adapter.ClassListTabAdapter;
import com.evdanix.ai_class.ui.home.data.ClassListModel;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.event.ClassesTopEvent;
import com.evdanix.ai_class.ui.search.ClassRowActions;
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.view.ProgressDialog;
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
 * classes first. A click on a class opens it; a row's other buttons act as the class search's do (ClassRowActions)
 * (expired class, make-up payment, live lesson, mock exam, appointment, academic service).
 */
public class ClassListNewFragment extends DFragment implements DataCallBack<Object>, LoadingCallBack {

    private final ClassListModel model = new ClassListModel();
    /**
     * The last list posted, null until showClasses first runs. It is replayed to pages created
     * later.
     */
    private ClassListDataNewEvent lastEvent;
    /**
     * The raw classes in the order the service gave them. Each list answer replaces this, and
     * showClasses rebuilds the sorted view from it.
     */
    private List<ClassListBean> classes = new ArrayList<>();
    private ClassRowActions rowActions;
    private ProgressDialog loadingDialog;

    /**
     * Registered without recursion, so only the pager's direct pages are seen.
     */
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
        // Built before the views because it needs the activity and the child fragment manager. The
        // lambdas return Unit.INSTANCE because they are Kotlin function types called from Java. A
        // tap opens the class, a deletion result goes to onClassDeleted, and the days callback
        // does nothing.
        rowActions = new ClassRowActions(activity, getChildFragmentManager(), this,
                bean -> { AiClassFrameHelper.jumpAiClassActivity(activity, bean); return Unit.INSTANCE; },
                (classStuId, msg) -> { onClassDeleted(classStuId, msg); return Unit.INSTANCE; },
                days -> Unit.INSTANCE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rowActions exists from initDataBeforeView onward, so this runs after it was built.
        rowActions.getPresenter().dispose();
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        ScrollIndicatorView indicator = FBIF(AiClassRes.IdRes.siv_class_list_tab);
        ViewPager viewPager = FBIF(AiClassRes.IdRes.vp_class_list);
        // With a limit of 3, up to three pages on each side of the current one are kept alive, so
        // swiping between tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        // Registered before the adapter is set, so no page can have its view created before the
        // callbacks are in place.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(pageCallbacks, false);
        new IndicatorViewPager(indicator, viewPager).setAdapter(new ClassListTabAdapter(getChildFragmentManager(), activity));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        // The cached list is asked for first and the server list second. Both arrive through the
        // same callbacks, so the later answer simply replaces the earlier one.
        model.getLocalClassList(this);
        refresh();
    }

    /** Loads the user's classes and pinned ids from the server again (the course tab's "my classes" refresh). */
    public void refresh() {
        model.loadClassList(this);
        model.refreshClassTopIds(this);
    }

    @Override
    public void successCallBack(Object data, int type, boolean isCache) {
        // Only answers of this type replace classes. Any other answer keeps the current list and
        // only sorts it again, so new pinned ids take effect.
        if (type == 16715793) {
            @SuppressWarnings("unchecked")
            List<ClassListBean> list = (List<ClassListBean>) data;
            classes = list;
        }
        showClasses();
    }

    @Override
    public void noNetCallBack(int type, boolean isCache) {
        // Without a network, the current list, which may be empty, is posted only if nothing has
        // been posted yet. A list already shown stays as it is.
        if (lastEvent == null) {
            showClasses();
        }
    }

    @Override
    public void noDataCallBack(int type, boolean isCache) {
        // The list is cleared rather than left stale, so the tabs get an empty list.
        classes = new ArrayList<>();
        showClasses();
    }

    /** Pinned classes first, in the order of the pinned ids, then the others as they came. */
    private void showClasses() {
        // The pinned ids are read from AiClassFrameHelper's singleton each time, so the order
        // always follows the latest ids held there.
        List<Integer> topIds = AiClassFrameHelper.getInstance().getClassTopIds();
        List<ClassListBean> sorted = new ArrayList<>();
        if (topIds != null) {
            // Pinned classes are placed in id order. With topIds [9, 5] and classes 5, 7, 9, this
            // loop yields 9 and then 5, both marked top 1. Ids with no matching class are skipped.
            for (Integer topId : topIds) {
                for (ClassListBean bean : classes) {
                    if (topId != null && bean.getClassStudentId() == topId) {
                        // setTop changes the beans held in classes, and the posted list shares
                        // those same objects.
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
        // Kept so that pages created after this post still receive it through pageCallbacks.
        lastEvent = new ClassListDataNewEvent(sorted);
        BusHelper.post(lastEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassesTopEvent(ClassesTopEvent event) {
        // Pinning changes are applied by sorting again locally, with no new request.
        showClasses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListClickEvent(ClassListClickEvent event) {
        // The click code is passed through unchanged, and ClassRowActions decides what it means.
        rowActions.onItemClick(event.getBean(), event.getClickCode());
    }

    /** A deleted class leaves the tabs; a message is the server's refusal. */
    private void onClassDeleted(long classStudentId, String msg) {
        // A non-empty message means the deletion was refused. It is shown and nothing else
        // changes.
        if (CollectionUtils.hasText(msg)) {
            ToastHelper.show(msg);
            return;
        }
        ToastHelper.show("删除成功");
        // The event is posted before the local removal. No new ClassListDataNewEvent follows, so
        // lastEvent still holds the deleted class until the next showClasses.
        BusHelper.post(new DelPastClassEvent(classStudentId));
        for (ClassListBean bean : classes) {
            if (bean.getClassStudentId() == classStudentId) {
                // break stops the loop right after remove, so the for-each never advances over the
                // changed list and cannot throw ConcurrentModificationException.
                classes.remove(bean);
                break;
            }
        }
    }

    @Override
    public void showShareLoading() {
        // The dialog is built once and reused, and every call shows it again.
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
