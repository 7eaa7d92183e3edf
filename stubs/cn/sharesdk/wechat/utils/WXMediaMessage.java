package cn.sharesdk.wechat.utils;

/** Stand-in for the share SDK's WeChat message: the object it carries. */
public class WXMediaMessage {
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message can carry. */
    public interface IMediaObject {
    }
}
