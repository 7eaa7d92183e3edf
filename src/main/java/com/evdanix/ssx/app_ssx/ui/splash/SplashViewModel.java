/*
 * Fetches the main list for the current app type and gives the first entry's sku to the XnTongji
 * stats; load errors are ignored.
 */
package com.evdanix.ssx.app_ssx.ui.splash;

import android.content.Context;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.ssx.app_ssx.repository.BigMainRepository;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.viewmodel.BaseViewModel;
import com.evdanix.xntongji.XnTongjiUtils;

import java.util.List;

public class SplashViewModel extends BaseViewModel {
    SplashHelper helper = new SplashHelper();
    BigMainRepository repository = new BigMainRepository();

    public void loadSku(Context context){
        repository.getBigMainList(AppTypeHelper2.getAppType())
                .subscribe(bigMainBeans -> applySku(context,bigMainBeans)
                        , SplashViewModel::onLoadError).isDisposed();
    }

    private static void applySku(Context context,List<BigMainBean> bigMainBeans)throws Exception{
        // Expects a non-empty list: an empty result makes get(0) throw inside the success
        // callback.
        XnTongjiUtils.setSku(context, bigMainBeans.get(0).getSku());
    }

    /**
     * An empty handler, so a failed fetch sets no sku and reports nothing.
     */
    private static void onLoadError(Throwable error)throws Exception{

    }

}
