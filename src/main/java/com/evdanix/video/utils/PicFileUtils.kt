/*
 * Saves a Bitmap as an image file and returns its absolute path, or null on failure. save2Local
 * writes straight into a SharePhoto folder under the app's directory on external storage.
 * saveToPicDir inserts a row into the shared MediaStore images collection, writes into it,
 * resolves the row's file path with getRealFilePath and, on API 26 and above, asks the media
 * scanner to index it. Both name the file after the current time in milliseconds, and exceptions
 * are printed, not thrown.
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
import com.evdanix.tool_core.utils.DirUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object PicFileUtils {
    fun save2Local(context: Context,bitmap: Bitmap): String? {
        var filePath: String? = null
        // The extension and compress format come from the same alpha test, so they always agree: a
        // bitmap with alpha becomes .png, any other becomes .jpeg, and quality 100 only affects
        // JPEG.
        val format = if (bitmap.hasAlpha()) "png" else "jpeg"
        val mCompressFormat = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        // Two saves within the same millisecond get the same name, and the second overwrites the
        // first file.
        val filename = (System.currentTimeMillis().toString() + "." + format)
        try {
            val fileDir = File("${getAppPath()}/SharePhoto/")
            val file = File("${getAppPath()}/SharePhoto/$filename")
            if (DirUtils.createOrExistsDir(fileDir)) {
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
        // Builds the path by hand from the external storage root and the package name of the
        // context held by ContextHolder, giving <root>/Android/data/<package>.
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
                // Compression is skipped when no stream could be opened, yet the path is still
                // looked up for the new row.
                out?.let {
                    bitmap.compress(mCompressFormat, 100, out)
                }
                filePath = getRealFilePath(context,resultUri)
                if ( Build.VERSION.SDK_INT >= 26) {
                    sendBroadcastToPic(context,resultUri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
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
     * Looks the path up again through the _data column and falls back to the uri's own path when
     * the query returns no cursor. It then hands that single path to MediaScannerConnection with
     * no mime type and no completion callback.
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
