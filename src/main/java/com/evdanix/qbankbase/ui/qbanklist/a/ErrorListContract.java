/*
 * The presenter echoes loadMore back from the request, so the view knows which kind of load
 * finished.
 */
package com.evdanix.qbankbase.ui.qbanklist.a;

import com.evdanix.qbankbase.bean.ErrorListVo;

public interface ErrorListContract {

    interface View {
        void errorListSuccess(ErrorListVo vo, boolean loadMore);

        void errorListFailure(boolean loadMore);

        void removeSuccess();
    }
}
