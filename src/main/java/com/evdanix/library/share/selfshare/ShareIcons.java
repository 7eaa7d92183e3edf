/*
 * Plain int constants from 1 to 5 for platform icons; no mapping to images is given here.
 */
package com.evdanix.library.share.selfshare;

/** The icon kinds of the share sheet, one a platform. */
public class ShareIcons {
    public static final int WECHAT = 1;
    public static final int WECHAT_MOMENTS = 2;
    public static final int QQ = 3;
    public static final int QZONE = 4;
    public static final int SINA_WEIBO = 5;
}
