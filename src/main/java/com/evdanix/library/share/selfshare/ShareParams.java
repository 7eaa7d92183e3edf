/*
 * A mutable holder that ShareUtil reads to build its sheet and the text it sends. Every setter
 * returns this, so calls can be chained.
 */
package com.evdanix.library.share.selfshare;

import java.util.ArrayList;
import java.util.List;

/** What a share sends (title, text, link, image) and the platforms the sheet offers. */
public class ShareParams {
    /**
     * Also heads the sheet and becomes the subject of the chooser send.
     */
    public String title;
    /**
     * Joined to url with one space to form the sent text.
     */
    public String content;
    public String url;
    public String imageUrl;
    public int icon;
    /**
     * Starts empty; setPlatforms stores the caller's list itself, so later changes to that list
     * show up in the sheet.
     */
    public List<SharePlatform> platforms = new ArrayList<>();
    /** Told which platform of the sheet was picked. */
    public ShareCallback callback;

    public ShareParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareParams setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareParams setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareParams setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ShareParams setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    public ShareParams setPlatforms(List<SharePlatform> platforms) {
        this.platforms = platforms;
        return this;
    }
}
