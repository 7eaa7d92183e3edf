package com.evdanix.ai_class.entity;

/**
 * One file of a big class's courseware list: its id, file name, size text and address.
 */
public class CoursewareDownloadEntity implements java.io.Serializable {
    private long id;
    private String filename;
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
}
