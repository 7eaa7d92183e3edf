// Stand-in for the ShareSDK platform cn.sharesdk.framework.Platform (share SDK, not to be had here).
// No share client (WeChat, QQ) is on this machine: share() answers the listener with an error, as
// the SDK does when the platform's app is not installed.
package cn.sharesdk.framework;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /** Whether the platform's app is installed: never on this machine. */
    public boolean isClientValid() {
        return false;
    }

    /**
     * The params are never read, and with no listener set this call does nothing at all.
     */
    public void share(ShareParams params) {
        if (platformActionListener != null) {
            platformActionListener.onError(this, ACTION_SHARE,
                    new IllegalStateException(name + " client is not installed"));
        }
    }

    public static class ShareParams {
        private String text;
        private String title;
        private String imageUrl;
        private String imagePath;
        private String url;
        private int shareType;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
