/*
 * Gives the main screen the sku list for this build's app type. The app type is read from
 * BuildManager on every call, so it must be set at start before the first call.
 */
package com.evdanix.ssx.app_ssx.viewmodel;

import android.app.Activity;

import com.evdanix.ssx.app_ssx.repository.BigMainRepository;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;

import io.reactivex.Observable;

import java.util.List;

public class SSXMainVM extends BaseViewModel {
    private final BigMainRepository repository = new BigMainRepository();

    public Observable<List<BigMainBean>> getBigMainList(Activity activity) {
        return repository.getBigMainList(BuildManager.getInstance().getAppType());
    }
}
