/*
 * A process-wide singleton around BigMainRepository. refresh asks for the app type's sku list,
 * finds the entry whose sku equals the one stored for the app and writes it to MainBeanCache. Only
 * the latest request is kept, so overlapping refreshes cannot write stale entries.
 */
package com.evdanix.ssx.app_ssx.manager;

import android.app.Application;

import com.evdanix.ssx.app_ssx.repository.BigMainRepository;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;

import io.reactivex.disposables.Disposable;

/**
 * Keeps the selected sku's entry (its name, group, customer-service id) in {@link MainBeanCache}.
 */
public class SkuDataManager {
    private static final SkuDataManager INSTANCE = new SkuDataManager();
    private final BigMainRepository repository = new BigMainRepository();
    private Disposable request;

    public static SkuDataManager getInstance() {
        return INSTANCE;
    }

    /** Loads the sku list again and caches the entry of the selected sku; a failed load keeps the cache. */
    public void refresh(Application application) {
        // Dropping the earlier subscription means that if two refreshes overlap, only the later
        // one's result reaches the cache.
        if (request != null) {
            request.dispose();
        }
        // BigMainRepository delivers on the main thread and turns a non-zero state or an empty
        // resInfo into an error. That error lands in the empty handler below, so the cache keeps
        // its last entry.
        request = repository.getBigMainList(BuildManager.getInstance().getAppType()).subscribe(list -> {
            // The sku is read when the list arrives, not when refresh was called, so a switch made
            // while the request was running is still honoured.
            int sku = CommonUtils2.getSku(application);
            for (BigMainBean bean : list) {
                if (bean.getSku() == sku) {
                    MainBeanCache.getInstance().setMainBean(application, bean);
                    // The first matching entry wins; when no entry matches, the cache is left as
                    // it was.
                    return;
                }
            }
        }, error -> {
        });
    }
}
