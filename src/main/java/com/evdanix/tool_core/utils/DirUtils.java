/*
 * Answers questions about storage folders: whether a directory can be used, and the total, free
 * and used space of the volume under a path, read through StatFs. Its two path fields are copied
 * from StorageUtils once, when the class loads. initPath may replace phonePath later. The size
 * methods format bytes using the context held by ContextHelper.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import com.evdanix.tool_core.helper.ContextHelper;

import java.io.File;

/** Directory helpers of the tool module. */
public class DirUtils {

    /** True when the directory exists or could be made; false when a file stands at its path. */
    public static boolean createOrExistsDir(File dir) {
        if (dir == null) {
            return false;
        }
        // An existing plain file gives false and is left in place; mkdirs also creates any missing
        // parents.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /** The phone's storage folder (StorageUtils), or null before initPath found one. */
    public static String phonePath = StorageUtils.phonePath.isEmpty() ? null : StorageUtils.phonePath;
    /** The SD card's folder, or null when there is no mounted SD card. */
    public static String sdCardPath = StorageUtils.hasSdCard && StorageUtils.sdCardState == 1 ? StorageUtils.sdCardPath : null;

    /** Takes the phone folder from the context when none was known. */
    public static void initPath(Context context) {
        // Uses the same choice as StorageUtils, the external files folder and otherwise the
        // internal one, with a trailing separator. It overwrites phonePath on every call.
        File dir = context.getExternalFilesDir(null);
        phonePath = (dir != null ? dir : context.getFilesDir()).getAbsolutePath() + File.separator;
    }

    /** The total size of the storage holding the path, as text (e.g. "64 GB"). */
    public static String formatSize(String path) {
        if (path == null) {
            return "";
        }
        // Only null is guarded; the path given is passed straight to StatFs.
        StatFs stat = new StatFs(path);
        // formatFileSize picks the unit and follows the context's locale.
        return Formatter.formatFileSize(ContextHelper.getContext(), stat.getTotalBytes());
    }

    /** The free size of the storage holding the path, as text. */
    public static String getFreeSize(String path) {
        if (path == null) {
            return "";
        }
        StatFs stat = new StatFs(path);
        return Formatter.formatFileSize(ContextHelper.getContext(), stat.getAvailableBytes());
    }

    /** The used part of the storage holding the path, 0 to 1. */
    public static float getUsedRatio(String path) {
        if (path == null) {
            return 0f;
        }
        StatFs stat = new StatFs(path);
        long total = stat.getTotalBytes();
        // The used share is (total - available) / total; a 64 GB volume with 16 GB free gives
        // 0.75. The guard keeps a zero total from dividing by zero.
        return total <= 0 ? 0f : (float) (total - stat.getAvailableBytes()) / total;
    }
}
