/*
 * Loads the award list for the current user and drives the view's states: network error, loading,
 * error, empty or content. The request's Disposable goes to the view through attachDisposable, and
 * retry repeats the whole load.
 */
package com.evdanix.clockin.presenter;

import com.evdanix.clockin.entity.AcquiredAward;
import com.evdanix.clockin.net.ClockInApi;
import com.evdanix.clockin.view.AcquiredAwardView;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.user.UserInfoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's awards: those past their expiry time become expired rows (item type 2), the
 * others valid rows (1).
 */
public class AcquiredAwardPresenter {

    private final AcquiredAwardView view;

    public AcquiredAwardPresenter(AcquiredAwardView view) {
        this.view = view;
    }

    public void loadAwards() {
        // Without a network no request is made, and the view shows the network error.
        if (!NetworkUtils.isNetworkAvailable(ContextHelper.getContext())) {
            view.showNetError();
            return;
        }
        view.showLoading();
        view.attachDisposable(ServiceGenerator.getService(ClockInApi.class)
                .getAwards(UserInfoHelper.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(model -> {
                    // Any state other than 0 counts as an error, the same as a failed request.
                    if (model.getState() != 0) {
                        view.showError();
                        return;
                    }
                    // A null list is treated as empty.
                    List<AcquiredAward> awards = model.getResInfo() == null ? new ArrayList<>() : model.getResInfo();
                    if (awards.isEmpty()) {
                        view.showEmpty();
                        return;
                    }
                    long now = System.currentTimeMillis();
                    for (AcquiredAward award : awards) {
                        // Only an expiry strictly earlier than now counts as expired: with now at
                        // 1000, an expiry of 999 gives type 2 and an expiry of 1000 gives type 1.
                        award.setItemType(award.getExpireTime() < now ? 2 : 1);
                    }
                    // The state layer is cleared before the rows are handed over.
                    view.showContent();
                    view.showAwards(awards);
                }, e -> view.showError()));
    }

    public void retry() {
        loadAwards();
    }
}
