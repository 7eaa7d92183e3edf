/*
 * Copies a response body into a file, starting at a byte position in that file. Bytes before that
 * position, and any bytes past the end of the new data, are left as they were.
 */
package com.evdanix.textdown.download.courseware;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded body into its file from the given offset, so an interrupted download goes on
 * where it stopped.
 */
public class DownloadFileWriter {

    /** total: the whole file's size when known (0 otherwise); the file is not cut to it. */
    public static void writeFile(ResponseBody body, File file, long offset, long total) throws IOException {
        // getParentFile is null for a bare file name, and then no directory is created.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // With "rw" mode the file is created if missing and opened without truncation, so
            // seeking to offset keeps the earlier bytes.
            out.seek(offset);
            byte[] buffer = new byte[8192];
            int read;
            // Copies 8 KB at a time until the stream reports -1; try-with-resources closes both
            // the stream and the file, even on an IOException.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
