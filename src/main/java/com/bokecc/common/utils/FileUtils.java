/*
 * A file helper whose one method writes a byte array to a file. It reports failure as false
 * instead of throwing: on null data, a null or empty dir, a directory it cannot create, or an IO
 * error.
 */
package com.bokecc.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /** Writes data to dir+name, creating dir; clearFirst deletes an old file first, append adds to its end. */
    public static boolean writeFile(byte[] data, String dir, String name, boolean clearFirst, boolean append) {
        if (data == null || dir == null || dir.isEmpty()) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        // The path is dir and name joined as text, so name must start with the separator, as
        // FileLogger's /log does.
        File file = new File(dir + name);
        if (clearFirst && file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
