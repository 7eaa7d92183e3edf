/*
 * Holds the server's share content for the open classes, read-only: a title, text, image and URL,
 * plus a separate text and URL in the sina fields.
 */
package com.evdanix.opencourse.bean;

/** What a share of the open classes sends: urlType 0 when shareUrl is a page to share. */
public class ShareInfoEntity {

    private int urlType;
    private String shareUrl;
    private String shareText;
    /**
     * Text and link for the Sina share target, kept apart from shareText and shareUrl.
     */
    private String sinaContent;
    private String sinaUrl;
    private String title;
    private String imageUrl;

    public int getUrlType() {
        return urlType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public String getSinaContent() {
        return sinaContent;
    }

    public String getSinaUrl() {
        return sinaUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
