package cn.sharesdk.wechat.utils;

/** Stand-in for the share SDK's WeChat app message: app-defined data. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
