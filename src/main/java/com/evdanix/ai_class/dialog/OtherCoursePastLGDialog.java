/*
 * Bottom sheet that lists the result of ClassApi.getSitInOnExpireClasses(classTypeId, studentId),
 * requested each time the view is created. newInstance sets the ids and title, onSaveInstanceState
 * writes them, and onActivityCreated reads them back, so the request after recreation uses the
 * same ids. While loading, only the progress view shows; the response then switches to either the
 * list, filled by OtherCoursePastAdapter, or the empty view. The request's Disposable is shared by
 * the observer, the dismiss listener and onDestroyView, and the last two each dispose it and set
 * it to null.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.dialog.BottomAnimDialog;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class OtherCoursePastLGDialog extends BottomAnimDialog implements BaseClickHelper.OnDialogClickListener {
    /**
     * Shown in the second title view only when it has text; otherwise the layout's own text stays.
     */
    private String title;
    private int studentId;
    //课程id
    private int classTypeId;
    /**
     * Used only by OtherCoursePastAdapter, not by the request.
     */
    private int classId;
    //关闭时销毁的请求
    private Disposable disposable;

    /**
     * The argument order is classId, studentId, classTypeId, title, which differs from the
     * request's (classTypeId, studentId) order.
     */
    public static OtherCoursePastLGDialog newInstance(int classId, int studentId, int classTypeId, String title) {
        OtherCoursePastLGDialog dialog = new OtherCoursePastLGDialog();
        // The animated view is clt_other_past, the container whose background is set in
        // onActivityCreated.
        dialog.setAnimView(true, AiClassRes.IdRes.clt_other_past);
        // Disposing on dismiss stops a pending request from updating a closed dialog. Nulling the
        // field means the later onDestroyView finds nothing left to dispose.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //销毁不再使用的请求
                if (null != dialog.disposable) {
                    dialog.disposable.dispose();
                    dialog.disposable = null;
                }
            }
        });
        dialog.studentId = studentId;
        dialog.classTypeId = classTypeId;
        dialog.classId = classId;
        dialog.title = title;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassRes.LayoutRes.ai_dialog_other_course_past, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInt returns 0 and getString returns null for keys that were not saved, so a zero id
        // comes back as 0 and a missing title comes back as null.
        if (null != savedInstanceState) {
            this.studentId = savedInstanceState.getInt("classStudentId");
            this.classTypeId = savedInstanceState.getInt("classTypeId");
            this.classId = savedInstanceState.getInt("classId");
            title = savedInstanceState.getString("title");
        }
        final View view = getView();
        if (null != view) {
            RecyclerView rlv_other_past = view.findViewById(AiClassRes.IdRes.rlv_other_past);
            View clt_other_past = view.findViewById(AiClassRes.IdRes.clt_other_past);
            clt_other_past.setBackground(CollectionUtils.createShapeDrawable(20, 0, AiClassRes.ColorRes.cl_ffffff, AiClassRes.ColorRes.cl_ffffff));
            rlv_other_past.setLayoutManager(new LinearLayoutManager(getContext()));
            final View ll_empty_other_past = view.findViewById(AiClassRes.IdRes.ll_empty_other_past);
            final View pv_load_other_past = view.findViewById(AiClassRes.IdRes.pv_load_other_past);
            TextView tv_title_other_past_second = view.findViewById(AiClassRes.IdRes.tv_title_other_past_second);
            if (CollectionUtils.hasText(title)) {
                tv_title_other_past_second.setText(title);
            }
            ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.tv_cancel_other_past), this);
            ClickHelper.setClickListener(view.findViewById(AiClassRes.IdRes.cl_root_other_past), this);
            // The sheet starts in the loading state, with progress visible and the empty view and
            // list hidden, until one of the observer callbacks below changes them.
            pv_load_other_past.setVisibility(View.VISIBLE);
            ll_empty_other_past.setVisibility(View.GONE);
            rlv_other_past.setVisibility(View.GONE);
            // classId plays no part in the request; it only reaches the adapter.
            ServiceGenerator.getService(ClassApi.class)
                    .getSitInOnExpireClasses(classTypeId, studentId)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object result) {
                            // BaseObserver delivers the payload as Object. The cast to a list of
                            // OtherClassBean is unchecked, so a wrong element type shows up only
                            // when items are read.
                            showCourses((List<OtherClassBean>) result);
                        }


                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Kept so that dismiss and onDestroyView can cancel the request.
                            OtherCoursePastLGDialog.this.disposable = d;
                        }

                        protected void showCourses(List<OtherClassBean> history) {
                            // Responses that arrive after the view is gone are dropped.
                            if (getView() == null) {
                                return;
                            }
                            // When isNotEmpty is false, for example for a response with zero
                            // classes, the empty view replaces the progress view and the list
                            // stays hidden.
                            if (CollectionUtils.isNotEmpty(history)) {
                                pv_load_other_past.setVisibility(View.GONE);
                                ll_empty_other_past.setVisibility(View.GONE);
                                rlv_other_past.setVisibility(View.VISIBLE);
                                // Each successful response sets a new adapter, which carries
                                // classId along with the list.
                                rlv_other_past.setAdapter(new OtherCoursePastAdapter(getContext(), history, classId));
                            } else {
                                pv_load_other_past.setVisibility(View.GONE);
                                ll_empty_other_past.setVisibility(View.VISIBLE);
                                rlv_other_past.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors also end in the empty view, with the same guard.
                            if (getView() == null) {
                                return;
                            }
                            pv_load_other_past.setVisibility(View.GONE);
                            ll_empty_other_past.setVisibility(View.VISIBLE);
                            rlv_other_past.setVisibility(View.GONE);
                        }

                        @Override
                        protected void onException(BaseModel result) {
                            // onException is BaseObserver's other failure path and ends in the
                            // same empty state as onError.
                            super.onException(result);
                            if (getView() == null) {
                                return;
                            }
                            pv_load_other_past.setVisibility(View.GONE);
                            ll_empty_other_past.setVisibility(View.VISIBLE);
                            rlv_other_past.setVisibility(View.GONE);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Both the cancel text and the root container dismiss the sheet. Dismissing runs the
        // listener set in newInstance, which disposes any pending request.
        if (v.getId() == AiClassRes.IdRes.tv_cancel_other_past
                || v.getId() == AiClassRes.IdRes.cl_root_other_past) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Zero ids and an empty title are not written, and onActivityCreated's defaults restore
        // them as 0 and null.
        if (this.studentId != 0) {
            outState.putInt("classStudentId", this.studentId);
        }
        if (this.classTypeId != 0) {
            outState.putInt("classTypeId", this.classTypeId);
        }
        if (this.classId != 0) {
            outState.putInt("classId", this.classId);
        }
        if (CollectionUtils.hasText(title)) {
            outState.putString("title", title);
        }
    }

    @Override
    public void onDestroyView() {
        // The running request is cancelled when the view is destroyed. onActivityCreated issues
        // it again when the view is recreated.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }
}
