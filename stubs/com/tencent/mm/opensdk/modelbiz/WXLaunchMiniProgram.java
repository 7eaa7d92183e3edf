package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Stand-in for the WeChat Open SDK: opening a mini program. */
public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        /** The SDK's own spelling. */
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;
        public static final int MINIPROGRAM_TYPE_PREVIEW = 2;

        /** The mini program's original id. */
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
