// Stand-in for the ShareSDK platform class cn.sharesdk.tencent.qq.QQ (share SDK, not to be had here): only its name.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
