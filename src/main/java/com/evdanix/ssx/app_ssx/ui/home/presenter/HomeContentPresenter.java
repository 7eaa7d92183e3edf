/*
 * Drives the home screen's sectioned list: it owns eight section holders, gives them to the view
 * as an ordered list, and fills them from view models, repositories, the question-bank helper and
 * the poster service. Each loader subscribes or registers a callback, and its result writes into
 * one section's payload and then calls notifySectionChanged with that section's number. Many
 * loaders also set a field on the shared fun-center payload (section 1), which gathers entry
 * states such as sign days, the live entrance, mock config, videos and the exam countdown.
 * buildSectionList must run before the loaders, because they call setters on the payload objects
 * it creates. refreshHome starts most loads for a chosen course, and loadQbankAndExam,
 * onSpecialToggle, setSpecialArea and the clear methods cover the rest. Failures usually clear a
 * section; forum data falls back to a local cache instead, and errors from sign days, mock config
 * and mock tips are ignored.
 */
package com.evdanix.ssx.app_ssx.ui.home.presenter;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.mock.MockHelper;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.navigation.PosterJumper;
import com.evdanix.puwmanager.PopupConstants;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.HomeExamInfosEntity;
import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;
import com.evdanix.ssx.app_ssx.helper.LiveCourseLauncher;
import com.evdanix.ssx.app_ssx.ui.dialog.ExamCountdownDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.MockTipsDialog;
import com.evdanix.ssx.app_ssx.ui.home.HomeContentFragment;
import com.evdanix.ssx.app_ssx.ui.home.HomeForumRepository;
import com.evdanix.ssx.app_ssx.ui.home.contract.HomeContract;
import com.evdanix.ssx.app_ssx.ui.user.UserCenterFragment;
import com.evdanix.ssx.app_ssx.utils.ExamDateUtils;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXInspirationVM;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.rx.SimpleObserver;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.BaseHomeBean;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.ForumBean;
import com.evdanix.ssx.lib_common.ssx.bean.FunCenterBean;
import com.evdanix.ssx.lib_common.ssx.bean.MockConfig;
import com.evdanix.ssx.lib_common.ssx.bean.MockTipBean;
import com.evdanix.ssx.lib_common.ssx.bean.PicCategories;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.QbankBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.ssx.event.ChapterClickEvent;
import com.evdanix.ssx.lib_common.ssx.event.ExamDaysChangedEvent;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.ForumCacheUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import duia.duiaapp.login.core.helper.LoginHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeContentPresenter {
    /**
     * The fragment supplies the context, the child fragment manager for dialogs, and the scope for
     * view models and Glide; view receives the per-section refresh calls.
     */
    private HomeContentFragment fragment;
    private HomeContract.HomeView view;
    private SSXHomeVM homeViewModel;
    private SSXInspirationVM inspirationViewModel;

    //分区集合
    private BaseHomeBean<List<PosterBean>> posterSection = new BaseHomeBean<>();
    /**
     * Aggregate payload for section 1: each loader sets only its own field on it, so a late
     * response from one loader leaves the fields written by the others as they were.
     */
    private BaseHomeBean<FunCenterBean> funCenterSection = new BaseHomeBean<>();
    private BaseHomeBean<List<PubicClassBean>> liveCourseSection = new BaseHomeBean<>();
    private BaseHomeBean<List<VideoCourses>> videoSection = new BaseHomeBean<>();
    private BaseHomeBean<QbankBean> qbankSection = new BaseHomeBean<>();
    private BaseHomeBean<ForumBean> forumSection = new BaseHomeBean<>();
    private BaseHomeBean<List<PicCategories>> inspirationSection = new BaseHomeBean<>();
    /**
     * Carries a bare placeholder payload; none of the loaders write to it.
     */
    private BaseHomeBean<Object> mockSection = new BaseHomeBean<>();
    //特殊专区
    private List<Integer> specialSkuIds = new ArrayList<>();
    /**
     * Remembers the last value given to setSpecialArea, so onSpecialToggle knows whether to reload
     * the special area when it is switched on.
     */
    private boolean hasSpecialArea = false;//true:用户拥有特殊专区，false:用户没有特殊专区
    /**
     * Joined with a tip id to form each mock tip dialog's popup tag, so dialogs for different tips
     * get different tags.
     */
    private String mockTipTagPrefix = "mockTipTag";

    /**
     * Both view models come from ViewModelProviders scoped to the fragment, so the presenter
     * shares the fragment's instances instead of creating its own.
     */
    public HomeContentPresenter(HomeContract.HomeView view, HomeContentFragment fragment) {
        this.view = view;
        this.fragment = fragment;
        homeViewModel = ViewModelProviders.of(fragment).get(SSXHomeVM.class);
        inspirationViewModel = ViewModelProviders.of(fragment).get(SSXInspirationVM.class);
    }

    /**
     * 将首页数据统一起来方便设置
     */
    public List<BaseHomeBean> buildSectionList() {
        // The list order matches view types 0 to 6 for the first seven sections, and those same
        // numbers are what the loaders pass to notifySectionChanged; the mock section goes last
        // with view type 8.
        List<BaseHomeBean> list = new ArrayList<>();
        posterSection.setViewType(0);
        funCenterSection.setViewType(1);
        // Only the fun-center, qbank, forum and mock payloads are created here. Loaders later call
        // setters on them through getT, so they depend on this method having run first.
        funCenterSection.setT(new FunCenterBean());
        liveCourseSection.setViewType(2);
        videoSection.setViewType(3);
        qbankSection.setViewType(4);
        qbankSection.setT(new QbankBean());
        inspirationSection.setViewType(5);
        forumSection.setViewType(6);
        forumSection.setT(new ForumBean());
        mockSection.setT(new Object());
        mockSection.setViewType(8);
        list.add(posterSection);
        list.add(funCenterSection);
        list.add(liveCourseSection);
        list.add(videoSection);
        list.add(qbankSection);
        list.add(inspirationSection);
        list.add(forumSection);
        list.add(mockSection);

        return list;
    }

    /**
     * 刷新首页各分区数据
     */
    public void refreshHome(BigMainBean bigMainBean) {
        // Starts every loader that depends on the chosen course; each reports through its own
        // callback, so the sections fill in separately.
        final int skuId = bigMainBean.getSku();
        final int appType = AppTypeHelper2.getAppType();
        int forumCategoryId = bigMainBean.getGroupId();
        if (CourseUtils.isLoggedIn()) {
            loadSignReturns();
        }
        // The special-area flag is decided right away from the specialSkuIds cached by the last
        // loadSpecialArea, with no request, so switching courses updates it immediately.
        funCenterSection.getT().setOpenedSpecial(specialSkuIds.contains(bigMainBean.getSku()));
        view.notifySectionChanged(1);

        loadPosters(appType, skuId);

        //直播课
        loadLiveCourses(skuId);

        loadMockConfig(skuId);


        loadMockTips(skuId);
        //视频课
        loadVideos(appType);

        // Inspirations are requested only when the app type is 12; for other types the inspiration
        // section keeps whatever payload it had.
        if (appType == 12) {
            inspirationViewModel.getInspirations(skuId)
                    .subscribe(new SimpleObserver<List<PicCategories>>(list -> onInspirationLoaded(list), e -> onInspirationFailed(e)));
        }
        // Hot topics and the topic list both use the course's group id and both feed the forum
        // section.
        loadHotTopics(forumCategoryId);
        loadForumTopics(forumCategoryId);
    }

    /**
     * 灵感库加载成功
     */
    private void onInspirationLoaded(List<PicCategories> list) throws Exception {
        // Stores the categories, marks the fun center as having inspirations, and refreshes
        // sections 5 and 1.
        inspirationSection.setT(list);
        view.notifySectionChanged(5);
        funCenterSection.getT().setHasInspiration(true);
        view.notifySectionChanged(1);
    }

    /**
     * 灵感库加载失败
     */
    private void onInspirationFailed(Throwable throwable) throws Exception {
        inspirationSection.setT(null);
        funCenterSection.getT().setHasInspiration(true);
        view.notifySectionChanged(1);
        view.notifySectionChanged(5);
    }

    /**
     * 加载直播课程
     */
    public void loadLiveCourses(int skuId) {
        // The request is keyed by user id only. The result replaces section 2 and is then used to
        // choose the fun-center live entrance, without opening any page.
        homeViewModel
                .getPublicClasses(CourseUtils.getUserId())
                .subscribe(new SimpleObserver<List<PubicClassBean>>(list -> onLiveCoursesLoaded(list), e -> onLiveCoursesFailed(e)));
    }

    /**
     * 加载直播课程成功
     */
    private void onLiveCoursesLoaded(List<PubicClassBean> list) throws Exception {
        liveCourseSection.setT(list);
        view.notifySectionChanged(2);
        updateLiveCourseEntrance(list, false);
    }

    /**
     * 加载直播课程失败
     */
    private void onLiveCoursesFailed(Throwable throwable) throws Exception {
        // A failure empties section 2 but passes null to updateLiveCourseEntrance, which returns
        // early, so the fun-center entrance keeps its previous course.
        liveCourseSection.setT(null);
        view.notifySectionChanged(2);
        updateLiveCourseEntrance(null, false);
    }

    /***
     * 加载直播课程，goDetail 为 true 且有正在直播的课程时跳转到直播课详情页
     */
    public void loadLiveCoursesWithJump(int skuId, boolean goDetail) {
        // Same request as loadLiveCourses, but goDetail travels with the callbacks so that the
        // entrance update may open the live page once the list arrives.
        homeViewModel
                .getPublicClasses(CourseUtils.getUserId())
                .subscribe(new SimpleObserver<List<PubicClassBean>>(list -> onLiveCoursesJumpLoaded(goDetail, list), e -> onLiveCoursesJumpFailed(goDetail, e)));

    }

    private void onLiveCoursesJumpLoaded(boolean goDetail, List<PubicClassBean> list) throws Exception {
        liveCourseSection.setT(list);
        view.notifySectionChanged(2);
        updateLiveCourseEntrance(list, goDetail);
    }

    private void onLiveCoursesJumpFailed(boolean goDetail, Throwable throwable) throws Exception {
        liveCourseSection.setT(null);
        view.notifySectionChanged(2);
        // On failure there is no course to open, so goDetail has no effect here.
        updateLiveCourseEntrance(null, goDetail);
    }

    /**
     * 设置特殊专区
     */
    public void setSpecialArea(boolean isOpenedSpecial) {
        // When true, the openedSpecial flag is recomputed after loadSpecialArea returns; when
        // false, it is cleared at once without any request.
        hasSpecialArea = isOpenedSpecial;
        if (isOpenedSpecial) {
            loadSpecialArea();
        } else {
            funCenterSection.getT().setOpenedSpecial(false);
            view.notifySectionChanged(1);
        }
    }

    /**
     * 章节点击
     */
    public void onChapterClick(ChapterClickEvent folderEntity2) {
        // A chapter id of -1 with type 2 goes to the chapter list. Any other event opens the
        // level-2 page for its chapter id; for example, id 42 with type 2 still opens level 2 for
        // chapter 42.
        if (folderEntity2.getChapterId() == -1 && folderEntity2.getType() == 2) {
            QbankTransferHelper.goChapter(fragment);
        } else {
            //跳转2级页面
            QbankTransferHelper.goLv2Chapter(fragment, folderEntity2.getChapterId());
        }
    }

    /**
     * 根据直播课程列表筛选出需要显示在直播课入口的直播课程
     */
    private void updateLiveCourseEntrance(List<PubicClassBean> list, boolean isGoDetail) {
        // Null and empty lists return without touching the fun-center entrance, so the earlier
        // entrance stays.
        if (list == null) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }
        PubicClassBean pubicClassBean = null;
        // Picks the first course whose state is 1 and otherwise falls back to the last course. For
        // states [2, 1, 1] the course at index 1 is chosen; for [0, 2] the last one is chosen.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getStates() == 1) {
                pubicClassBean = list.get(i);
                break;
            }
        }

        if (pubicClassBean == null) {
            pubicClassBean = list.get(list.size() - 1);
        }
        funCenterSection.getT().setLiveCourseEntrance(pubicClassBean);
        view.notifySectionChanged(1);
        // Navigation happens only when a jump was requested and the chosen course really has state
        // 1; a fallback course from the end of the list is shown but never opened.
        if (isGoDetail && pubicClassBean.getStates() == 1) {
            LiveCourseLauncher.openLive(fragment.getContext(), pubicClassBean);
        }
    }

    /**
     * 加载首页海报，按登录状态过滤跳转参数为 SSXNewWelfare 的海报
     */
    private void loadPosters(int appType, int skuId) {
        // Each poster's jump parameter is parsed as JSON, and its "param" field drives a
        // login-dependent filter before section 0 is replaced.
        PosterJumper.INSTANCE.fetchPostersCallback(fragment.getContext(), "0", 1, posterBeanList -> {
            List<PosterBean> posterBeans = new ArrayList<>();
            for (PosterBean posterBean : posterBeanList) {
                try {
                    JSONObject jsonObject = new JSONObject(posterBean.getJumpParam());
                    String param = jsonObject.optString("param");
                    // Logged-in users see every poster except a type-18 poster whose param is
                    // SSXNewWelfare; logged-out users see only those type-18 SSXNewWelfare
                    // posters. For example, with one type-18 SSXNewWelfare poster and one type-5
                    // poster, a logged-in user gets the type-5 one and a logged-out user gets the
                    // other.
                    if (CourseUtils.isLoggedIn()) {
                        if (posterBean.getJumpType() == 18) {
                            if (!param.equals("SSXNewWelfare")) {
                                posterBeans.add(posterBean);
                            }
                        } else {
                            posterBeans.add(posterBean);
                        }
                    } else {
                        if (posterBean.getJumpType() == 18) {
                            if (param.equals("SSXNewWelfare")) {
                                posterBeans.add(posterBean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // An empty filtered result sets the payload to null, the same as a failed request, so
            // the view sees one state for no posters.
            if (posterBeans.size() > 0) {
                posterSection.setT(new ArrayList<>());
                posterSection.getT().addAll(posterBeans);
            } else {
                posterSection.setT(null);
            }
            view.notifySectionChanged(0);
            return null;
        }, error -> {
            posterSection.setT(null);
            view.notifySectionChanged(0);
            return null;
        });
    }

    //==================================================论坛话题===========================================

    /**
     * 加载论坛话题
     */
    private void loadForumTopics(int forumCategoryId) {

        // Successful results are rendered and then saved to the per-category cache. On failure,
        // the cached list for the same category is read back and rendered by the same rules, but
        // not saved again.
        HomeForumRepository.getInstance().getTopics(fragment, forumCategoryId, new OnHttpResponseListenner<List<LabelLunTanHomeSearch>>() {

            @Override
            public void onSuccsess(List<LabelLunTanHomeSearch> list) {
                onTopicsLoaded(list);
            }

            @Override
            public void onFailure(List<LabelLunTanHomeSearch> list, Throwable throwable) {
                List<LabelLunTanHomeSearch> cache = ForumCacheUtils.getTopics(fragment.getContext(), forumCategoryId);

                onTopicsLoadedFailed(cache, throwable);
            }

            public void onTopicsLoaded(List<LabelLunTanHomeSearch> list) {
                // A non-empty list also marks the fun center as having a forum. An empty or null
                // list clears only the topics and leaves hasForum as it was, since only
                // clearForumAndCourses sets it to false.
                if (list != null && list.size() > 0) {
                    forumSection.getT().setTopicBeans(list);
                    view.notifySectionChanged(6);
                    funCenterSection.getT().setHasForum(true);
                    view.notifySectionChanged(1);
                } else {
                    forumSection.getT().setTopicBeans(null);
                    view.notifySectionChanged(6);
                }
                // saveTopics runs after both branches with the list as received, whether or not it
                // was empty.
                ForumCacheUtils.saveTopics(fragment.getContext(), forumCategoryId, list);
            }

            public void onTopicsLoadedFailed(List<LabelLunTanHomeSearch> list, Throwable e) {
                if (list != null && list.size() > 0) {
                    forumSection.getT().setTopicBeans(list);
                    view.notifySectionChanged(6);
                    funCenterSection.getT().setHasForum(true);
                    view.notifySectionChanged(1);
                } else {
                    forumSection.getT().setTopicBeans(null);
                    view.notifySectionChanged(6);
                }
            }
        });

    }

    /**
     * 加载热门话题
     */
    private void loadHotTopics(int forumCategoryId) {
        // Mirrors loadForumTopics for the top-three hot topics: success renders and caches by
        // category id, and failure renders the cached list. Hot topics and the topic list are
        // separate fields of the same ForumBean, so whichever arrives second does not overwrite
        // the other.
        HomeForumRepository.getInstance().getHotTopics(forumCategoryId, new OnHttpResponseListenner2<List<TopicGeneralTop3>>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccsess(List<TopicGeneralTop3> list) {
                onHot3Loaded(list);
            }

            @Override
            public void onFailure(List<TopicGeneralTop3> list, Throwable throwable) {
                List<TopicGeneralTop3> cache = ForumCacheUtils.getHotTopics(fragment.getContext(), forumCategoryId);
                onHot3LoadedFailed(cache, throwable);
            }

            public void onHot3Loaded(List<TopicGeneralTop3> list) {
                if (list != null && list.size() > 0) {
                    forumSection.getT().setHot3Beans(list);
                    view.notifySectionChanged(6);
                    funCenterSection.getT().setHasForum(true);
                    view.notifySectionChanged(1);
                } else {
                    forumSection.getT().setHot3Beans(null);
                    view.notifySectionChanged(6);
                }

                // As with the topic list, the cache is saved with the list as received.
                ForumCacheUtils.saveHotTopics(fragment.getContext(), forumCategoryId, list);
            }

            public void onHot3LoadedFailed(List<TopicGeneralTop3> list, Throwable e) {
                if (list != null && list.size() > 0) {
                    forumSection.getT().setHot3Beans(list);
                    view.notifySectionChanged(6);
                    funCenterSection.getT().setHasForum(true);
                    view.notifySectionChanged(1);
                } else {
                    forumSection.getT().setHot3Beans(null);
                    view.notifySectionChanged(6);
                }
            }
        });
    }

    //==================================================题库===========================================

    /**
     * 加载章节
     */
    private void loadChapters() {
        // Requests chapters with -1 as the argument. An empty or null result and an error both
        // leave the chapter list null.
        QbankTransferHelper.getTestChapter(fragment, -1, new QbankCallback<List<TestChapterEntity>>() {
            @Override
            public void onSuccess(List<TestChapterEntity> list) {
                if (list != null && list.size() > 0) {
                    qbankSection.getT().setChapter(list);
                    view.notifySectionChanged(4);
                } else {
                    qbankSection.getT().setChapter(null);
                    view.notifySectionChanged(4);
                }
            }

            @Override
            public void onError() {
                qbankSection.getT().setChapter(null);
                view.notifySectionChanged(4);
            }
        });
    }

    /**
     * 加载试卷列表
     */
    private void loadPapers() {
        HashMap<String, Object> map = new HashMap<>();
        // The subject id is looked up from the channel's sku id, and type 16 is sent as given; the
        // returned papers become the qbank's jmyt list, or null when none come back.
        map.put("subId", AppChannelUtil.getSubId(fragment.getContext(), AppChannelUtil.getSkuId(fragment.getContext())));
        map.put("type", 16);
        QbankTransferHelper.getPapersList(fragment, map, new QbankCallback<PapersEntity>() {
            @Override
            public void onSuccess(PapersEntity papersEntity) {
                if (papersEntity != null && papersEntity.getPapers() != null && papersEntity.getPapers().size() > 0) {
                    qbankSection.getT().setJmyt(papersEntity.getPapers());
                    view.notifySectionChanged(4);
                } else {
                    qbankSection.getT().setJmyt(null);
                    view.notifySectionChanged(4);
                }
            }

            @Override
            public void onError() {
                qbankSection.getT().setJmyt(null);
                view.notifySectionChanged(4);
                view.notifySectionChanged(1);
            }
        });
    }

    /**
     * 加载距考试天数
     */
    private void loadExamCountdown() {
        QbankTransferHelper.getExamInfos(fragment, new QbankCallback<List<HomeExamInfosEntity>>() {
            @Override
            public void onSuccess(List<HomeExamInfosEntity> examInfosEntities) {
                // The day count goes to three places: a static in UserCenterFragment, an
                // ExamDaysChangedEvent on the default EventBus for other listeners, and the
                // fun-center countdown.
                int day = ExamDateUtils.getDaysToExam(fragment.getContext(), examInfosEntities);
                UserCenterFragment.setDaysToExam(day);
                EventBus.getDefault().post(new ExamDaysChangedEvent());
                funCenterSection.getT().setDate2Exam(day);
                view.notifySectionChanged(1);

                // The reminder is skipped when the stored exam_remind flag for this user key is
                // true. Because && binds before ||, the test reads: day is 30, 10 or 7, or between
                // 0 and 3 inclusive. So 5 or 31 shows nothing, while 2 shows the dialog.
                if (!CommonUtils2.getBoolean(fragment.getContext(), "exam_remind" + CommonUtils2.getUserKey(fragment.getContext()))) {
                    if (day == 30 || day == 10 || day == 7 || day >= 0 && day <= 3) {
                        // Any queued countdown dialog under the class-name tag is removed first,
                        // so only the new one is added under that tag.
                        PuwManager.getInstance().removeDialogFragment2(ExamCountdownDialog.class.getSimpleName(), false);
                        ExamCountdownDialog dialog = ExamCountdownDialog.newInstance(day);
                        PuwManager.getInstance().addDialogFragment(fragment.getChildFragmentManager(), dialog, ExamCountdownDialog.class.getSimpleName(), 3000, PopupConstants.DisplayScope.HOME_FRAGMENT);
                    }
                }
            }

            @Override
            public void onError() {
                // A failure overwrites any older day count with -1.
                funCenterSection.getT().setDate2Exam(-1);
                view.notifySectionChanged(1);
            }
        });
    }

    //==================================================视频课程===========================================

    /**
     * 加载视频课程
     */
    private void loadVideos(int appType) {
        // For app type 8 the request is keyed by subject id, and every other type uses the sku id;
        // both are read from CommonUtils2 rather than from the BigMainBean given to refreshHome.
        homeViewModel
                .getVideoCourses(appType, appType == 8 ? CommonUtils2.getSubjectId(fragment.getContext()) : CommonUtils2.getSkuId(fragment.getContext()))
                .subscribe(new SimpleObserver<List<VideoCourses>>(list -> onVideosLoaded(list), e -> onVideosFailed(e)));
    }

    private void onVideosLoaded(List<VideoCourses> list) throws Exception {
        // For a non-empty list, the first course also becomes the fun-center video entry; for
        // example, [A, B] shows both in section 3 and A in section 1. An empty list clears section
        // 3 but leaves the fun-center entry unchanged.
        if (!list.isEmpty()) {
            videoSection.setT(list);
            view.notifySectionChanged(3);
            if (list.size() > 0) {
                funCenterSection.getT().setVideoCourses(list.get(0));
                view.notifySectionChanged(1);
            }
        } else {
            videoSection.setT(null);
            view.notifySectionChanged(3);
        }
    }

    private void onVideosFailed(Throwable throwable) throws Exception {
        // Failure clears section 3 only; the fun-center video entry keeps its last value.
        videoSection.setT(null);
        view.notifySectionChanged(3);
    }


    //==================================================题库和考试===========================================

    /**
     * 加载题库和考试分区数据
     */
    public void loadQbankAndExam() {
        // The percentage list comes from the online config key "percent" plus the sku id, split on
        // commas, so "10,20,30" gives ["10", "20", "30"]. The three loaders below each update a
        // separate field, so the order in which they finish does not matter.
        qbankSection.getT().setPercentage(Arrays.asList(OnlineConfigHelper.getInstance().getConfig(fragment.getContext(), "percent" + CommonUtils2.getSkuId(fragment.getContext())).split(",")));
        loadExamCountdown();
        loadPapers();
        loadChapters();
    }

    //==================================================签到、特殊专区、海报刷新===========================================

    /**
     * 根据开关状态刷新签到天数、特殊专区和海报
     */
    public void onSpecialToggle(boolean isOpen) {
        // When on, sign days are reloaded, and so is the special area if setSpecialArea last
        // received true. When off, the cached special sku ids and user data are cleared and the
        // flag is reset locally.
        if (isOpen) {
            loadSignReturns();
            if (hasSpecialArea) {
                loadSpecialArea();
            }
        } else {
            specialSkuIds.clear();
            CommonUtils2.clearUserData(fragment.getActivity());
            funCenterSection.getT().setOpenedSpecial(false);
            view.notifySectionChanged(1);
        }
        // Posters are reloaded in both branches because their filter reads CourseUtils.isLoggedIn
        // each time it runs.
        loadPosters(BuildManager.getInstance().getAppType(), CommonUtils2.getSkuId(fragment.getActivity()));
    }

    //==================================================清除内容===========================================

    /**
     * 清除视频课程
     */
    public void onVideoCleared() {
        // Only the fun-center video entry is removed before refreshAll; the video section's own
        // payload is left as it was.
        view.notifySectionChanged(4);
        funCenterSection.getT().setVideoCourses(null);
        view.notifySectionChanged(1);
        view.refreshAll();
    }

    /**
     * 清除论坛、直播和模考入口
     */
    public void clearForumAndCourses() {
        // Resets the forum content, the forum flag, the live entrance, the mock config and the
        // live section together. With mock config null, the next tap on a mock tip reloads the
        // config instead of navigating.
        forumSection.getT().setHot3Beans(null);
        forumSection.getT().setTopicBeans(null);
        view.notifySectionChanged(6);
        funCenterSection.getT().setHasForum(false);

        funCenterSection.getT().setLiveCourseEntrance(null);
        funCenterSection.getT().setMockConfig(null);
        liveCourseSection.setT(null);
        view.notifySectionChanged(2);
    }

    //==================================================特殊专区、签到天数===========================================

    /**
     * 加载特殊专区
     */
    public void loadSpecialArea() {
        // Uses the login helper's user id and the build's app type. The response replaces the
        // whole specialSkuIds cache that refreshHome later reads.
        homeViewModel
                .getUserSpecialArea(fragment.getContext(), LoginHelper.getInstance().getUserId(), BuildManager.getInstance().getAppType())
                .subscribe(new SimpleObserver<UserSpecialArea>(area -> onSpecialAreaLoaded(area), e -> onSpecialAreaFailed(e)));
    }

    private void onSpecialAreaLoaded(UserSpecialArea area) throws Exception {
        // Clearing before adding keeps only the latest server list, so ids do not pile up across
        // reloads.
        specialSkuIds.clear();
        specialSkuIds.addAll(area.getSkuIds());
        // The flag is checked against the sku id stored by CommonUtils2, not against a
        // BigMainBean.
        funCenterSection.getT().setOpenedSpecial(specialSkuIds.contains(CommonUtils2.getSkuId(fragment.getContext())));
        view.notifySectionChanged(1);
    }

    private void onSpecialAreaFailed(Throwable throwable) throws Exception {
        // On failure the flag is turned off, but specialSkuIds keeps its previous contents for
        // refreshHome.
        funCenterSection.getT().setOpenedSpecial(false);
        view.notifySectionChanged(1);
    }

    /**
     * 加载签到天数
     */
    private void loadSignReturns() {
        // Errors go to ignoreError3, so the fun center keeps its previous sign-day count.
        homeViewModel
                .getSignReturns(LoginHelper.getInstance().getUserId())
                .subscribe(new SimpleObserver<SignReturns>(signReturns -> onSignReturnsLoaded(signReturns), throwable -> ignoreError3(throwable)));
    }

    private void onSignReturnsLoaded(SignReturns signReturns) throws Exception {
        funCenterSection.getT().setSignDays(signReturns.getSignCount());
        view.notifySectionChanged(1);
    }

    //==================================================模考===========================================

    /**
     * 加载模考入口
     */
    private void loadMockConfig(int skuId) {

        // Errors are swallowed, so the fun-center mock config keeps its old value, possibly null;
        // onMockEntryClick treats null as a reason to reload.
        homeViewModel
                .getMockConfig(skuId)
                .subscribe(new SimpleObserver<MockConfig>(mockConfig -> onMockConfigLoaded(mockConfig), e -> ignoreError2(e)));
    }

    private void onMockConfigLoaded(MockConfig mockConfig) throws Exception {
        funCenterSection.getT().setMockConfig(mockConfig);
        view.notifySectionChanged(1);
    }

    //==================================================模考弹窗===========================================

    private static void ignoreError3(Throwable throwable) throws Exception {

    }

    /**
     * 加载模考弹窗
     */
    private void loadMockTips(int skuId) {
        // The response can carry a mock tip and an estimate tip, and each is handled by
        // showMockTipDialog on its own.
        homeViewModel
                .getMockTips(skuId)
                .subscribe(new SimpleObserver<MockTipBean>(mockTipBean -> onMockTipsLoaded(mockTipBean), e -> ignoreError(e)));
    }

    /**
     * Empty handler: a failed mock tip request shows no dialog.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }


    /**
     * 加载模考和预估的弹窗
     */
    private void onMockTipsLoaded(MockTipBean mockTipBean) throws Exception {
        // The two checks are independent, so one response can queue both dialogs: the mock one
        // with tab 0 and the estimate one with tab 1.
        if (mockTipBean != null && mockTipBean.getMock() != null) {
            //模考
            showMockTipDialog(mockTipBean.getMock(), 0);
        }
        if (mockTipBean != null && mockTipBean.getEstimate() != null) {
            //预估
            showMockTipDialog(mockTipBean.getEstimate(), 1);
        }
    }

    /**
     * Tab 0 checks and records ids in the mock tip store and tab 1 in the estimate store, so the
     * same id can show once under each tab.
     */
    private void showMockTipDialog(MockTipBean.MockTipDetail mockDetail, int tab) {
        if (tab == 0 && CommonUtils2.getShownMockTipIds(fragment.getContext()).contains(mockDetail.getId())
                || tab == 1 && CommonUtils2.getShownEstimateTipIds(fragment.getContext()).contains(mockDetail.getId())) {
            return;
        }
        //写缓存
        if (tab == 0) {
            // The id is recorded before the image request, so later calls skip this tip whatever
            // the outcome of the load.
            CommonUtils2.saveShownMockTipId(fragment.getContext(), mockDetail.getId());
        } else if (tab == 1) {
            CommonUtils2.saveShownEstimateTipId(fragment.getContext(), mockDetail.getId());
        }
        // The dialog is added to PuwManager only after the bitmap is ready; if the image fails,
        // onLoadFailed returns false and no dialog is shown.
        MockTipsDialog dialog = new MockTipsDialog();
        //展示弹窗
        Glide.with(fragment)
                .asBitmap()
                .load(UrlUtils.getFullUrl(mockDetail.getPopUpsUrl()))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        dialog.setBitmap(resource);
                        dialog.setOnImageClickListener(v -> {
                            if (CourseUtils.isLoggedIn()) {
                                // The mock config is read when the image is tapped, not when the
                                // dialog was built, so a config that arrived in between is used.
                                onMockEntryClick(tab, funCenterSection.getT().getMockConfig());
                            } else {
                                //未登录
                                CourseUtils.toLogin(
                                        fragment.getContext(),
                                        CommonUtils2.getSkuId(fragment.getContext()),
                                        "home_page",
                                        "r_syzcwz_homeregister");
                            }
                        });
                        // The tag is the prefix plus the tip id, which keeps tips with different
                        // ids apart in PuwManager.
                        PuwManager.getInstance().addDialogFragment(fragment.getChildFragmentManager(), dialog, mockTipTagPrefix + mockDetail.getId(), 1000, PopupConstants.DisplayScope.HOME_FRAGMENT);
                        // Returning false lets Glide carry on with its normal handling of the
                        // loaded bitmap.
                        return false;
                    }
                }).submit();
    }

    /**
     * 点击模考弹窗，无模考配置时重新加载
     */
    private void onMockEntryClick(int tab, MockConfig mockConfig) {
        // The tab is passed to MockHelper as 0 or 1. When getMock() is 1, a getMockLimit() of 1
        // picks openMockLimit and any other value picks openMock; otherwise a logged-in user gets
        // openMockEntry and others are sent to login. For example, mock 1, limit 0 and tab 1 calls
        // openMock with 1.
        if (mockConfig != null) {
            if (tab == 0) {
                if (mockConfig.getMock() == 1) {
                    if (mockConfig.getMockLimit() == 1) {
                        MockHelper.getInstance().openMockLimit(fragment.getContext(), 0, CommonUtils2.getSkuId(fragment.getContext()));
                    } else {
                        MockHelper.getInstance().openMock(fragment.getContext(), 0, CommonUtils2.getSkuId(fragment.getContext()));
                    }
                } else {
                    if (CourseUtils.isLoggedIn()) {
                        MockHelper.getInstance().openMockEntry(fragment.getContext(), 0, CommonUtils2.getSkuId(fragment.getContext()));
                    } else {
                        CourseUtils.toLogin(
                                fragment.getContext(),
                                CommonUtils2.getSkuId(fragment.getContext()),
                                "home_page",
                                "r_syzcwz_homeregister");
                    }
                }
            } else if (tab == 1) {
                if (mockConfig.getMock() == 1) {
                    if (mockConfig.getMockLimit() == 1) {
                        MockHelper.getInstance().openMockLimit(fragment.getContext(), 1, CommonUtils2.getSkuId(fragment.getContext()));
                    } else {
                        MockHelper.getInstance().openMock(fragment.getContext(), 1, CommonUtils2.getSkuId(fragment.getContext()));
                    }
                } else {
                    if (CourseUtils.isLoggedIn()) {
                        MockHelper.getInstance().openMockEntry(fragment.getContext(), 1, CommonUtils2.getSkuId(fragment.getContext()));
                    } else {
                        CourseUtils.toLogin(
                                fragment.getContext(),
                                CommonUtils2.getSkuId(fragment.getContext()),
                                "home_page",
                                "r_syzcwz_homeregister");
                    }
                }
            }
        } else {
            // With no config yet, the tap only starts loadMockConfig and opens nothing.
            loadMockConfig(CommonUtils2.getSkuId(fragment.getContext()));
        }
    }

    private static void ignoreError2(Throwable throwable) throws Exception {

    }

    /**
     * Has no body; nothing the presenter holds is released when it is called.
     */
    public void onDestroy() {
    }
}
