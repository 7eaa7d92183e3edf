/*
 * Keeps the status codes in one place and builds download names and paths under
 * DownConfig.downPath, which must end in a separator because the type number is appended to it
 * directly.
 */
package com.evdanix.downtool.duia;

import java.io.File;

/**
 * Task status codes (100 waiting, 200 downloading, 300 paused, 400 finished, 500 failed, 12 unpacked,
 * 13 unpacking failed) and the names and paths of downloaded files.
 */
public class DownStateUtils {

    /**
     * True for exactly these seven codes; the 0 of a fresh DownloadInfo is not one of them.
     */
    public static boolean isValidStatus(int status) {
        return status == 100 || status == 200 || status == 300 || status == 400 || status == 500
                || status == 12 || status == 13;
    }

    /**
     * The status code of a video module state: 0 waiting, 1 downloading, 2 paused, 3 failed,
     * 5 finished.
     */
    public static int toStatusCode(int videoState) {
        switch (videoState) {
            case 1:
                return 200;
            case 2:
                return 300;
            case 3:
                return 500;
            case 5:
                return 400;
            // Any unlisted state, such as 4 or -1, also becomes 100 (waiting).
            default:
                return 100;
        }
    }

    /** The file name of a download: its URL's hash and the URL's extension, e.g. "down-42.mp3". */
    public static String buildFileName(String url) {
        // The query is cut off before the extension is looked for, but the hash covers the whole
        // URL, so URLs that differ only in their query get different names.
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        int dot = path.lastIndexOf('.');
        // A dot counts only after the last slash: "a/b.mp3?t=1" gives ".mp3", while "v1.2/file"
        // (dot at 2, slash at 4) gives no extension.
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        return "down" + url.hashCode() + ext;
    }

    /** downPath/type/hash of the source/name, so the files of one source lie together. */
    public static String buildFilePath(String sourceUrl, int downType, String fileName) {
        // String.valueOf turns a null source into "null", so it hashes instead of throwing, and
        // all such files share one folder.
        return DownConfig.downPath + downType + File.separator + String.valueOf(sourceUrl).hashCode()
                + File.separator + fileName;
    }

    /** The file of a lesson's courseware: downPath/type/class/chapter/lesson.pdf. */
    public static String getDownloadPath(String classId, int downType, int chapterId, long courseId) {
        return DownConfig.downPath + downType + File.separator + classId + File.separator + chapterId
                + File.separator + courseId + ".pdf";
    }
}
