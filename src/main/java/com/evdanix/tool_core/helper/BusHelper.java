/*
 * Forwards any object to EventBus's default instance, whose subscribers receive it by its type.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the app's event bus.
 */
public class BusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
