package com.evdanix.ai_class.ui.aiclass.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.user.UserInfoHelper;
import com.evdanix.download2.AppSettings;
import com.evdanix.downtool.duia.DownStateUtils;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownFileHelper;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.PrefsHelper;

import java.util.Map;

/**
 * Description：课件下载
 */
public class CoursewareDownloadHelper {
    /**
     * Host activity, used as the context for network checks, preference storage and the
     * mobile-data dialog.
     */
    Activity activity;

    public CoursewareDownloadHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * <br/> Description: 将课件添加到离线下载
     *
     * @param downloadMap 已添加下载的课件
     * @param listener    添加成功的监听
     */
    public void addCourseware(CourseBean course, ChapterBean mChapterBean,
                              TextDownBeanDao textDownBeanDao,
                              String dirPath,
                              String fileName,
                              String extra,
                              int sourceType,
                              int classType,
                              Map<Long,TextDownBean> downloadMap,
                              TextDownFileHelper fileHelper,
                              DownloadSuccessListener listener) {
        // Any Throwable from the insert is swallowed, so a failure after the toasts leaves the
        // listener uncalled and shows nothing further.
        try {
            insertCourseware(course,mChapterBean, textDownBeanDao, dirPath, fileName, extra, sourceType, classType, downloadMap, fileHelper, listener);
        } catch (Throwable tr) {

        }
    }

    /**
     * <br/> Description: 插入课件
     */
    public void insertCourseware(CourseBean course, ChapterBean mChapterBean,
                                 TextDownBeanDao textDownBeanDao,
                                 String dirPath,
                                 String fileName,
                                 String extra,
                                 int sourceType,
                                 int classType,
                                 Map<Long, TextDownBean> downloadMap,
                                 TextDownFileHelper fileHelper,
                                 DownloadSuccessListener listener) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastHelper.showErrorToast("当前网络不可用");
        }
        String pdfUrl = course.getPdfUrl();
        //校验下载地址是否为空
        if (TextUtils.isEmpty(pdfUrl)) {
            ToastHelper.showErrorToast("文件下载地址错误");
            return;
        }
        //下载地址不为空
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        // The same formatted URL goes to both the task and the stored bean so the two records
        // match.
        taskInfo.setDownloadUrl(CollectionUtils.formatUrl(pdfUrl));
        taskInfo.setType(0);
        // The network type decides the task's initial state: 0 starts it, 2 adds it paused.
        if (!checkNetwork(activity, taskInfo)) {
            return;
        }
        taskInfo.setCourseName(course.getCourseName());
        taskInfo.setClassId(course.getClassId());
        taskInfo.setCourseId(course.getCourseId());
        // The path is built from class id, chapter id and course id, and is shared by the task and
        // the bean.
        String mDownPath = DownStateUtils.getDownloadPath(course.getClassId() + "", 0, mChapterBean.getChapterId(), course.getCourseId());
        taskInfo.setDownPath(mDownPath);
        // A null DAO falls back to the shared session's DAO.
        TextDownBeanDao dao = textDownBeanDao;
        if (dao == null) {
            dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        TextDownBean bean = new TextDownBean();
        bean.setCourseId(course.getCourseId());
        bean.setStatus(0);
        bean.setTitle(course.getCourseName());
        bean.setDownPath(mDownPath);
        // The file is the one the task writes; its name is the address's, which the chapter page
        // compares to tell an updated courseware.
        bean.setFilePath(mDownPath);
        bean.setFileName(CollectionUtils.getUrlFileName(pdfUrl));
        bean.setCourseName(course.getCourseName());
        bean.setDownType(0);
        bean.setChapterName(mChapterBean.getChapterName());
        bean.setDownUrl(CollectionUtils.formatUrl(pdfUrl));
        bean.setExtra(extra);
        bean.setSource(sourceType);
        bean.setChapterId(mChapterBean.getChapterId());
        //更新下载进度 从CoursewareRecordBean中取数据
        CoursewareRecordBean vCoursewareRecordBean = CourseWareRecordHelper.getRecordById(classType, course.getCourseId(), (int)UserInfoHelper.getStudentId());
        if (vCoursewareRecordBean != null) {
            bean.setProgress(vCoursewareRecordBean.getProgress());
            bean.setLastProgress(vCoursewareRecordBean.getProgress());
            bean.setTotalLength(vCoursewareRecordBean.getTotalLenght());
        } else {
            bean.setProgress(-1);
        }
        // The bean stores classType as its class id, while the task above stores
        // course.getClassId().
        bean.setClassId(classType);
        // The insert runs before the map and queue updates, so if it throws, neither the map nor
        // the download queue is changed.
        dao.insert(bean);
        // Keyed by course id; adding the same course again replaces the earlier map entry.
        downloadMap.put(new Long(course.getCourseId()), bean);
        TextDownFileHelper.addTask(taskInfo);
        if (listener != null) {
            listener.onSuccess();
        }
        // The success toast appears only on WiFi; on mobile the dialog or pause toast has already
        // told the user.
        if (NetworkUtils.isWifiConnected(ContextHelper.getContext())) {
            ToastHelper.showToast("课件已添加到离线缓存");
        }
    }


    /**
     * <br/> Description: 根据ID下载课件
     */
    public void addCoursewareById(long courseId,
                                  String courseName,
                                  String mPdfUrl,
                                  ChapterBean mChapterBean,
                                  TextDownBeanDao textDownBeanDao,
                                  String dirPath,
                                  String fileName,
                                  String extra,
                                  int sourceType,
                                  int classType,
                                  Map<Long, TextDownBean> downloadMap,
                                  TextDownFileHelper fileHelper,
                                  DownloadSuccessListener listener) {
        // Same flow as insertCourseware, but it takes id, name and URL directly, reads the type
        // from NetworkWatcher, and has no Throwable guard, so errors reach the caller.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastHelper.showErrorToast("当前网络不可用");
        }
        String pdfUrl = mPdfUrl;
        //校验下载地址是否为空
        if (TextUtils.isEmpty(pdfUrl)) {
            ToastHelper.showErrorToast("文件下载地址错误");
            return;
        }
        //下载地址不为空
        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        taskInfo.setDownloadUrl(CollectionUtils.formatUrl(pdfUrl));
        taskInfo.setType(0);
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.NONE) {
            ToastHelper.showToast("暂无网络连接！");
            return;
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE) {
            if (!AppSettings.getInstance().getSetting(activity, "NET_ALLOW", false)) {
                //暂停状态
                final PrefsHelper downPrefs = new PrefsHelper(activity, "TEXT_DOWN");
                if (downPrefs.getInt("DOWN_WARN_K", 0) == 0) {
                    taskInfo.setState(2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //取消,置为暂停
                                    TextDownFileHelper.getInstance().pauseTask(taskInfo);
                                }
                            });
                    builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //开启
                            AppSettings.getInstance().putSetting(activity, "NET_ALLOW", true);
                            //置为下载
                            TextDownFileHelper.getInstance().startTask(taskInfo);
                        }
                    });
                    builder.create().show();
                    downPrefs.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastHelper.showToast("当前为非WiFi网络，已为您暂停缓存");
                    taskInfo.setState(2);
                }
            } else {
                //开始状态
                taskInfo.setState(0);
            }
        } else if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            taskInfo.setState(0);
        } else {
            ToastHelper.showToast("当前为非WiFi网络，已为您暂停缓存");
        }
        taskInfo.setCourseName(courseName);
        taskInfo.setClassId(classType);
        taskInfo.setCourseId(courseId);
        // Here classType serves as the class id for both the path and the task.
        String mDownPath = DownStateUtils.getDownloadPath(classType + "", 0, mChapterBean.getChapterId(), courseId);
        taskInfo.setDownPath(mDownPath);
        TextDownBeanDao dao = textDownBeanDao;
        if (dao == null) {
            dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        }
        TextDownBean bean = new TextDownBean();
        bean.setCourseId(courseId);
        bean.setStatus(0);
        bean.setTitle(courseName);
        bean.setDownPath(mDownPath);
        bean.setFilePath(mDownPath);
        bean.setCourseName(courseName);
        bean.setDownType(0);
        bean.setChapterName(mChapterBean.getChapterName());
        bean.setDownUrl(CollectionUtils.formatUrl(pdfUrl));
        bean.setExtra(extra);
        bean.setSource(sourceType);
        bean.setChapterId(mChapterBean.getChapterId());
        //先采用默认的进度-1
        bean.setProgress(-1);
        bean.setClassId(classType);
        dao.insert(bean);
        downloadMap.put(new Long(courseId), bean);
        TextDownFileHelper.addTask(taskInfo);
        if (listener != null) {
            listener.onSuccess();
        }
        if (NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.WIFI) {
            ToastHelper.showToast("课件已添加到离线缓存");
        }
    }

    /**
     * Adds a teacher-dialogue PDF (its id standing as the course id, DownType 6, downState 0 while
     * it downloads) to the class's offline downloads and queues its download, after the network
     * checks of a courseware; the listener hears it added. A null dao is the app's.
     */
    public static void downloadDialoguePdf(Activity activity, TextDownBeanDao textDownBeanDao, int classId, int id,
                                           String name, String pptUrl, DownloadSuccessListener listener) {
        if (keepPdf(activity, textDownBeanDao, classId, id, 0, name, pptUrl, 6) != null && listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Adds a mock exam's PDF (the exam's id standing as the course id, DownType 2, downState 0 while
     * it downloads) to the class's offline downloads and queues its download, after the network
     * checks of a courseware; the listener hears it added.
     */
    public void downloadMockPdf(MockExamBean lesson, TextDownBeanDao textDownBeanDao, String classTypeTitle, String classNo,
                                String classImg, int classTypeId, int classId, Map<Long, TextDownBean> downloadMap,
                                TextDownFileHelper fileHelper, DownloadSuccessListener listener) {
        if (keepPdf(activity, textDownBeanDao, classId, lesson.getId(), 0, lesson.getName(), lesson.getPptUrl(), 2) != null
                && listener != null) {
            listener.onSuccess();
        }
    }

    /**
     * Keeps a PDF of the class (the given id standing as the course id, downState 0 while it
     * downloads) among its offline downloads and queues its download; null, with a toast, when it
     * has no address. A null dao is the app's.
     */
    public static TextDownBean keepPdf(TextDownBeanDao textDownBeanDao, int classId, long id, long bookId, String name,
                                       String pdfUrl, int downType) {
        return keepPdf(null, textDownBeanDao, classId, id, bookId, name, pdfUrl, downType);
    }

    /**
     * keepPdf, where a given activity first has the network checked as insertCourseware checks it
     * (checkNetwork): with no network nothing is kept.
     */
    private static TextDownBean keepPdf(Activity activity, TextDownBeanDao textDownBeanDao, int classId, long id, long bookId,
                                        String name, String pdfUrl, int downType) {
        if (TextUtils.isEmpty(pdfUrl)) {
            ToastHelper.showErrorToast("文件下载地址错误");
            return null;
        }
        TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        if (activity != null && !checkNetwork(activity, taskInfo)) {
            return null;
        }
        TextDownBeanDao dao = textDownBeanDao != null ? textDownBeanDao
                : TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        TextDownBean bean = new TextDownBean();
        bean.setCourseId(id);
        bean.setBookId(bookId);
        bean.setClassId(classId);
        bean.setDownType(downType);
        bean.setTitle(name);
        bean.setCourseName(name);
        bean.setFileName(DownStateUtils.buildFileName(pdfUrl));
        bean.setFilePath(DownStateUtils.buildFilePath(pdfUrl, downType, bean.getFileName()));
        bean.setDownUrl(CollectionUtils.formatUrl(pdfUrl));
        bean.setDownState(0);
        bean.setStatus(0);
        dao.insert(bean);
        queueDownload(bean, taskInfo);
        return bean;
    }

    /**
     * The network checks of a courseware or PDF task about to be queued: false, with a toast, when
     * there is no network; on mobile data without NET_ALLOW (the user's consent) the task waits
     * paused (state 2), the first time (DOWN_WARN_K still 0) with the dialog whose 开启 stores the
     * consent and starts it and whose 取消 keeps it paused; show() does not block, so either button
     * runs after the task is queued. Later adds on mobile only get a toast.
     */
    private static boolean checkNetwork(final Activity activity, final TextDownTaskInfo taskInfo) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper.showToast("暂无网络连接！");
            return false;
        } else if (NetworkUtils.isMobileConnected(ContextHelper.getContext())) {
            if (!AppSettings.getInstance().getSetting(activity, "NET_ALLOW", false)) {
                taskInfo.setState(2);
                PrefsHelper downPrefs = new PrefsHelper(activity, "TEXT_DOWN");
                if (downPrefs.getInt("DOWN_WARN_K", 0) == 0) {
                    new AlertDialog.Builder(activity)
                            .setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费")
                            .setNegativeButton("取消", (dialog, which) -> TextDownFileHelper.getInstance().pauseTask(taskInfo))
                            .setPositiveButton("开启", (dialog, which) -> {
                                AppSettings.getInstance().putSetting(activity, "NET_ALLOW", true);
                                TextDownFileHelper.getInstance().startTask(taskInfo);
                            })
                            .create().show();
                    downPrefs.putInt("DOWN_WARN_K", 1);
                } else {
                    ToastHelper.showToast("当前为非WiFi网络，已为您暂停缓存");
                }
            }
        } else if (!NetworkUtils.isWifiConnected(ContextHelper.getContext())) {
            ToastHelper.showToast("当前为非WiFi网络，已为您暂停缓存");
        }
        return true;
    }

    /**
     * Queues the download of a stored PDF row's address to its file in the given task, as
     * insertCourseware queues a courseware (TextDownFileHelper.addTask); the finished download
     * marks the row (downState 1).
     */
    private static void queueDownload(TextDownBean bean, TextDownTaskInfo taskInfo) {
        taskInfo.setDownloadUrl(bean.getDownUrl());
        taskInfo.setType(bean.getDownType());
        taskInfo.setCourseName(bean.getCourseName());
        taskInfo.setClassId(bean.getClassId());
        taskInfo.setCourseId(bean.getCourseId());
        taskInfo.setDownPath(bean.getFilePath());
        TextDownFileHelper.addTask(taskInfo);
    }
}
