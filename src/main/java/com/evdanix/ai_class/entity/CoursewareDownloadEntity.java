/*
 * Carries one courseware file. The id, name, size and url fields have no setter and there is no
 * constructor that sets them, so only reflective deserialization can fill them. The download
 * fields have setters so the cache page can update them. Because the class is Serializable, the
 * whole object, download state included, can be handed from one screen to another.
 */
package com.evdanix.ai_class.entity;

/**
 * One file of a big class's courseware list: its id, file name, size text and address.
 */
public class CoursewareDownloadEntity implements java.io.Serializable {
    private long id;
    private String filename;
    /**
     * filesize is kept as a String, so no size arithmetic happens on it here.
     */
    private String filesize;
    private String url;

    public long getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getUrl() {
        return url;
    }

    // The offline cache page's state of this file: its download (a video-module state, 5 finished), address and folder.
    private int downState;
    private String downUrl;
    private String downFile;

    public int getDownState() {
        return downState;
    }

    public void setDownState(int downState) {
        this.downState = downState;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownFile() {
        return downFile;
    }

    public void setDownFile(String downFile) {
        this.downFile = downFile;
    }

}
