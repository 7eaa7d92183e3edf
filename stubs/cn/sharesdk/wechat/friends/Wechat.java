// Stand-in for the ShareSDK platform class cn.sharesdk.wechat.friends.Wechat (share SDK, not to be had here): only its name.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
