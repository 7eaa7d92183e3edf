package com.bokecc.sskt.base.common.util;

import com.bokecc.common.utils.Logger;

public class LogUtil {
    public static void e(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
