/*
 * Persists a device ID as a signed text file named .deviceId, both in the app's files directory
 * and in a set of shared-storage directories, and reads, verifies and restores those copies. Each
 * stored value has the form id,sign, where sign is the MD5 hex of the id with a fixed key
 * appended; checkContent accepts a value only if recomputing the sign matches. getIDFromFile
 * returns the id from the first directory in getFileDirs order whose file verifies. restoreBackup
 * uses detectBackup to find directories whose file is missing, is a directory or fails
 * verification, then rewrites the recovered id there. A single boolean flag is also kept in
 * SharedPreferences.
 */
package com.evdanix.unique_id

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import okio.buffer
import okio.sink
import okio.source
import com.evdanix.tool_core.helper.ContextHelper as ApplicationsHelper

object FileUtils {
    val TAG = javaClass.simpleName
    /**
     * Appended to the id before hashing in getSign; changing it makes every file already written
     * fail checkContent.
     */
    private const val SIGNKEY = "SIGN_KEY_PLACEHOLDER"
    /**
     * The preferences file and key are used only by the two support-status methods at the end.
     */
    val SP_FILE_NAME = "unique_id"
    val SP_MSA_SUPPORT_KEY = "MSA_SUPPORT"

    /**
     * The leading dot makes this a hidden file on Unix-like file systems.
     */
    val FILE_NAME = ".deviceId"

    /**
     * Paths under the external storage root that are added as backup directories whether or not
     * they exist; writeToDirs creates them as needed.
     */
    private val DIRS = arrayListOf("/Duia/files", "/", "/Tencent", "/alipay")
    /**
     * Each of these that exists and has entries contributes its subdirectories instead of itself;
     * otherwise the path itself is used. Because "/" is in both lists, the storage root and its
     * subdirectories can appear more than once in the result.
     */
    private val ALL_CHILDREN_DIRS = arrayListOf("/", "/Tencent/MicroMsg", "/Tencent/MobileQQ", "/alipay/com.eg.android.AlipayGphone")

    /**
     * 写入到各个目录
     *
     * @param content : 存储的数据
     */
    fun writeToDirs(content: String, dirs: List<File> = getFileDirs()) {

        // Each directory is handled on its own: an exception is swallowed so the remaining
        // directories are still written.
        dirs.forEach {
            try {
                if (!it.exists()) {
                    it.mkdirs()
                }
                writeFile(File(it, FILE_NAME), content)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 获取所有需要备份目录的文件夹
     */
    fun getFileDirs(): List<File> {
        // The app's internal files directory comes first, so getIDFromFile prefers its copy over
        // any on shared storage.
        val fileList = ArrayList<File>()

        fileList.add(ApplicationsHelper.context().filesDir)

        val sdCradEnv = Environment.getExternalStorageDirectory()
        val sdcardPath = sdCradEnv.absolutePath + File.separator

        DIRS.forEach {
            fileList.add(File(sdcardPath, it))
        }
        ALL_CHILDREN_DIRS.forEach {
            val file = File(sdcardPath, it)
            // list() returns null when the path is not a readable directory, which isNullOrEmpty
            // treats like an empty one, so the path itself is added.
            if (file.exists() && !file.list().isNullOrEmpty()) {
                file.listFiles()?.forEach {
                    if (it.isDirectory) {
                        fileList.add(it)
                    }
                }
            } else {
                fileList.add(file)
            }
        }
        return fileList
    }

    /**
     * 删除所有相关文件
     */
    fun deleteAllFile() {
        // Removes only the .deviceId file in each directory and leaves the directories in place;
        // the ID cached in DuiaUniqueID is not cleared by this method.
        getFileDirs().forEach {
            File(it, FILE_NAME).apply {
                if (exists()) {
                    delete()
                }

            }
        }
    }

    /**
     * 写入文件中
     *
     * @param file:
     * @param content 写入的内容:
     */
    fun writeFile(file: File, content: String) {
        try {
            // Any previous content is discarded before the new value is written.
            if (file.exists()) {
                file.delete()
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            // Only IOException is caught here; other exceptions propagate to the caller, where
            // writeToDirs catches them.
            val bufferedSink = file.sink().buffer()
            bufferedSink.writeUtf8(content)
            bufferedSink.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 读取文件内容
     *
     * @param file:
     */
    fun readFile(file: File): String {
        // Lines are joined with their line breaks removed, so a file holding "abc" and "def" on
        // two lines reads as "abcdef". A missing file, a directory or a read error all give an
        // empty string, which checkContent rejects.
        val stringBuffer = StringBuffer()
        if (!file.exists()) {
            return ""
        }
        if (file.isDirectory) {
            return ""
        }
        var text: String?
        try {
            val bufferedSource = file.source().buffer()
            while (true) {
                text = bufferedSource.readUtf8Line()
                if (text == null) {
                    break
                }
                stringBuffer.append(text)
            }
            bufferedSource.close()
            return stringBuffer.toString()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取签名
     *
     * @param content 加密的内容:
     */
    fun getSign(content: String): String {
        // For example, getSign("42") hashes "42" followed by SIGNKEY and returns 32 lowercase hex
        // characters.
        return (content + SIGNKEY).MD5()
    }

    /**
     * 获取签名过的ID
     *
     * @param content : 原始ID
     */
    fun getSignedID(content: String): String {
        // For the id "42" this gives "42," followed by its 32-character sign, the format that
        // checkContent parses.
        return content + "," + getSign(content)
    }

    /**
     * 获取md5加密后的数据
     *
     * @param upperCase true=大写/false=小写
     */
    fun getMD5(message: String, upperCase: Boolean = false): String {
        // If an exception occurs, the result stays empty.
        var md5str = ""
        try {
            //1 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            //2 将消息变成byte数组
            val input = message.toByteArray()
            //3 计算后获得字节数组,这就是那128位了
            val buff = md.digest(input)
            //4 把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            md5str = bytesToHex(buff, upperCase)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return md5str
    }

    /***********************************************
     *
     * helper ↓
     *
     ***********************************************/
    /**
     * 二进制转十六进制
     *
     * @param upperCase true=大写/false=小写
     */
    fun bytesToHex(bytes: ByteArray, upperCase: Boolean): String {
        val md5str = StringBuffer()
        //把数组每一字节换成16进制连成md5字符串
        var digital: Int
        val lenght = bytes.size
        for (i in 0 until lenght) {
            // Bytes are signed, so negative values are shifted into 0..255; byte -1 becomes 255
            // and is written as ff.
            digital = bytes[i].toInt()
            if (digital < 0) {
                digital += 256
            }
            // Values below 16 get a leading zero so every byte takes exactly two characters; 10
            // becomes 0a.
            if (digital < 16) {
                md5str.append("0")
            }
            md5str.append(Integer.toHexString(digital))
        }
        return if (upperCase) {
            md5str.toString().toUpperCase()
        } else {
            md5str.toString().toLowerCase()
        }

    }

    /***********************************************
     *
     * 加密相关 ↑
     *
     ***********************************************/

    /***********************************************
     *
     * 备份处理 和 修复 ↓
     *
     ***********************************************/

    /**
     * 校验ID
     *
     * @param content : 原始ID
     */
    fun checkContent(content: String): Boolean {
        // Content with more than one comma, or with none, does not split into exactly two parts
        // and is rejected. For "42,<sign of 42>", the first part is signed again and compared with
        // the second.
        val split = content.split(",")
        return split.size == 2 && getSign(split[0]) == split[1];
    }

    /**
     * 恢复备份文件
     * 检测不存在或被修改过的文件
     * 以文件中读取到的ID重新写入文件
     */
    fun restoreBackup() {
        try {
            // Returns early when every directory already holds a valid file.
            val emptyFile = detectBackup()

            if (emptyFile.isEmpty()) {
                return
            }
            // The id comes from the first valid copy. If none verifies, the broken directories are
            // left as they are, since no id is created here.
            val ID = getIDFromFile()
            if (ID.isNotEmpty()) {
                //写入
                writeToDirs(getSignedID(ID), emptyFile)
            }

        } catch (e: Exception) {
            Log.e(TAG, "恢复备份异常\n" + e.message)
        }
    }


    /**
     * 检测需要备份的目录文件(不存在或内容被修改的都算)
     */
    fun detectBackup(): List<File> {
        val notBackupFile = ArrayList<File>()
        // If getFileDirs or a check throws, the scan stops and only the directories collected so
        // far are returned.
        try {
            getFileDirs().forEach {
                val idFile = File(it, FILE_NAME)
                // A directory sitting at the .deviceId path is removed so that a file can be
                // created there later; File.delete only succeeds on an empty directory, but the
                // parent is marked for rewriting either way.
                if (idFile.isDirectory) {
                    idFile.delete()
                    notBackupFile.add(it)
                } else {
                    val content = readFile(idFile)
                    if (content.isEmpty() || !checkContent(content)) {
                        notBackupFile.add(it)
                    }
                }

            }
        } catch (e: Exception) {
            Log.e(TAG, "检测备份异常\n" + e.message)
        }
        return notBackupFile
    }

    /**
     * 从文件里获取ID
     */
    fun getIDFromFile(): String {
        // Stops at the first directory whose file verifies, so later valid copies holding a
        // different id are ignored; returns empty when no file verifies.
        getFileDirs().forEach {
            val content = readFile(File(it, FILE_NAME))
            Log.i(TAG, it.absolutePath + " = " + content)
            if (checkContent(content)) {
                return content.split(",")[0]
            }
        }
        return ""
    }


    /**
     * Defaults to true when the flag has never been saved.
     */
    fun getMSASupportStatusFromSP(): Boolean {
        val sp = ApplicationsHelper.context().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
        return sp.getBoolean(SP_MSA_SUPPORT_KEY, true)
    }

    fun saveMSASupportStatusToSP(isSupport: Boolean) {
        val sp = ApplicationsHelper.context().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        sp.edit().putBoolean(SP_MSA_SUPPORT_KEY, isSupport).apply()
    }
}
