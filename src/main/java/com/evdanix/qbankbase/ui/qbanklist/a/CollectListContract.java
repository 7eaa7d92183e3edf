/*
 * The presenter echoes loadMore back from the request, so the view knows which kind of load
 * finished.
 */
package com.evdanix.qbankbase.ui.qbanklist.a;

import com.evdanix.qbankbase.bean.CollectListVo;

public interface CollectListContract {

    interface View {
        void collectListSuccess(CollectListVo vo, boolean loadMore);

        void collectListFailure(boolean loadMore);

        void removeSuccess();
    }
}
