/*
 * Plain mutable holder for a page turn's document identity, page position, size, mode and
 * receivers, with no logic beyond its getters and setters. Fields stay at their Java defaults
 * until set.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/** A page turn to send to other users. */
public class CCSendPageChangeBean {
    private String docId;
    private String fileName;
    /**
     * page and totalPage are stored independently. Nothing here checks that page lies within
     * totalPage, or says whether numbering starts at 0 or 1.
     */
    private int page;
    private int totalPage;
    private String url;
    private int width;
    private int height;
    private int mode;
    private boolean useSDK;
    /**
     * Kept by reference, so later edits to the caller's list show here. It is unrelated to the
     * broadcast flag except by the caller's choice.
     */
    private ArrayList<String> toUserIdList;
    private boolean broadcast;

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public ArrayList<String> getToUserIdList() {
        return toUserIdList;
    }

    public void setToUserIdList(ArrayList<String> toUserIdList) {
        this.toUserIdList = toUserIdList;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public void setBroadcast(boolean broadcast) {
        this.broadcast = broadcast;
    }
}
