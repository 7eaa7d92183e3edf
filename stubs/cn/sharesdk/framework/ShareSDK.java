// Stand-in for the ShareSDK entry cn.sharesdk.framework.ShareSDK (share SDK, not to be had here).
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
