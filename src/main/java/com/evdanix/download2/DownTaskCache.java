/*
 * Keeps download tasks in memory, keyed by file name, with a second index from source URL to the
 * file names downloaded from it, and mirrors changes into the greenDAO DownTaskEntity table. init
 * fills both maps from the database once and then prunes finished tasks whose files are gone.
 * addTask writes a row first so the entity has its id before it is cached and polling is
 * scheduled. Update methods write the row and then replace the map entry, while updateFromInfo
 * changes the cached object in place. The maps are static and handed out live through getTasks and
 * getUrlToFileNames, so callers such as DownloadManager read and remove entries directly.
 */
package com.evdanix.download2;

import android.text.TextUtils;

import com.evdanix.downtool.duia.DownConfig;
import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.downtool.text.DuiaDownloader;
import com.evdanix.downtool.cc.CcDownloader;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.greendao.query.WhereCondition;

public class DownTaskCache {
    /**
     * Primary index: each cached task sits under its file name, so a second task with the same
     * file name replaces the first.
     */
    private static Map<String, DownTaskEntity> taskByFileName = new ConcurrentHashMap<>();  // fileName->TaskItem
    /**
     * One source URL can map to several file names; indexByUrl appends to these lists and
     * removeMissingFiles trims them.
     */
    private static Map<String, List<String>> urlToFileNames = new ConcurrentHashMap<>();    //sourceUrl -> fileNames

    /**
     * Loads before pruning, so the file check runs over the rows just read; the null checks
     * recreate a map only if it was set to null.
     */
    public static void init() {
        if (taskByFileName==null){
            taskByFileName = new ConcurrentHashMap<>();
        }
        if (urlToFileNames==null){
            urlToFileNames = new ConcurrentHashMap<>();
        }
        loadFromDb();
        removeMissingFiles();
    }

    private static void loadFromDb() {
        // Returns early when anything is cached, so a repeated init neither duplicates names in
        // the URL lists nor calls startTransfer again.
        if (taskByFileName.size() > 0) {
            return;
        }
        List<DownTaskEntity> mWxDownTaskEntities = TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().loadAll();
        if (mWxDownTaskEntities != null) {
            for (DownTaskEntity mWxDownTaskEntity : mWxDownTaskEntities) {
                if (mWxDownTaskEntity != null&& CollectionUtils.hasText(mWxDownTaskEntity.getFileName())) {
                    Log.e("DuiaDownData", "DuiaDownData init" + mWxDownTaskEntity);
                    // Statuses 100, 200 and 300 are reset from the auto-download flag: 100 when
                    // DownConfig.autoDownload is 1, otherwise 300. For example, a task saved as
                    // 200 comes back as 300 when auto-download is off; other statuses are kept,
                    // and the change is made only on the cached object, not written to the row.
                    if (mWxDownTaskEntity.getStatus() == 100
                            || mWxDownTaskEntity.getStatus() == 200
                            || mWxDownTaskEntity.getStatus() == 300) {
                        if (DownConfig.autoDownload==1) {
                            mWxDownTaskEntity.setStatus(100);
                        }else{
                            mWxDownTaskEntity.setStatus(300);
                        }
                    }
                    Log.e("DuiaDownData", "DuiaDownData init----" + DownConfig.autoDownload +":"+mWxDownTaskEntity);
                    putTask(mWxDownTaskEntity);
                    indexByUrl(mWxDownTaskEntity);
                }
            }
        }
        // Runs once per load, after both maps are filled, even when the table held no rows.
        DownloadManager2.getInstance().startTransfer();
    }

    /**
     * 移除本地文件已不存在的完成任务
     */
    public static void removeMissingFiles() {
        // Removing through the entry-set iterator is allowed on ConcurrentHashMap and keeps the
        // loop valid while entries are dropped.
        Iterator<Map.Entry<String, DownTaskEntity>> iterator =
                taskByFileName.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownTaskEntity> e = iterator.next();
            String fileName = e.getKey();
            DownTaskEntity item = e.getValue();
            if (fileName == null || item == null) {
                iterator.remove();
                continue;
            }
            int status = item.getStatus();
            // Only tasks with status 400 or 12 are checked; down types other than 10 and 20 leave
            // zipFile null and are kept.
            if (status == 400
                    || status == 12) {
                String filePath = item.getFilePath();
                File zipFile = null;
                // A type 10 task stays if either the file at filePath or the same path with
                // "_finish" appended exists.
                if (item.getDownType()== 10) {
                    zipFile = new File(filePath);
                    if (!zipFile.exists()){//下载的文件不存在 找解压后的
                        zipFile = new File(filePath+ "_finish");
                    }
                }else if(item.getDownType()== 20){
                    // Type 20 checks the folder named by the path without its extension, e.g.
                    // ".../data97.zip" becomes ".../data97".
                    String fileFolder = filePath.substring(0, filePath.lastIndexOf("."));
                    zipFile = new File(fileFolder);
                }


                if (zipFile != null && !zipFile.exists()) {
                    if (item.getFileName() != null) {
                        // Drops the task from every place shown to hold it: this map, its source
                        // URL list, the database row and the task map of the matching downloader.
                        iterator.remove();
                        if (item.getSourceUrl() != null && urlToFileNames.get(item.getSourceUrl()) != null) urlToFileNames.get(item.getSourceUrl()).remove(item.getFileName());
                        deleteFromDb(fileName);
                        if (item.getDownType()== 10){
                            if (DuiaDownloader.getTaskMap()!=null&&DuiaDownloader.getTaskMap().containsKey(item.getFileName())){
                                DuiaDownloader.getTaskMap().remove(item.getFileName());
                            }
                        }else if(item.getDownType()== 20){
                            if (CcDownloader.getTaskMap()!=null&&CcDownloader.getTaskMap().containsKey(item.getFileName())){
                                CcDownloader.getTaskMap().remove(item.getFileName());
                            }
                        }
                        Log.e("APP_DOWN:", "item is delete:" + item.toString());
                    }
                }
            }
        }
    }

    public static Map<String, DownTaskEntity> getTasks() {
        return taskByFileName;
    }

    public static Map<String, List<String>> getUrlToFileNames() {
        return urlToFileNames;
    }

    private static void putTask(DownTaskEntity item) {
        if (taskByFileName == null) {
            taskByFileName = new ConcurrentHashMap<>();
        }
        taskByFileName.put(item.getFileName(), item);
    }

    /**
     * Tasks without a source URL are cached but not indexed; names are appended without checking
     * whether the list already has them.
     */
    private static void indexByUrl(DownTaskEntity item) {
        if (urlToFileNames == null) {
            urlToFileNames = new ConcurrentHashMap<>();
        }
        if (!TextUtils.isEmpty(item.getSourceUrl())) {
            List<String> fileNames = urlToFileNames.get(item.getSourceUrl());
            if (fileNames == null) {
                fileNames = new ArrayList<>();
                urlToFileNames.put(item.getSourceUrl(), fileNames);
            }
            fileNames.add(item.getFileName());
        }
    }

    /**
     * insertOrReplace returns the row id, which addTask stores on the entity.
     */
    private static long insertToDb(DownTaskEntity mWxDownTaskEntity) {
        return TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().insertOrReplace(mWxDownTaskEntity);
    }

    /**
     * Deletes every row with this file name; the in-memory maps are left alone, so callers remove
     * the cache entry themselves, as removeMissingFiles and DownloadManager.deleteTask do.
     */
    public static void deleteFromDb(String fileName) {
        TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().queryBuilder().where(DownTaskEntityDao.Properties.FileName.eq(fileName),
                new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void updateTask(DownTaskEntity mWxDownTaskEntity) {
        DownTaskEntityDao downTaskEntityDao =
                TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao();
        // An id of 0 means the entity has no row id yet; the first row with the same downUrl lends
        // its id so update targets that row, and if none matches update runs with id 0.
        if (mWxDownTaskEntity.getId() == 0) {
            List<DownTaskEntity> list = downTaskEntityDao.queryBuilder().where(DownTaskEntityDao.Properties.DownUrl.eq(mWxDownTaskEntity.getDownUrl()), new WhereCondition[0]).list();
            if (CollectionUtils.isNotEmpty(list))
                mWxDownTaskEntity.setId(list.get(0).getId());
        }
        downTaskEntityDao.update(mWxDownTaskEntity);
        // Stored under the current file name after the write, so later lookups return this object.
        taskByFileName.put(mWxDownTaskEntity.getFileName(), mWxDownTaskEntity);
    }

    public static void updateTasks(List<DownTaskEntity> items) {
        // updateInTx writes all rows in one transaction before any cache entry is replaced.
        TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().updateInTx(items);
        for (DownTaskEntity item : items) taskByFileName.put(item.getFileName(), item);
    }

    public static void updateFromInfo(DownloadInfo info) {
        Log.e("DuiaDownData", "-----updateTask " + info);
        String downLoadFlag = info.getFileName();
        // Matches by scanning all values rather than a key lookup, copies status, start and end
        // from the info and writes the row; the cached object is changed in place, so no put is
        // needed. A blank name or an empty cache does nothing.
        if (TextUtils.isEmpty(downLoadFlag) || taskByFileName.values().isEmpty())
            return;
        for (DownTaskEntity item : taskByFileName.values()) {
            if (downLoadFlag.equals(item.getFileName())) {
                item.setStatus(info.getStatus());
                item.setStart(info.getStart());
                item.setEnd(info.getEnd());
                TextDownManager.getInstance().getDaoSession().getDownTaskEntityDao().update(item);
                return;
            }
        }
    }

    public static DownTaskEntity findByInfo(DownloadInfo info) {
        String downLoadFlag = info.getFileName();
        // Same scan as updateFromInfo without changes; returns null for a blank name, an empty
        // cache or no match.
        if (TextUtils.isEmpty(downLoadFlag) || taskByFileName.values().isEmpty())
            return null;
        for (DownTaskEntity item : taskByFileName.values())
            if (downLoadFlag.equals(item.getFileName()))
                return item;
        return null;
    }

    public static boolean addTask(DownTaskEntity mWxDownTaskEntity) {
        if (mWxDownTaskEntity == null) {
            Log.e("DuiaDownData", "添加下载失败，下载内容为空");
            return false;
        }
        // The row is written first so the id from insertOrReplace is on the entity before it
        // enters the maps; polling is scheduled afterwards so the new task is seen on the next
        // one-second round.
        mWxDownTaskEntity.setId(Long.valueOf(insertToDb(mWxDownTaskEntity)));
        putTask(mWxDownTaskEntity);
        indexByUrl(mWxDownTaskEntity);
        DownloadManager.getInstance().schedulePolling();
        return true;
    }

    public static DownTaskEntity getTask(String fileName) {
        // Direct key lookup; null when no task has that file name.
        return taskByFileName.get(fileName);
    }
}
