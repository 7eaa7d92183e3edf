/*
 * Loads every url inside this page as a root page and ignores JavaScript calls;
 * BaseWebViewActivity does the rest.
 */
package com.evdanix.ai_class.ui.queryresult;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.tool_core.waplogin.BaseWebViewActivity;

/**
 * The class's exam-results query page: the web page at the "url" extra, opened from the class
 * home's query-results service (extras "skuId" and "extType" name the sku and the kind of query).
 */
public class QueryResultWebActivity extends BaseWebViewActivity {

    @Override
    protected boolean isRootUrl(String url) {
        return true;
    }

    @Override
    protected boolean shouldLoadInPage(String url) {
        return true;
    }

    /**
     * Calls from the page's JavaScript are dropped, whatever their type.
     */
    @Override
    protected void handleJsCall(int type, JSONObject data) {
    }
}
