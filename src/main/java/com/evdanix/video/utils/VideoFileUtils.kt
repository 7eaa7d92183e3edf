/*
 * Writes a Bitmap to storage and returns the absolute path of the result, or null if anything
 * fails. save2Local places the file in a SharePhoto folder under the app's external-storage
 * directory. saveToPicDir goes through MediaStore: it inserts an image row, streams the compressed
 * bitmap into it, maps the row back to a file path and, from API 26, triggers a media scan of that
 * path. A bitmap with an alpha channel is stored as PNG and any other as JPEG, named after the
 * current millisecond time.
 */
package com.evdanix.video.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.mob.tools.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object VideoFileUtils {
    fun save2Local(context: Context,bitmap:Bitmap): String? {
        var filePath: String? = null
        val format = if (bitmap.hasAlpha()) "png" else "jpeg"
        val mCompressFormat = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        // The name is the current time in milliseconds plus the chosen extension, for example
        // 1700000000000.png, so two saves in the same millisecond write to the same file.
        val filename = (System.currentTimeMillis().toString() + "." + format)
        try {
            val fileDir = File("${getAppPath()}/SharePhoto/")
            val file = File("${getAppPath()}/SharePhoto/$filename")
            // FileUtils.createOrExistsDir comes from the com.mob.tools library. The bitmap is
            // written only when it reports the folder exists or was made; otherwise null is
            // returned.
            if (FileUtils.createOrExistsDir(fileDir)) {
                bitmap.compress(mCompressFormat, 100, FileOutputStream(file))
                filePath = file.absolutePath
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {

        }
        return filePath
    }

    fun getAppPath(): String {
        // Joins the external storage root, Android/data/ and the package name of the context held
        // by ContextHolder; no directory is created here.
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + "Android/data/" + ContextHolder.getContext().packageName
    }
    /**
     * bitmap to file
     */
    fun saveToPicDir(context: Context,bitmap: Bitmap):String? {
        var filePath: String? = null
        val format = if (bitmap.hasAlpha()) "png" else "jpeg"
        val mCompressFormat = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val mimeTypeString = "image/$format"
        val filename = (System.currentTimeMillis().toString() + "." + format)
        var resultUri: Uri? = null
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.TITLE, filename)
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, "描述文件")
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeTypeString)
        var out: OutputStream? = null
        try {
            resultUri = context.contentResolver
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (resultUri != null) {
                out = context.contentResolver.openOutputStream(resultUri)
                // If openOutputStream returned null, compress is handed null. Any exception from
                // that is caught below, so the method returns null although the MediaStore row was
                // already inserted.
                bitmap.compress(mCompressFormat, 100, out)
                filePath = getRealFilePath(context,resultUri)
                if ( Build.VERSION.SDK_INT >= 26) {
                    sendBroadcastToPic(context,resultUri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is flushed and closed only after the path lookup and media scan above
            // have run, whether or not they threw.
            if (out != null) {
                out!!.flush()
                out!!.close()
            }
        }
        return filePath
    }

    /**
     * 根据Url得到绝对路径
     */
    fun getRealFilePath(context: Context, contentUri: Uri?): String? {
        if (null == contentUri) return null
        var filePath: String? = null
        val scheme = contentUri.scheme
        if (null == scheme || ContentResolver.SCHEME_FILE == scheme) {
            filePath = contentUri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.contentResolver
                    .query(contentUri, arrayOf(MediaStore.Images.ImageColumns.DATA), null,
                            null, null)
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        filePath = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
        return filePath
    }
    /**
     * The path comes from the _data column of the row, or from the uri itself when the query
     * yields no cursor. MediaScannerConnection then scans that one path with no mime types and no
     * listener.
     */
    private fun sendBroadcastToPic(context: Context,imageUri: Uri) {
        val path: String
        val cursor = context.contentResolver
                .query(imageUri, arrayOf(MediaStore.Images.ImageColumns.DATA), null,
                        null, null)
        if (cursor == null) {
            path = imageUri.path!!
        } else {
            cursor!!.moveToFirst()
            path = cursor!!.getString(cursor!!.getColumnIndex("_data"))
            cursor!!.close()
        }
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
