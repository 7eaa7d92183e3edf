/*
 * Presenter that feeds a LearnRecordView with learning-history lists (course playback records,
 * forum records, question-bank records, locally stored watch history) and opens a selected record
 * after fetching its course extra info or checking watch permission. Data comes from a
 * LearningRecordModel, CourseRecordHelper, VideoTransferHelper, AiClassFrameHelper, or JSON read
 * back from NetCacheHelper and parsed with Gson. List results go to view.showRecords as a
 * List<Object>, or null when there is nothing to show. Every view call is guarded by a null check,
 * so callbacks that arrive after detachView clears the view change nothing on screen; toasts are
 * not guarded this way.
 */
package com.evdanix.ai_class.ui.learningrecord.presenter;

import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.ui.learningrecord.model.LearningRecordModel;
import com.evdanix.ai_class.ui.learningrecord.model.LearningRecordModelImpl;
import com.evdanix.ai_class.ui.learningrecord.view.LearnRecordView;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.UrlHelper;
import com.evdanix.tool_core.helper.NetCacheHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.callback.DownloadHistoryCallback;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearningRecordPresenter {

    /**
     * One model instance per presenter, used for the forum, question-bank and permission requests.
     */
    private LearningRecordModel model = new LearningRecordModelImpl();

    /**
     * Set only by the one-argument constructor and cleared by detachView; each method checks it
     * before touching the screen.
     */
    private LearnRecordView view;


    /**
     * Leaves the view null, so every result this presenter produces is dropped by the null checks.
     */
    public LearningRecordPresenter() {
    }

    public LearningRecordPresenter(LearnRecordView view) {
        this.view = view;
    }

    /**
     * 加载视频回放记录
     */
    public void loadCourseRecords() {
        // Asks CourseRecordHelper for a refreshed list of playback records; all three outcomes are
        // handled in the anonymous callback.
        CourseRecordHelper.getInstance().getCourseRecordRefresh(new MVPModelCallbacks<List<VideoRecordingBean>>() {
            @Override
            public void onSuccess(List<VideoRecordingBean> data) {
                handleRecords(data);
            }

            // Widens the typed records into a List<Object> for the shared showRecords entry point;
            // a null or empty list is passed on as null rather than as an empty list.
            public void handleRecords(List<VideoRecordingBean> records) {
                if (view == null) {
                    return;
                }
                if (CollectionUtils.isNotEmpty(records)) {
                    List<Object> items = new ArrayList<>();
                    items.addAll(records);
                    view.showRecords(items);
                } else {
                    view.showRecords(null);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) {
                    return;
                }
                // 加载失败
                view.setStateView(3);
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                // 加载失败
                view.setStateView(3);
            }
        });
    }

    /**
     * 加载缓存的论坛数据
     *
     * @param classStudentId
     * @param classTypeId
     */
    public void loadBbsRecords(int classStudentId, int classTypeId) {
        // Cache-first load: any cached forum response is shown right away, then fetchBbsRecords
        // asks the network for fresh data.
        String url = UrlHelper.getBbsBaseUrl() + "duiaBbs/bbsTopic/m-v-t";
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + classStudentId);
        params.put("ut", "" + classTypeId);

        // The key is derived from the URL and the uid/ut parameters, so the same ids give the same
        // key on every call.
        String cacheKey = NetCacheHelper.getCacheKey(url, params);
        String response = NetCacheHelper.getCache(cacheKey);
        // Gson returns null for a null JSON string, which the check below treats the same as a
        // cache miss.
        BaseModel<List<BbsRecordBean>> baseModel = new Gson().fromJson(response, new TypeToken<BaseModel<List<BbsRecordBean>>>() {
        }.getType());

        if (baseModel != null && baseModel.getResInfo() != null) {
            List<BbsRecordBean> resInfo = baseModel.getResInfo();
            // With a cache hit but a detached view this returns early, so no network fetch is
            // started.
            if (view == null) {
                return;
            }
            if (CollectionUtils.isNotEmpty(resInfo)) {
                List<Object> items = new ArrayList<>();
                items.addAll(resInfo);
                view.showRecords(items);
            } else {
                view.showRecords(null);
            }
        }

        // Reached on a cache miss or after the cached list is shown; a successful fetch calls
        // showRecords again and replaces the cached list.
        fetchBbsRecords(classStudentId, classTypeId);
    }

    /**
     * 拉取论坛数据
     *
     * @param classStudentId
     * @param classTypeId
     */
    public void fetchBbsRecords(int classStudentId, int classTypeId) {
        // Network fetch of forum records; a success with a null or empty list clears the display
        // by passing null.
        model.getBbsRecords(classStudentId, classTypeId, new MVPModelCallbacks<List<BbsRecordBean>>() {
            @Override
            public void onSuccess(List<BbsRecordBean> data) {
                handleBbsRecords(data);
            }

            public void handleBbsRecords(List<BbsRecordBean> records) {
                if (view == null) {
                    return;
                }
                if (CollectionUtils.isNotEmpty(records)) {
                    List<Object> items = new ArrayList<>();
                    items.addAll(records);
                    view.showRecords(items);
                } else {
                    view.showRecords(null);
                }
            }

            // Failures are silent: whatever the cache step showed stays on screen and no state
            // view or toast is set.
            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 加载缓存的题库数据
     *
     * @param classStudentId
     * @param classTypeId
     */
    public void loadTikuRecords(int classStudentId, int classTypeId) {
        // Same cache-first flow as loadBbsRecords, for the question-bank record endpoint.
        String url = UrlHelper.getBaseUrl() + "tiku/tikuRecord-V3";
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + classStudentId);
        params.put("studentId", "" + classTypeId);

        // Key built from the URL and the two parameters as put into the map just above.
        String cacheKey = NetCacheHelper.getCacheKey(url, params);
        String response = NetCacheHelper.getCache(cacheKey);
        BaseModel<List<TikuRecordBeanV3>> baseModel = new Gson().fromJson(response, new TypeToken<BaseModel<List<TikuRecordBeanV3>>>() {
        }.getType());

        if (baseModel != null && baseModel.getResInfo() != null) {
            List<TikuRecordBeanV3> resInfo = baseModel.getResInfo();
            if (view == null) {
                return;
            }
            if (CollectionUtils.isNotEmpty(resInfo)) {
                List<Object> items = new ArrayList<>();
                items.addAll(resInfo);
                view.showRecords(items);
            } else {
                view.showRecords(null);
            }
        }
        // Runs on a cache miss or after the cached list is shown; a successful fetch redraws the
        // list.
        fetchTikuRecords(classStudentId, classTypeId);
    }

    /**
     * 获取题库记录数据
     *
     * @param classStudentId
     * @param classTypeId
     */
    public void fetchTikuRecords(int classStudentId, int classTypeId) {
        // Network fetch of question-bank records; empty results clear the list by passing null.
        model.getTikuRecords(classStudentId, classTypeId, new MVPModelCallbacks<List<TikuRecordBeanV3>>() {
            @Override
            public void onSuccess(List<TikuRecordBeanV3> data) {
                handleTikuRecords(data);
            }

            public void handleTikuRecords(List<TikuRecordBeanV3> records) {
                if (view == null) {
                    return;
                }
                if (CollectionUtils.isNotEmpty(records)) {
                    List<Object> items = new ArrayList<>();
                    items.addAll(records);
                    view.showRecords(items);
                } else {
                    view.showRecords(null);
                }
            }

            // Failures leave any cached list on screen and report nothing.
            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 获取本地缓存的视频回放记录
     */
    public void loadLocalVideoRecords() {
        // Reads watch records for the current user from VideoTransferHelper's local store; the
        // user id is narrowed to int for that call.
        List<UploadBean> allVideos = VideoTransferHelper.getInstance().getVideoWatchInfo((int) UserInfoHelper.getUserId(), 50);

        if (view == null) {
            return;
        }
        if (CollectionUtils.isNotEmpty(allVideos)) {
            List<Object> items = new ArrayList<>();
            items.addAll(allVideos);
            view.showRecords(items);
        } else {
            view.showRecords(null);
        }
    }

    /**
     * 拉取视频观看记录
     */
    public void loadVideoHistory() {
        // 判断网络连接情况
        if (!NetworkUtil.isConnected(ContextHelper.getContext())) {
            // Offline, the download is skipped and whatever is already stored locally is shown.
            loadLocalVideoRecords();
            return;
        }
        // Online, the history is downloaded first and the local store is only re-read once the
        // callback reports success.
        VideoTransferHelper.getInstance().downloadVideoHistory((int) UserInfoHelper.getUserId(), null, new DownloadHistoryCallback() {
            @Override
            public void onFinish(boolean netSuccess) {
                if (view == null) {
                    return;
                }
                // netSuccess false ends the refresh without re-reading, so the current list stays
                // unchanged.
                if (netSuccess) {
                    loadLocalVideoRecords();
                } else {
                    view.finishRefresh();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (view == null) {
                    return;
                }
                view.finishRefresh();
            }
        });
    }


    /**
     * 检查视频观看回放上次观看记录的权限
     *
     * @param classId
     * @param userId
     * @param classStudentId
     * @param uploadBean
     */
    public void checkVideoWatchPermission(int classId, int userId, int classStudentId, UploadBean uploadBean) {
        // Only classId and classStudentId reach the permission request; uploadBean is handed back
        // to the view when access is granted.
        model.checkVideoPermission(classId, classStudentId, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (view == null) {
                    return;
                }
                //有权限
                view.onUploadFinished(true, uploadBean);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) {
                    return;
                }
                //无权限
                if (baseModel.getState() == -2) {
                    if (CollectionUtils.isNotEmptyString(baseModel.getStateInfo())) {
                        ToastHelper.showToast(baseModel.getStateInfo());
                    } else {
                        ToastHelper.showToast("没有观看权限");
                    }
                } else {
                    ToastHelper.showToast("没有观看权限");
                }
                // Denial reports false with no bean, so the view cannot resume that upload record.
                view.onUploadFinished(false, null);
            }

            @Override
            public void onError(Throwable t) {
                if (view == null) {
                    return;
                }
                // Transport errors report failure to the view without any toast.
                view.onUploadFinished(false, null);
            }
        });
    }


    /**
     * Call when the view goes away; pending callbacks then skip their view updates, though some
     * still show toasts.
     */
    public void detachView() {
        view = null;
    }

    /**
     * 视频回放记录
     *
     * @param bbsRecordBean
     */
    public void loadVideoCourseExtraInfo(final VideoRecordingBean bbsRecordBean, int classStudentId, int classTypeId) {
        // Online, extra info for the playback course is requested; offline, the cached response
        // for the same request is read instead.
        if (NetworkUtils.isNetworkAvailable()) {
            // getClassScheduleCourseId() must be non-null, since intValue() is called on it before
            // any request is made.
            AiClassFrameHelper.getCourseExtraInfo(bbsRecordBean.getClassScheduleCourseId().intValue(), classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean data) {
                    handleExtraInfo(data);
                }

                /**
                 * 处理授课信息
                 * @param extraInfo
                 */
                public void handleExtraInfo(CourseExtraInfoBean extraInfo) {
                    if (view != null) {
                        view.showRecordingResult(extraInfo, bbsRecordBean);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    //过期
                    if (baseModel.getState() == -2) {
                        if (CollectionUtils.isNotEmptyString(baseModel.getStateInfo())) {
                            ToastHelper.showToast(baseModel.getStateInfo());
                        } else {
                            ToastHelper.showToast("该内容所在班级已过服务期");
                        }
                    } else {
                        ToastHelper.showToast("获取数据失败");
                    }
                    if (view == null) {
                        return;
                    }
                    // Passing null for both arguments tells the view the lookup failed.
                    view.showRecordingResult(null, null);
                }

                @Override
                public void onError(Throwable t) {
                    ToastHelper.showToast("获取数据失败");
                    if (view == null) {
                        return;
                    }
                    view.showRecordingResult(null, null);
                }
            });
        } else {
            // Offline branch: rebuilds the cache key for the extra-info endpoint; for course id
            // 1024, classStudentId 7 and classTypeId 3 the params are courseId="1024",
            // classStudentId="7", classTypeId="3".
            String url = UrlHelper.getBaseUrl() + "classes/course/extraInfo";
            Map<String, String> params = new HashMap<>();
            params.put("courseId", "" + bbsRecordBean.getClassScheduleCourseId().intValue());
            params.put("classStudentId", "" + classStudentId);
            params.put("classTypeId", "" + classTypeId);

            String cacheKey = NetCacheHelper.getCacheKey(url, params);
            String response = NetCacheHelper.getCache(cacheKey);
            BaseModel<CourseExtraInfoBean> baseModel = new Gson().fromJson(response, new TypeToken<BaseModel<CourseExtraInfoBean>>() {
            }.getType());

            // A cache hit is shown exactly like a network success, with the original record passed
            // alongside.
            if (baseModel != null && baseModel.getResInfo() != null) {
                if (view != null) {
                    view.showRecordingResult(baseModel.getResInfo(), bbsRecordBean);
                }
            } else {
                // On a cache miss only a centered toast appears; showRecordingResult is not
                // called, unlike the online failure paths.
                ToastHelper.showCenterToast("数据获取失败，请点击重试");
            }
        }
    }


    /**
     * 题库记录处理记录
     *
     * @param tikuRecordBean 记录实体类
     * @param classStudentId 学生id
     * @param classTypeId    班级类型
     */
    public void loadTikuCourseExtraInfo(final TikuRecordBeanV3 tikuRecordBean, int classStudentId, int classTypeId) {
        // Same flow as loadVideoCourseExtraInfo, but the course id comes from the question-bank
        // record and results go to showAnswerPage.
        if (NetworkUtils.isNetworkAvailable()) {
            // The record's course id goes through Integer.valueOf before being passed as the
            // course id.
            AiClassFrameHelper.getCourseExtraInfo(Integer.valueOf(tikuRecordBean.getCourseId()), classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
                @Override
                public void onSuccess(CourseExtraInfoBean data) {
                    handleExtraInfo(data);
                }

                /**
                 * 处理授课信息
                 * @param extraInfo
                 */
                public void handleExtraInfo(CourseExtraInfoBean extraInfo) {
                    if (view != null) {
                        view.showAnswerPage(tikuRecordBean, extraInfo);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    //过期
                    if (baseModel.getState() == -2) {
                        if (CollectionUtils.isNotEmptyString(baseModel.getStateInfo())) {
                            ToastHelper.showToast(baseModel.getStateInfo());
                        } else {
                            ToastHelper.showToast("该内容所在班级已过服务期");
                        }
                    } else {
                        ToastHelper.showToast("获取数据失败");
                    }
                    if (view == null) {
                        return;
                    }
                    // Null record and null info signal failure to the answer page.
                    view.showAnswerPage(null, null);
                }

                @Override
                public void onError(Throwable t) {
                    ToastHelper.showToast("获取数据失败");
                    if (view == null) {
                        return;
                    }
                    view.showAnswerPage(null, null);
                }
            });
        } else {
            // Offline branch: the key uses the same three parameters as the online request, so
            // cached data from earlier online calls can be found again.
            String url = UrlHelper.getBaseUrl() + "classes/course/extraInfo";
            Map<String, String> params = new HashMap<>();
            params.put("courseId", "" + Integer.valueOf(tikuRecordBean.getCourseId()));
            params.put("classStudentId", "" + classStudentId);
            params.put("classTypeId", "" + classTypeId);

            String cacheKey = NetCacheHelper.getCacheKey(url, params);
            String response = NetCacheHelper.getCache(cacheKey);
            BaseModel<CourseExtraInfoBean> baseModel = new Gson().fromJson(response, new TypeToken<BaseModel<CourseExtraInfoBean>>() {
            }.getType());

            if (baseModel != null && baseModel.getResInfo() != null) {
                if (view != null) {
                    view.showAnswerPage(tikuRecordBean, baseModel.getResInfo());
                }
            } else {
                // Cache miss: only a centered toast, and the view is not told that loading failed.
                ToastHelper.showCenterToast("数据获取失败，请点击重试");
            }
        }
    }
}
