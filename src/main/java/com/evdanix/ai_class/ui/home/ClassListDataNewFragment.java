/*
 * Shows one filtered list of classes, chosen by the listType argument, and swaps to an empty view
 * when the filter yields nothing. Data arrives only through EventBus on the main thread. One event
 * carries the full class list. Another carries the banner list, which is kept as a single extra
 * item at index 0 of the adapter's items. Item clicks are re-posted as bus events, and long clicks
 * open a popup that asks the presenter to toggle a class's top flag. Presenter callbacks drive the
 * loading dialog and post a refresh event.
 */
package com.evdanix.ai_class.ui.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.home.adapter.ClassListNewAdapter;
import com.evdanix.ai_class.ui.home.presenter.ClassListPresenter;
import com.evdanix.ai_class.ui.home.contract.ClassTopContract;
import com.evdanix.ai_class.ui.home.event.ClassListBannerDataEvent;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.event.ClassesTopEvent;
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent;
import com.evdanix.ai_class.ui.home.view.ClassTopHelper;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.view.BaseBanner;
import com.evdanix.tool_core.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级子列表
 */

public class ClassListDataNewFragment extends DFragment implements ClassTopContract.ClassListView,
        OnItemClickListener, OnItemLongClickListener, BaseBanner.OnItemClickL {
    private RecyclerView recyclerView;
    private View listContainer;
    private View emptyView;
    private TextView tipView;
    private ClassListNewAdapter adapter;
    private ClassListPresenter presenter;

    //类型:0-全部;1-系统班;2-专题课;3-加课
    private int listType;
    private PopupWindow popupWindow;
    private View popRootView;
    private ProgressDialog progressDialog;
    /**
     * Banner entries from the latest banner event, or null when there are none; when set, the
     * whole list takes one adapter item ahead of the classes.
     */
    private List<BannerEntity> bannerList;

    @Override
    public void OnItemLongClick(int type, Object obj, int position) {
        // Long-clicked objects are cast to ClassListBean, so any other item type here throws
        // ClassCastException.
        showClassPopup(type, (ClassListBean) obj, position);
    }

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_fragment_class_list_data_new;
    }

    @Override
    public void initDataBeforeView() {
        // Bundle.getInt returns 0 when the key is absent, so the fragment then acts as the
        // unfiltered list.
        listType = getArguments().getInt("intent_int_index");
        presenter = new ClassListPresenter(this);
    }


    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        recyclerView = FBIF(AiClassRes.IdRes.rlv_class_list_data);
        listContainer = FBIF(AiClassRes.IdRes.fl_list_data);
        emptyView = FBIF(AiClassRes.IdRes.nsv_class_list_data);
        tipView = FBIF(AiClassRes.IdRes.tv_tip);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusableInTouchMode(false);
        // Values outside 0–3 leave the layout's own tip text, and the empty view stays up until
        // the first data event arrives.
        if (listType == 0) {
            tipView.setText("暂无课程");
        } else if (listType == 1) {
            tipView.setText("未购买系统班");
        } else if (listType == 2) {
            tipView.setText("未购买专题课");
        }else if (listType == 3) {
            tipView.setText("暂无加课");
        }
        showEmptyView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter created in initDataBeforeView.
        presenter.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void OnItemClick(int type, Object obj, int position) {
        BusHelper.post(new ClassListClickEvent(type, (ClassListBean) obj, position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPastClassEvent(DelPastClassEvent event) {
        // A delete event can arrive before any list was shown; with no adapter there is nothing to
        // remove.
        if (null == adapter) {
            return;
        }
        int index = adapter.removeByStudentId(event.getClassStudentId());
        // The value from removeByStudentId is compared with the banner count, or 0 without
        // banners, and a match switches to the empty view; e.g. with no banners, a return of 0
        // shows it.
        if (index == (null != bannerList ? bannerList.size() : 0)) {
            showEmptyView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListBannerDataEvent(ClassListBannerDataEvent event) {
        List<BannerEntity> datas = event.getDatas();
        // A null list drops the banner: item 0 is removed only if it is not a ClassListBean, since
        // that marks it as the banner entry.
        if (null == datas) {
            if (null != bannerList) {
                bannerList = null;
                if (null != adapter && !adapter.getItems().isEmpty()
                        && !(adapter.getItems().get(0) instanceof ClassListBean)) {
                    adapter.getItems().remove(0);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            bannerList = datas;
            if (null != adapter) {
                // No banner heads the items yet, so one is inserted at 0; e.g. items [A, B] become
                // [banners, A, B].
                if (adapter.getItems().isEmpty() || adapter.getItems().get(0) instanceof ClassListBean) {
                    adapter.getItems().add(0, bannerList);
                    adapter.notifyDataSetChanged();
                } else if (!adapter.getItems().get(0).toString().equals(bannerList.toString())) {
                    adapter.getItems().remove(0);
                    adapter.getItems().add(0, bannerList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListDataNewEvent(ClassListDataNewEvent event) {
        //区分系统班/专题课
        List<ClassListBean> datas = event.getDatas();
        List<ClassListBean> list1 = new ArrayList<>();
        List<ClassListBean> list2 = new ArrayList<>();
        //加课(classCourseType为12)
        List<ClassListBean> list3 = new ArrayList<>();
        // Each bean lands in exactly one list: classCourseType 12 goes to list3 whatever its
        // courseType, otherwise courseType 1 goes to list1 and every other courseType to list2;
        // e.g. (12, 1) goes to list3, (5, 1) to list1 and (5, 3) to list2.
        for (ClassListBean bean : datas) {
            if (bean.getClassCourseType()==12){
                list3.add(bean);
            }else {
                if (bean.getCourseType() == 1) {
                    list1.add(bean);
                } else {
                    list2.add(bean);
                }
            }
        }

        // listType 0 shows the whole list, beans with classCourseType 12 included; listType 1
        // shows list2, listType 2 shows list1, and any other value leaves the view unchanged.
        if (listType == 0) {
            if (CollectionUtils.isNotEmpty(datas)) {
                showClassList(datas);
            } else {
                showEmptyView();
            }
        } else if (listType == 1) {
            if (CollectionUtils.isNotEmpty(list2)) {
                showClassList(list2);
            } else {
                showEmptyView();
            }
        } else if (listType == 2) {
            if (CollectionUtils.isNotEmpty(list1)) {
                showClassList(list1);
            } else {
                showEmptyView();
            }
        }else if (listType == 3){
            if (CollectionUtils.isNotEmpty(list3)) {
                showClassList(list3);
            } else {
                showEmptyView();
            }
        }


    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
    }

    private void showClassList(List<ClassListBean> classList) {

        emptyView.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
        // The banner list, if any, goes first as one item, so every class position shifts by one
        // when banners exist.
        List<Object> objectList = new ArrayList<>();
        if (null != bannerList) {
            objectList.add(bannerList);
        }
        objectList.addAll(classList);

        if (null == adapter) {
            adapter = new ClassListNewAdapter(activity, objectList, false, this, this, this);
            recyclerView.setAdapter(adapter);
        } else if (adapter.getItems().size() == objectList.size()) {
            adapter.getItems().clear();
            adapter.getItems().addAll(objectList);
            adapter.notifyItemRangeChanged(0, objectList.size());
        } else {
            adapter.getItems().clear();
            adapter.getItems().addAll(objectList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        BannerEntity entity = (BannerEntity) item;
        int finalType = -1;
        // If getType throws, the error is logged and the jump still runs with type -1.
        try {
            finalType = entity.getType();
        } catch (Exception e) {
            logError("banner的类型配置异常！");
        }
        AiClassFrameHelper.getInstance().handleClassAdJump(activity.getApplicationContext(), finalType, entity, "vip班级列表", false);
        EventTracker.onEvent("vip班级列表", null);
    }

    public void showClassPopup(final int type, final ClassListBean bean, final int position) {
        // The popup and its animated root view are built once and reused; each call only refreshes
        // the content and click listener for the pressed bean.
        if (null == popupWindow) {
            popupWindow = ClassTopHelper.Companion.initPop(activity, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            popRootView = popupWindow.getContentView().findViewById(AiClassRes.IdRes.cl_pop_root);
        }
        View contentView = popupWindow.getContentView();
        ClassTopHelper.Companion.resetPopData(activity, contentView, bean, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the top flag: a current 0 sends 1, and any other value sends 0.
                presenter.setClassTop(bean.getClassStudentId(), bean.isTop() == 0 ? 1 : 0);
                popupWindow.dismiss();
            }
        });

        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // After the popup is shown centered over the content view, its root grows from 80% to full
        // size over 200 ms.
        ObjectAnimator.ofPropertyValuesHolder(popRootView, PropertyValuesHolder.ofFloat
                ("scaleY", 0.8f, 1.0f), PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.0f))
                .setDuration(200).start();
    }

    @Override
    public void showClassTopIds(List<Integer> classStudentIdList) {
        // The id list is not used; this only posts a ClassesTopEvent.
        BusHelper.post(new ClassesTopEvent());
    }


    @Override
    public void showLoading() {
        // One cancellable dialog is created lazily and reused for every later load.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog();
            progressDialog.setCanCancel(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onRefreshComplete() {
        // Does nothing if showLoading never ran.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

}
