// Stand-in for the ShareSDK platform class cn.sharesdk.wechat.moments.WechatMoments (share SDK, not to be had here): only its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
