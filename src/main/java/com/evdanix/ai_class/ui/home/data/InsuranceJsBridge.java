/*
 * Exposes methods that a WebView page calls through JavascriptInterface. One fetches a video
 * address and asks the view to play it, one closes the page, and one parses a JSON message and
 * triggers support for one message type. Every view call is guarded because the one-argument
 * constructor leaves iInsuranceView null.
 */
package com.evdanix.ai_class.ui.home.data;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.ui.home.contract.InsuranceView;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;

import java.util.List;

/**
 *描述      网申JSBridge
 */
public class InsuranceJsBridge {

    public Context context;
    public InsuranceView iInsuranceView;
    private String scene;

    public InsuranceJsBridge(Context context) {
        this.context = context;
    }

    public InsuranceJsBridge(Context context, InsuranceView iInsuranceView) {
        this.context = context;
        this.iInsuranceView = iInsuranceView;
    }

    public InsuranceJsBridge(Context context, InsuranceView iInsuranceView, String scene) {
        this.context = context;
        this.iInsuranceView = iInsuranceView;
        this.scene = scene;
    }

    /**
     * 网申视频地址获取
     */
    @JavascriptInterface
    public void playInsuranceVideo(final String preCourseId, int type) {
        // A new VideoUrlModel is made for each call, so each page request runs on its own.
        VideoUrlModel videoUrlModel = new VideoUrlModel();
        videoUrlModel.loadVideoUrls(type, preCourseId, new MVPModelCallbacks<List<VideoUrlBean>>() {
            @Override
            public void onSuccess(List<VideoUrlBean> videoUrlBeans) {
                handleVideoUrls(videoUrlBeans);
            }

            public void handleVideoUrls(List<VideoUrlBean> videoUrlBeans) {
                // Plays only the first entry's address. This happens only when the view exists and
                // the list, its first entry and that address are all non-empty; every other
                // outcome, like a failed request, shows the same toast.
                if (iInsuranceView != null && CollectionUtils.isNotEmpty(videoUrlBeans) && videoUrlBeans.get(0) != null && CollectionUtils.isNotEmpty(videoUrlBeans.get(0).getVideoUrl())) {
                    iInsuranceView.playVideo(videoUrlBeans.get(0).getVideoUrl());
                } else {
                    ToastHelper.show("视频地址获取失败");
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastHelper.show("视频地址获取失败");
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.show("视频地址获取失败");
            }
        });
    }

    /**
     * 网申关闭页面
     */
    @JavascriptInterface
    public void finishPage(int methodCode) {
        // Without a view this call does nothing.
        if (iInsuranceView != null) {
            iInsuranceView.onFinish();
        }
    }

    /**
     * 网申互动
     *
     */
    @JavascriptInterface
    public String interactiveFun(String string) {
        try {
            JSONObject jsonObject = JSON.parseObject(string);
            // Unparsable text throws, and so does a missing type when it is unboxed from null;
            // both end in the catch, which logs the message.
            int type = jsonObject.getInteger("type");
            Log.e("SupportJs", type + "-" + jsonObject.getString("data"));
            // Only type 30 reaches the view, and other types are just logged. The empty string is
            // returned whatever happened.
            if (iInsuranceView != null && type == 30) {
                iInsuranceView.onSupportAction();
            }
        } catch (Exception e) {
            Log.e("SupportJs", e.getMessage());
        }
        return "";
    }

}
