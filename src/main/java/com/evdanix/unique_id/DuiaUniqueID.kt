/*
 * Provides a lazily created, process-wide singleton that yields a device ID and caches it in
 * memory after the first lookup. init must be called first: it marks the instance as initialized,
 * initializes the context helper that FileUtils reads its context from, calls JLibrary.InitEntry
 * on API 21 and above, and repairs missing or invalid backup files. getUniqueID then takes the ID
 * from memory, else from the signed backup files through FileUtils, else from IDCreator.
 */
package com.evdanix.unique_id

import android.app.Application
import android.os.Build
import android.util.Log
import com.bun.miitmdid.core.JLibrary
import com.evdanix.tool_core.helper.ContextHelper as ApplicationsHelper

class DuiaUniqueID private constructor() {
    private val TAG = javaClass.simpleName
    /**
     * Guards init against running twice; until it is set, getUniqueID returns an empty string.
     */
    private var isInitialized = false//是否被初始化了
    /**
     * An empty value means nothing has been loaded yet; both lookups in getUniqueID test for
     * emptiness.
     */
    private var mUniqueID: String = ""


    companion object {
        val INSTANCE: DuiaUniqueID by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DuiaUniqueID()
        }
    }

    fun init(application: Application) {
        if (isInitialized) {
            return
        }
        // Set before the work below, so a second call returns early even if one of the following
        // steps throws.
        isInitialized = true
        //初始化ApplicationHelper
        ApplicationsHelper.getInstance().init(application)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JLibrary.InitEntry(application);
        }
        /***********************************************
         * 处理ID的修复,参考[FileUtils.restoreBackup]
         ***********************************************/
        Runnable { FileUtils.restoreBackup() }.run()
    }


    /**
     * 获取设备唯一标识符 ID
     * 加载优先级
     *  1.内存(从上次请求中取得数据)
     *  2.备份文件(.deviceId)
     *  3.重新生成新的ID
     */
    fun getUniqueID(): String {
        if (!isInitialized) {
            Log.e(TAG, "请先调用DuiaUniqueID.INSTANCE.init()")
            return ""
        }

        if (mUniqueID.isEmpty()) {
            mUniqueID = FileUtils.getIDFromFile()
            Log.d(TAG, "getUniqueID from file")
        }

        /**
         * 如果Id不存在、则创建新的ID
         */
        if (mUniqueID.isEmpty()) {
            mUniqueID = createNewID()
            Log.d(TAG, "getUniqueID createID")
        }

        Log.d(TAG, "getUniqueID mUniqueID = $mUniqueID")
        return mUniqueID
    }

    /**
     * 创建新的ID
     */
    fun createNewID(): String {
        // Replaces the cached ID unconditionally, so calling this directly discards whatever
        // getUniqueID had loaded.
        mUniqueID = IDCreator.INSTANCE.createID()
        return mUniqueID
    }
}
