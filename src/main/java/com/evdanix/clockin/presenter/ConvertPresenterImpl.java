/*
 * Runs the redemption requests for a ConvertView. loadConvertInfo fills in the stored QQ number,
 * or shows a load-failed or no-data state. submitConvert posts the number and reports the outcome
 * through finish. Each request's Disposable is added to the view.
 */
package com.evdanix.clockin.presenter;

import com.evdanix.clockin.R;
import com.evdanix.clockin.net.ClockInApi;
import com.evdanix.clockin.view.ConvertView;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfoHelper;

public class ConvertPresenterImpl implements ConvertPresenter {

    private final ConvertView view;

    public ConvertPresenterImpl(ConvertView view) {
        this.view = view;
    }

    @Override
    public void loadConvertInfo(long giftId) {
        view.showLoading();
        view.addDisposable(ServiceGenerator.getService(ClockInApi.class)
                .getConvertInfo(UserInfoHelper.getUserId(), giftId)
                .compose(RxSchedulers.compose())
                .subscribe(model -> {
                    if (model.getState() != 0) {
                        view.showLoadFailed();
                    } else if (model.getResInfo() == null) {
                        view.showNoData();
                    } else {
                        view.hideLoading();
                        view.fillQq(model.getResInfo());
                    }
                }, e -> view.showLoadFailed()));
    }

    @Override
    public void submitConvert(long giftId, String qq) {
        view.showSaveProgress();
        // The save button stays disabled until finish runs, so a second tap cannot post again
        // while a request is pending.
        view.setSaveClickable(false);
        view.addDisposable(ServiceGenerator.getService(ClockInApi.class)
                .convert(UserInfoHelper.getUserId(), giftId, qq)
                .compose(RxSchedulers.compose())
                .subscribe(model -> finish(model.getState() == 0), e -> finish(false)));
    }

    /**
     * Reached on success, on a non-zero state and on a thrown error alike, so the save button is
     * always enabled again.
     */
    private void finish(boolean success) {
        view.setSaveClickable(true);
        view.onSaveResult(success);
        view.showToast(success ? R.string.clock_convert_success : R.string.clock_convert_fail);
    }
}
