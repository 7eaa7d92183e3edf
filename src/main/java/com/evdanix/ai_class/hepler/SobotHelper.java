package com.evdanix.ai_class.hepler;

import android.app.Activity;

import com.evdanix.tool_core.callback.LoadingCallBack;

/**
 * Front of the customer-service chat SDK, which can't be had here: it looks nothing up and opens
 * no chat, so the host's loading indicator is left alone.
 */
public class SobotHelper {

    /** Opens the chat of service group serviceType for the class's sku and schedule. */
    public static void serviceByNet(Activity activity, int serviceType, long skuId, LoadingCallBack callBack, String scheduleId) {
    }
}
