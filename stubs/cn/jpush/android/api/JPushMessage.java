package cn.jpush.android.api;

/** Stand-in for the JPush result of a tag or alias operation. */
public class JPushMessage {
    private int errorCode;

    /**
     * errorCode is never set, so this always gives 0, which JPush uses for success.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
