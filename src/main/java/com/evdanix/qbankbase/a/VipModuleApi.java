/*
 * Wraps one getSubjects call, so the caller only has to pass the fragment, the ids and an
 * observer.
 */
package com.evdanix.qbankbase.a;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.ui.base.QbankBaseFragment;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** The modules of a subject (which are VIP modules), while the fragment's view lives. */
public class VipModuleApi {

    /**
     * The fragment's bindToLifecycle is applied after the scheduling step, so once the fragment's
     * view is destroyed the stream completes and the observer gets no further answer. The request
     * starts when subscribe runs.
     */
    public void requestSubjects(QbankBaseFragment fragment, long sku, long subject, int type, BaseObserver<ASList<Subject>> observer) {
        ServiceGenerator.getService(QbankApi.class).getSubjects(sku, subject, type)
                .compose(RxSchedulers.compose())
                .compose(fragment.bindToLifecycle())
                .subscribe(observer);
    }
}
