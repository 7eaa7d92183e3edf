/*
 * Serializable holder of one document's metadata: dimensions, ids, name, MD5, page count, size,
 * image URLs, mode, status, step and position. It has no logic beyond plain getters and setters,
 * so each value is whatever a caller last set. Unset ints read 0, booleans false and objects null,
 * except step and position.
 */
package com.bokecc.ccdocview.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields breaks reading older serialized copies.
 */
public class DocInfo implements Serializable {
    private int mWidth, mHeight;
    private String Id;
    private String roomId;
    private int pageTotalNum;
    private boolean useSDK;
    private long size;
    private String thumbnailsUrl;
    private ArrayList<String> allImgUrls;
    private int docMode;
    private int docStatus;
    /**
     * step and position start at -1, so a never-set value differs from a real index 0.
     */
    private int step = -1;
    private int position = -1;
    private String mName;
    private String md5;

    private boolean setupTeacher = false;


    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDocId() {
        return Id;
    }

    public void setDocId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
    public String getMD5() {
        return md5;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }
    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isUseSDK() {
        return useSDK;
    }

    public void setUseSDK(boolean useSDK) {
        this.useSDK = useSDK;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getThumbnailsUrl() {
        return thumbnailsUrl;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getAllImgUrls.
     */
    public void setAllImgUrls(ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }


    public boolean isSetupTeacher() {
        return setupTeacher;
    }

    public void setSetupTeacher(boolean setupTeacher) {
        this.setupTeacher = setupTeacher;
    }

    public void setDocMode(int docMode) {
        this.docMode = docMode;
    }

    public int getDocMode() {
        return docMode;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * Returns the width given to setWidth.
     */
    public int getWith() {
        return mWidth;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setDocStatus(int docStatus) {
        this.docStatus = docStatus;
    }

    public int getDocStatus() {
        return docStatus;
    }


}
