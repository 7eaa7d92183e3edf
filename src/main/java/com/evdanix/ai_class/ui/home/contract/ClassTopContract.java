/*
 * Pairs a model call that pins a class and returns the pinned id list with view hooks for loading,
 * refresh end and the new ids.
 */
package com.evdanix.ai_class.ui.home.contract;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

/**
 *描述      班级置顶的契约类
 */
public interface ClassTopContract {

    interface Model {
        void loadClassTopIds(int skuId, int apiFrom, MVPModelCallbacks<List<Integer>> callback);
    }

    interface ClassListView {

        void showLoading();

        void onRefreshComplete();

        void showClassTopIds(List<Integer> topIds);
    }
}
