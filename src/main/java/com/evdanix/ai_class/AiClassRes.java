package com.evdanix.ai_class;

/**
 * The AI-class module's resources under the names its code uses: each constant is the R id of
 * the same name.
 */
public final class AiClassRes {

    public static final class StringRes {
        public static final int ai_des_lg = R.string.ai_des_lg;
    }
}
