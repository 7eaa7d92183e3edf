/*
 * Carries one download between DuiaDownloader and its listener. The download thread writes status,
 * start and end while other threads read them, hence the volatile fields. Status is 0 until
 * DuiaDownloader.start sets 200, and end is -1 when the server gives no length.
 */
package com.evdanix.downtool.duia.entity;

/**
 * One download of the file downloader: its file, status and bytes (start: the bytes written, end:
 * the file's size).
 */
public class DownloadInfo {
    private String fileName;
    private String url;
    private String filePath;
    private volatile int status;
    private volatile long start;
    private volatile long end;

    /**
     * fileName is the key of DuiaDownloader's maps; DuiaDownProxy passes the download id here.
     */
    public DownloadInfo(String fileName, String url, String filePath) {
        this.fileName = fileName;
        this.url = url;
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "DownloadInfo{fileName=" + fileName + ", status=" + status + ", start=" + start + ", end=" + end + "}";
    }
}
