/*
 * Copies a file into one shared folder and reads files back whole; failures come back as false or
 * null instead of exceptions.
 */
package com.evdanix.ai_class.ui.opentext.storage;

import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The PDF reader's files: a downloaded file is read from its copy in the app's sharedata folder.
 */
public class OpenTextFileHelper {

    private static String getShareDataDir() {
        // Ends with a separator, so getShareDataPath can append a name directly.
        return StorageUtils.phonePath + "sharedata" + File.separator;
    }

    /** The path of the copy of filePath in the sharedata folder. */
    public static String getShareDataPath(String filePath) {
        // Only the file's name is kept: "/a/b/book.pdf" maps to the sharedata folder plus
        // "book.pdf", so two files with the same name share one copy.
        return getShareDataDir() + new File(filePath).getName();
    }

    /** Copies filePath into the sharedata folder; false when it fails. */
    public static boolean copyFileToSharedataDir(String filePath) {
        // Files.copy doesn't create missing folders, so the folder is made first.
        FileUtils.ensureDir(getShareDataDir());
        try {
            // An older copy with the same name is overwritten.
            Files.copy(new File(filePath).toPath(), new File(getShareDataPath(filePath)).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The bytes of file, or null when it can't be read. */
    public static byte[] txt2bytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            // The whole file is read into memory.
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
