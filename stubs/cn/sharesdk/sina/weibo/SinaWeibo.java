// Stand-in for the ShareSDK platform class cn.sharesdk.sina.weibo.SinaWeibo (share SDK, not to be had here): only its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
