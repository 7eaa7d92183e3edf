/*
 * Collects share content through chained setters and turns it into ShareParams for the sheet. Each
 * ShareItem becomes a SharePlatform whose click calls share with the item's platform name, so a
 * pick goes to the share SDK rather than the system chooser. share builds fresh SDK params from
 * the builder's fields at click time, so setters called after toShareParams still change later
 * shares. The listener can adjust those params before the platform shares them.
 */
package com.evdanix.library.share.selfshare;

import java.util.ArrayList;
import java.util.List;

/** What a share through the share SDK sends, its platforms and the listener told before each share. */
public class ShareBuilder {
    String title;
    String text;
    String imageUrl;
    String url;
    int icon;
    /**
     * Starts as an empty list, which makes toShareParams produce a sheet with no entries; a null
     * list set through setPlatforms makes the loop in toShareParams throw.
     */
    List<ShareItem> platforms = new ArrayList<>();
    OnShareListener onShareListener;

    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public ShareBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public ShareBuilder setPlatforms(List<ShareItem> platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareBuilder setOnShareListener(OnShareListener listener) {
        this.onShareListener = listener;
        return this;
    }

    /**
     * The share sheet's params: a picked platform gets the SDK's share params, which the listener
     * may change, and shares them.
     */
    public ShareParams toShareParams() {
        List<SharePlatform> entries = new ArrayList<>();
        for (ShareItem item : platforms) {
            // The item's own onClick is dropped: every entry's click is replaced by a share
            // through the SDK for that item's platform name.
            entries.add(new SharePlatform(item.name, item.icon, item.platformName, v -> share(item.platformName)));
        }
        // No callback is set here, so the sheet reports no pick positions unless the caller sets
        // one on the result.
        return new ShareParams().setTitle(title).setContent(text).setUrl(url).setImageUrl(imageUrl)
                .setIcon(icon).setPlatforms(entries);
    }

    private void share(String platformName) {
        cn.sharesdk.framework.Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(platformName);
        cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        // Runs before platform.share, so changes the listener makes to params are what gets
        // shared.
        if (onShareListener != null) {
            onShareListener.onShare(platform, params);
        }
        platform.share(params);
    }
}
