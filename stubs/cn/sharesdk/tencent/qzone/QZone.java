// Stand-in for the ShareSDK platform class cn.sharesdk.tencent.qzone.QZone (share SDK, not to be had here): only its name.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
