/*
 * Builds paths under StorageUtils.phonePath for shared PDFs and resume JSON lists, and wraps small
 * File operations. These operations report failure as false, null or the input unchanged instead
 * of throwing. getAlternatePath maps a path between the phone root and the SD card root by
 * swapping their prefixes. Every path here is built on phonePath, so an empty phonePath makes the
 * share and resume paths relative.
 */
package com.evdanix.tool_core.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the app: the share folder (copies of files handed to other apps) under the phone's
 * storage, and small read/write helpers.
 */
public class FileUtils {

    /** The folder where files to share are copied, ending in a separator. */
    public static String getShareDirPath() {
        // phonePath already ends in a separator, so the parts join directly.
        return StorageUtils.phonePath + "share" + File.separator;
    }

    /** Where a shared PDF named name is copied. */
    public static String getSharePath(String name) {
        // ".pdf" is always added, so the name should carry no extension; "notes" gives
        // ".../share/notes.pdf".
        return getShareDirPath() + name + ".pdf";
    }

    /**
     * True when the path is already a directory or mkdirs has just made it along with its parents;
     * false when a file stands there or creation fails.
     */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * False for null; true for a file and for a directory alike.
     */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Writes bytes to file (its folder made first); false when there is nothing or it fails. */
    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored; if the folder can't be made, opening the stream
            // fails and the catch returns false.
            parent.mkdirs();
        }
        // An existing file is overwritten, and try-with-resources closes the stream whether or not
        // the write succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Where the city list of the resume data (provinces with their cities) is kept. */
    public static String getCityJsonPath() {
        return getResumeDataPath("city");
    }

    /** Where a list of the resume data (city, dict, job) is kept. */
    public static String getResumeDataPath(String name) {
        // For example, "job" gives ".../resume/job.json".
        return StorageUtils.phonePath + "resume" + File.separator + name + ".json";
    }

    /** The file's text in the charset (UTF-8 when null), or null when it can't be read. */
    public static String readFile(String path, String charsetName) {
        try {
            // Reads the whole file into memory. An unsupported charset name raises
            // UnsupportedEncodingException, which is an IOException, so it also gives null.
            byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
            return new String(bytes, charsetName == null ? "UTF-8" : charsetName);
        } catch (IOException e) {
            return null;
        }
    }

    /** The same file on the other storage (phone and SD card swapped); the path as given when it is on neither. */
    public static String getAlternatePath(String path) {
        if (path == null) {
            return "";
        }
        // hasSdCard is checked first, so the empty sdCardPath of a phone without a card is never
        // used. The phone prefix is tried before the card prefix: phonePath + "a/b.pdf" becomes
        // sdCardPath + "a/b.pdf".
        if (StorageUtils.hasSdCard && path.startsWith(StorageUtils.phonePath)) {
            return StorageUtils.sdCardPath + path.substring(StorageUtils.phonePath.length());
        }
        if (StorageUtils.hasSdCard && path.startsWith(StorageUtils.sdCardPath)) {
            return StorageUtils.phonePath + path.substring(StorageUtils.sdCardPath.length());
        }
        return path;
    }

    /** Deletes the file at that path; false when there was none or it stays. */
    public static boolean deleteFile(String path) {
        // File.delete also removes an empty directory; a directory that still has entries stays
        // and gives false.
        return path != null && new File(path).delete();
    }

    /** Tells the system's media store that a file was written, so other apps see it. */
    public static void refreshFile(String path) {
        if (path != null) {
            // Passing null MIME types and no callback lets the scan run in the background, with
            // the type taken from the file.
            android.media.MediaScannerConnection.scanFile(com.evdanix.tool_core.helper.ContextHelper.getContext(), new String[]{path}, null, null);
        }
    }
}
