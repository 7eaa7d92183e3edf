/*
 * Plain data holder for a report's app, user and content details, filled through setters and read
 * back through getters. Only user id, name, avatar, cover URL and description can be read back;
 * the other fields are write-only from outside.
 */
package com.bokecc.common.report.model;

public class ReportInfo {

    /**
     * appId, token and title have setters but no getters, and nothing in this class reads them.
     */
    private String appId;
    private String token;
    private String userId;
    private String userName;
    private String userAvatar;
    private String coverUrl;
    private String title;
    private String description;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getDescription() {
        return description;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
