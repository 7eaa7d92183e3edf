/*
 * Builds the feedback page URL: the fixed address, passed through HttpConfig.resolve so the host
 * setting applies, then the app type, user id, selected sku and video flag as query parameters.
 * The page opens in the web screen under the localized feedback title.
 */
package com.evdanix.ssx.lib_common.ssx;

import android.content.Context;

import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.R;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;

/**
 * Opens the feedback page (a web page of the app's server) in the app's web screen.
 */
public class FeedbackHelper {
    static final String FEEDBACK_URL = "http://api.edu-app.example/feedback/index.html";
    private static final FeedbackHelper INSTANCE = new FeedbackHelper();

    public static FeedbackHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param fromVideo whether the request comes from a video page
     */
    public void openFeedback(Context context, boolean fromVideo) {
        // The address has no query of its own, so the parameters start with "?". A logged-out user
        // sends userId=0, and fromVideo is sent as true or false.
        String url = HttpConfig.resolve(FEEDBACK_URL) + "?appType=" + BuildManager.getInstance().getAppType()
                + "&userId=" + CourseUtils.getUserId() + "&skuId=" + CourseUtils.getSkuId() + "&fromVideo=" + fromVideo;
        CommonUtils2.openWeb(context, context.getString(R.string.ssx_feedback), url, null);
    }
}
