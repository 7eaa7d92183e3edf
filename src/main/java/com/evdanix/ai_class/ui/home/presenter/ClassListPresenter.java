/*
 * Sends one pin or unpin request through ClassTopModel and reports back to the view. Loading is
 * shown first, and each of the three outcomes ends it, but only a success passes the new list of
 * pinned ids on. The view may be dropped by onDestroy while a request is running, so every
 * callback checks it first.
 */
package com.evdanix.ai_class.ui.home.presenter;

import com.evdanix.ai_class.ui.home.contract.ClassTopContract;
import com.evdanix.ai_class.ui.home.data.ClassTopModel;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 * Pins and unpins a class of the class list (classes/saveTop) and hands the pinned ids to the view.
 */
public class ClassListPresenter {

    private ClassTopContract.ClassListView view;
    private final ClassTopContract.Model model = new ClassTopModel();

    public ClassListPresenter(ClassTopContract.ClassListView view) {
        this.view = view;
    }

    /** topStatus 1 pins the class, 0 unpins it. */
    public void setClassTop(int classStudentId, int topStatus) {
        if (view != null) {
            view.showLoading();
        }
        model.loadClassTopIds(classStudentId, topStatus, new MVPModelCallbacks<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> topIds) {
                if (view != null) {
                    view.onRefreshComplete();
                    view.showClassTopIds(topIds);
                }
            }

            @Override
            public void onException(BaseModel model) {
                if (view != null) {
                    view.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onRefreshComplete();
                }
            }
        });
    }

    public void onDestroy() {
        // Nulling the view makes a late answer do nothing instead of touching a destroyed screen.
        view = null;
    }
}
