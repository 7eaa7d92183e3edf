/*
 * Requests insurance video addresses and forwards the reply, or its failure, to an
 * MVPModelCallbacks without filtering it.
 */
package com.evdanix.ai_class.ui.home.data;

import com.evdanix.ai_class.api.ClassApi;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 描述      视频UrlModel
 */
public class VideoUrlModel {

    public void loadVideoUrls(int preCourseId, String isFace, final MVPModelCallbacks<List<VideoUrlBean>> callback) {
        ServiceGenerator.getService(ClassApi.class)
                .getInsuranceVideoUrls(preCourseId, 1, isFace)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object info) {
                        // The cast is unchecked, so the element type of the list is not verified
                        // here.
                        handleVideoUrls((List<VideoUrlBean>) info);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    protected void handleVideoUrls(List<VideoUrlBean> videoUrlBeans) {
                        callback.onSuccess(videoUrlBeans);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Base handling runs first, and then the failure reaches the caller
                        // unchanged; InsuranceJsBridge turns both failure kinds into a toast.
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }
                });
    }
}
