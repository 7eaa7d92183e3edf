/*
 * Loads a class's learning records (course replays, homework, videos and question-bank records)
 * and pushes each result to the view. It also routes a tapped record to the matching player, live
 * room or answer page. getRecordData picks a loader by tab type. Each loader asks a helper or the
 * model through a callback, or parses a synchronous signed request with Gson, or does both. Each
 * one ends in updateRecord plus updateItemDera, or in emptyView or errorView depending on whether
 * the network is available. isHomeworData and isTikuData are set by the synchronous loads and read
 * by the later callbacks, so a failing callback does not replace a list already shown. tikuIndex
 * keeps the question-bank page number between load-more calls.
 */
package com.evdanix.ai_class.ui_new.report.presenter

import account.SkuIdProvider
import account.UserInfo
import com.evdanix.ai_class.entity.ClassLearnHWBean
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.CourseRecordHelper
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.ui_new.report.model.LRFragmentModel
import com.evdanix.ai_class.ui_new.report.view.ILearnReportFragmentView
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.qbank_transfer.QbankTag
import com.evdanix.tool_core.helper.ContextHelper as ContextHolder
import com.evdanix.tool_core.helper.RequestHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.TrackHelper
import com.evdanix.tool_core.helper.UrlHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.callback.UploadCallback
import com.evdanix.videotransfer.entity.UploadBean
import com.evdanix.videotransfer.entity.VideoCustomController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import netstate.WifiHelper

/**
 * The view is a mutable property, and the anonymous callbacks read it when they fire, not when the
 * request was made.
 */
class LRFragmentPresenter(var view: ILearnReportFragmentView) {

    var model = LRFragmentModel()
    /**
     * Reset to false at the start of each homework load and set to true only when the synchronous
     * parse shows a non-empty list. While it is true, the online homework callbacks skip emptyView
     * and errorView so that list stays on screen.
     */
    var isHomeworData: Boolean = false
    /**
     * Only the offline branch of getTikuData writes this: false at the start of each offline load,
     * true when that load shows rows. The online callbacks never change it, so a true value left
     * by an earlier offline load keeps them silent on later failures.
     */
    var isTikuData: Boolean = false
    /**
     * Header map built by model.getVideoItemDecoration. Only the course and video loaders store it
     * here; the homework and question-bank loaders hand their map to the view without keeping it.
     */
    var map = HashMap<Int, String>()
    /**
     * Question-bank page number: 1 after a fresh load, raised by one on each load-more.
     */
    var tikuIndex = 1
    /**
     * Types 0 to 3 pick course, homework, video and question-bank records; any other type does
     * nothing. Only type 3 reads isLoadMore; the other loaders always pass false as the load-more
     * flag to updateRecord.
     */
    fun getRecordData(type: Int, classBean: ClassListBean, isLoadMore: Boolean) {

        when (type) {
            0 -> getCourseData(type, classBean.classId)
            1 -> getHomeworkData(classBean, type)
            2 -> getVideoData(classBean, type)
            3 -> getTikuData(classBean, type, isLoadMore)
            else -> {
            }
        }
    }


    private fun getCourseData(type: Int, classId: Int) {
        // An error, an exception and an empty list all end the same way: emptyView while the
        // network is up, errorView when it is down.
        CourseRecordHelper.getInstance().getCourseRecordRefresh(object : MVPModelCallbacks<List<VideoRecordingBean>> {
            //失败信息
            override fun onError(e: Throwable) {
                view ?: return
                if (NetworkUtils.isNetworkAvailable()) {
                    view.emptyView()
                } else {
                    view.errorView()
                }
            }

            //过程中出现Exception异常
            override fun onException(model: BaseModel<*>) {
                view ?: return
                if (NetworkUtils.isNetworkAvailable()) {
                    view.emptyView()
                } else {
                    view.errorView()
                }
            }

            //数据
            override fun onSuccess(courseRecords: List<VideoRecordingBean>) {
                view ?: return
                if (CommonUtils.checkList(courseRecords)) {
                    // Clearing first empties the map object the view last received, before the
                    // field is pointed at the new map from the model.
                    map.clear()
                    // 直播回放顶部信息
                    map = model.getVideoItemDecoration(courseRecords)
                    view.updateRecord(courseRecords, type, false, false)  //数据
                    view.updateItemDera(map)
                } else {
                    if (NetworkUtils.isNetworkAvailable()) {
                        view.emptyView()
                    } else {
                        view.errorView()
                    }
                }
            }
        }, classId)
    }

    private fun getVideoData(classBean: ClassListBean, type: Int) {
        var mList: List<Any>? = ArrayList()
    // On Wi-Fi, the video history is downloaded before the local records are read, whatever
    // onCompleted reports; a download error falls back to them too. Off Wi-Fi, only the local
    // records are used.
    if (WifiHelper.isWifi(ContextHolder.getContext())) {
            VideoTransferHelper.getInstance().downloadVideoHistory(null, object : UploadCallback {
                override fun onError(throwable: Throwable) {
                    mList = model.getVideoRecord(classBean.skuId)
                    conductVideoData(mList, classBean.skuId, type)
                }

                override fun onCompleted(aBoolean: Boolean) {
                    mList = model.getVideoRecord(classBean.skuId)
                    conductVideoData(mList, classBean.skuId, type)
                }
            })
        } else {
            mList = model.getVideoRecord(classBean.skuId)
            conductVideoData(mList, classBean.skuId, type)

        }
    }

    /**
     * The params are built on every call, but only the offline branch sends them; the online
     * branch gives the same page size of 10 and tikuIndex to the model directly.
     */
    private fun getTikuData(classBean: ClassListBean, type: Int, isLoadMore: Boolean) {
        val baseUrl = UrlHelper.getBaseUrl() + "tiku/recordOfDoing"
        val params = HashMap<String, String>()
        params["userId"] = UserInfo.getUserId().toString()
        params["skuId"] = classBean.skuId.toString()
        params["limit"] = "10"
        // Pre-increment means the first load-more asks for page 2. For example, a fresh load sends
        // 1, two load-mores then send 2 and 3, and the next fresh load resets to 1.
        params["pageIndex"] = (if (isLoadMore) ++tikuIndex else {
            tikuIndex = 1
            1
        }).toString()
        if (NetworkUtils.isNetworkAvailable()) {
            // tikuIndex was already advanced above, so this call and the params map ask for the
            // same page.
            model?.getTikuRecord(classBean.skuId, UserInfo.getUserId(), 10, tikuIndex, object : MVPModelCallbacks<List<ClassLearnTkuBean>> {
                // When isTikuData is true, errors leave the current rows alone; otherwise the
                // network state picks emptyView or errorView.
                override fun onError(e: Throwable?) {
                    view ?: return
                    if (!isTikuData) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            view.emptyView()
                        } else {
                            view.errorView()
                        }
                    }
                }

                override fun onException(model: BaseModel<*>?) {
                    view ?: return
                    if (!isTikuData) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            view.emptyView()
                        } else {
                            view.errorView()
                        }
                    }
                }

                override fun onSuccess(urls: List<ClassLearnTkuBean>?) {
                    view ?: return
                    // A non-empty page goes to the view with isLoadMore passed through. The header
                    // map is built from this page's items only and is not stored in map.
                    if (urls != null && urls.isNotEmpty()) {
                        view.updateRecord(urls, type, false, isLoadMore)  //数据
                        // 题库
                        val videoItemDecoration = model!!.getVideoItemDecoration(urls)
                        view.updateItemDera(videoItemDecoration)
                    } else {
                        if (!isTikuData) {
                            if (NetworkUtils.isNetworkAvailable()) {
                                // An empty page during load-more goes to updateRecord with both
                                // flags true and an empty list in place of null. Only an empty
                                // first page shows emptyView.
                                if (isLoadMore) {
                                    view.updateRecord(urls ?: emptyList<ClassLearnTkuBean>(), type, true, true)
                                } else {
                                    view.emptyView()
                                }
                            } else {
                                view.errorView()
                            }
                        }
                    }
                }

            })
        } else {
            // Offline: the body returned for the signed URL and params is parsed synchronously on
            // the calling thread into a BaseModel holding a record list.
            val tikuModel: BaseModel<*>? = Gson().fromJson(RequestHelper.fetchBody(RequestHelper.signUrl(baseUrl, params)),
                    object : TypeToken<BaseModel<List<ClassLearnTkuBean>>>() {}.type)
            isTikuData = false
            if (tikuModel != null) {
                if (tikuModel.resInfo != null) {
                    val classLearnTkuBeans = tikuModel.resInfo as List<ClassLearnTkuBean>
                    view ?: return
                    if (CommonUtils.checkList(classLearnTkuBeans)) {
                        isTikuData = true
                        view.updateRecord(classLearnTkuBeans, type, false, false)  //数据

                        val videoItemDecoration = model!!.getVideoItemDecoration(classLearnTkuBeans)
                        view.updateItemDera(videoItemDecoration)
                    } else {
                        // An empty offline result during load-more goes to updateRecord with the
                        // third flag true and the fourth false; a fresh load shows emptyView
                        // instead.
                        if (isLoadMore) {
                            view.updateRecord(classLearnTkuBeans, type, true, false)
                        } else {
                            view.emptyView()
                        }

                    }
                }
            }
            // A missing model or a missing resInfo shows errorView. When resInfo is present, the
            // list handling above has already decided what the view shows.
            if (tikuModel?.resInfo == null) {
                view.errorView()
            }
        }
    }

    /**
     * Parses the signed homework-list request synchronously first, whatever the network state, and
     * shows that result. If the device is online, it then also asks the model for the records, and
     * isHomeworData tells those callbacks whether rows are already shown.
     */
    private fun getHomeworkData(classBean: ClassListBean, type: Int) {
        //作业
        val baseUrl = UrlHelper.getBaseUrl() + "tiku/homework/list"
        val params = HashMap<String, String>()
        params["userId"] = UserInfo.getUserId().toString()
        params["studentId"] = UserInfo.getStudentId().toString()
        params["skuId"] = classBean.skuId.toString()
        // A baseScheduleUuid that checkString rejects is sent as "-1"; the online call below makes
        // the same choice.
        params["scheduleSerialNum"] = if (CommonUtils.checkString(classBean.baseScheduleUuid)) classBean.baseScheduleUuid else "-1"
        params["classStudentId"] = classBean.classStudentId.toString()
        params["classId"] = classBean.classId.toString()
        val homeworkModel: BaseModel<*>? = Gson().fromJson(RequestHelper.fetchBody(RequestHelper.signUrl(baseUrl, params)),
                object : TypeToken<BaseModel<ClassLearnHWBean>>() {}.type)
        isHomeworData = false
        if (homeworkModel != null) {
            if (homeworkModel.resInfo != null) {
                // The parsed ClassLearnHWBean is turned into row items by model.homeworkList
                // before the emptiness check.
                val list = model!!.homeworkList(homeworkModel.resInfo as ClassLearnHWBean)
                view ?: return
                if (CommonUtils.checkList(list)) {
                    isHomeworData = true
                    view.updateRecord(list, type, false, false)  //数据
                    // 题库
                    val videoItemDecoration = model!!.getVideoItemDecoration(list)
                    view.updateItemDera(videoItemDecoration)
                } else {
                    if (NetworkUtils.isNetworkAvailable()) {
                        view.emptyView()
                    } else {
                        view.errorView()
                    }
                }
            }
        }
        if (NetworkUtils.isNetworkAvailable()) {
            // Unlike the synchronous request, this call also passes classScheduleId.
            model!!.getHomeWorkRecord(UserInfo.getUserId(), UserInfo.getStudentId(), classBean.skuId, if (CommonUtils.checkString(classBean.baseScheduleUuid)) classBean.baseScheduleUuid else "-1", classBean.classStudentId, classBean.classId, classBean.classScheduleId, object : MVPModelCallbacks<List<ClassLearnHWorkBean>> {
                // Failures are silent when the synchronous parse already showed rows.
                override fun onError(e: Throwable?) {
                    if (!isHomeworData) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            view.emptyView()
                        } else {
                            view.errorView()
                        }
                    }

                }

                override fun onException(model: BaseModel<*>?) {
                    view ?: return
                    if (!isHomeworData) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            view.emptyView()
                        } else {
                            view.errorView()
                        }

                    }
                }

                override fun onSuccess(urls: List<ClassLearnHWorkBean>?) {
                    view ?: return
                    // A non-empty online result replaces the parsed rows. Here the header map is
                    // handed over before the rows, the reverse order of the other loaders.
                    if (urls != null && urls.isNotEmpty()) {
                        //作业
                        val videoItemDecoration = model!!.getVideoItemDecoration(urls)
                        view.updateItemDera(videoItemDecoration)

                        view.updateRecord(urls, type, false, false)  //数据
                    } else {
                        if (!isHomeworData) {
                            if (NetworkUtils.isNetworkAvailable()) {
                                view.emptyView()
                            } else {
                                view.errorView()
                            }

                        }
                    }
                }

            })
        } else {
            // Offline, errorView appears only when nothing was parsed. A parsed model whose
            // resInfo is null leaves the view unchanged.
            if (homeworkModel == null) {
                view.errorView()
            }

        }
    }

    /**
     * Shared by both branches of getVideoData. A null or empty list gives emptyView or errorView
     * depending on the network state. Otherwise map is rebuilt from the list and the rows are
     * shown with both flags false.
     */
    internal fun conductVideoData(list: List<Any>?, skuId: Int, type: Int) {
        if (list != null && list.size > 0) {
            map.clear()
            map = model.getVideoItemDecoration(list)
            view.updateRecord(list, type, false, false)
            view.updateItemDera(map)
        } else {
            if (NetworkUtils.isNetworkAvailable()) {
                view.emptyView()
            } else {
                view.errorView()
            }
        }
    }


    //获取课程的额外信息
    fun getCourseExtraInfo(bean: VideoRecordingBean, classStudentId: Int, classTypeId: Int) {
        // Online, the lookup uses classScheduleCourseId, and the !! throws if it is null. Offline,
        // the courseId parameter comes from bean.id instead.
        if (NetworkUtils.isNetworkAvailable()) {
            AiClassFrameHelper.getCourseExtraInfo(bean.classScheduleCourseId!!.toInt(), classStudentId, classTypeId, object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(extraInfoBean: CourseExtraInfoBean) {
                    jumpToLivingRoRecordNew(extraInfoBean, bean)
                }

                // Both failure callbacks pass nulls to jumpToLivingRoRecordNew, which returns at
                // once, so the user sees only the toast.
                override fun onError(e: Throwable) {
                    ToastHelper.showToast("获取数据失败")
                    jumpToLivingRoRecordNew(null, null)
                }

                override fun onException(baseModel: BaseModel<*>) {
                    // State -2 shows the server's stateInfo when checkString accepts it. Otherwise
                    // it shows a fixed message that the content's class is past its service
                    // period. Any other state shows a generic failure toast.
                    if (baseModel.state == -2) {
                        if (CommonUtils.checkString(baseModel.stateInfo)) {
                            ToastHelper.showToast(baseModel.stateInfo)
                        } else {
                            ToastHelper.showToast("该内容所在班级已过服务期")
                        }
                    } else {
                        ToastHelper.showToast("获取数据失败")
                    }
                    jumpToLivingRoRecordNew(null, null)
                }
            })
        } else {
            val baseUrl = UrlHelper.getBaseUrl() + "classes/course/extraInfo"
            val parmer = HashMap<String, String>()
            parmer["courseId"] = bean.id?.toInt().toString() + ""
            parmer["classStudentId"] = classStudentId.toString() + ""// 班级专属的学生Id
            parmer["classTypeId"] = classTypeId.toString() + ""
            // The offline fallback parses a synchronous signed request. Only a model with resInfo
            // goes on to the jump; anything else shows an error toast asking the user to tap to
            // retry.
            val model = Gson().fromJson<BaseModel<CourseExtraInfoBean>>(
                    RequestHelper.fetchBody(RequestHelper.signUrl(baseUrl, parmer)), object : TypeToken<BaseModel<CourseExtraInfoBean>>() {}.type)
            if (model != null && model.resInfo != null) {
                val extraInfoBean = model.resInfo as CourseExtraInfoBean
                jumpToLivingRoRecordNew(extraInfoBean, bean)
            } else {
                ToastHelper.showErrorToast("数据获取失败，请点击重试")
            }
        }


    }

    /**
     * Same flow as getCourseExtraInfo, but for homework items. Online it uses currentLectureId,
     * offline the bean's courseId, and success opens the AI question bank. Failures only show a
     * toast and open nothing.
     */
    fun getQBankExtraInfo(bean: ClassLearnHWorkBean, classStudentId: Int, classTypeId: Int, classBean: ClassListBean) {
        if (NetworkUtils.isNetworkAvailable()) {
            AiClassFrameHelper.getCourseExtraInfo(bean.currentLectureId.toInt(), classStudentId, classTypeId, object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(extraInfoBean: CourseExtraInfoBean) {
                    //跳转到题库
                    jumpToAIQBank(bean, extraInfoBean, classBean)
                }

                override fun onError(e: Throwable) {
                    ToastHelper.showToast("获取数据失败")
                }

                override fun onException(baseModel: BaseModel<*>) {
                    if (baseModel.state == -2) {
                        if (CommonUtils.checkString(baseModel.stateInfo)) {
                            ToastHelper.showToast(baseModel.stateInfo)
                        } else {
                            ToastHelper.showToast("该内容所在班级已过服务期")
                        }
                    } else {
                        ToastHelper.showToast("获取数据失败")
                    }
                }
            })
        } else {
            val baseUrl = UrlHelper.getBaseUrl() + "classes/course/extraInfo"
            val parmer = HashMap<String, String>()
            parmer["courseId"] = bean.courseId.toString() + ""
            parmer["classStudentId"] = classStudentId.toString() + ""// 班级专属的学生Id
            parmer["classTypeId"] = classTypeId.toString() + ""
            val model = Gson().fromJson<BaseModel<CourseExtraInfoBean>>(
                    RequestHelper.fetchBody(RequestHelper.signUrl(baseUrl, parmer)), object : TypeToken<BaseModel<CourseExtraInfoBean>>() {}.type)
            if (model != null && model.resInfo != null) {
                jumpToAIQBank(bean, model.resInfo, classBean)
            } else {
                ToastHelper.showErrorToast("数据获取失败，请点击重试")
            }
        }


    }

    /**
     * Opens the answer page for a homework paper with the JTZY source. bean.userPaperId fills two
     * argument slots, and the menu id is looked up from the skuId argument.
     */
    fun jumpToQbank(bean: ClassLearnHWorkBean, classId: Int, skuId: Int) {
        val findCourseType = AiClassHelper.findCourseType(classId)
        val menuId = AiClassFrameHelper.getInstance().getMenuIdBySkuId(skuId)
        AiClassFrameHelper.getInstance().toAnswerPage(QbankTag.QBankPaperSource.QBANK_SOURCE_JTZY, bean.status, bean.userPaperId, bean.userPaperId, -1, 1, classId, null, menuId.toString() + "", -1, "", findCourseType)
    }

    /**
     * Question-bank record variant. Paper type, status, paper id, mock id and report time all come
     * from the record, and the menu id comes from the record's own skuId.
     */
    fun jumpToQbank(bean: ClassLearnTkuBean, classId: Int) {
        val findCourseType = AiClassHelper.findCourseType(classId)
        val menuId = AiClassFrameHelper.getInstance().getMenuIdBySkuId(bean.skuId)
        AiClassFrameHelper.getInstance().toAnswerPage(bean.paperType, bean.doStatus, bean.doUserPaperId, bean.doUserPaperId, bean.mockId, 1, classId, null, menuId.toString() + "", bean.reportTime, "", findCourseType)
    }

    /**
     * Resets the question-bank sku info, then the subject data, using the subject id and name
     * looked up here for the class's sku, before the answer page opens. The page then gets the AI
     * source, exam point ids built from info.examPoints, and the lecture params map.
     */
    fun jumpToAIQBank(bean: ClassLearnHWorkBean, info: CourseExtraInfoBean, classBean: ClassListBean) {
        val findCourseType = AiClassHelper.findCourseType(classBean.classId)
        val lectureInfoMap = AiClassHelper.getQBankParamsMap(info, classBean, bean.currentLectureId.toString() + "")
        //to AI interact
        val aIsubjectId = SkuIdProvider.getSubjectId(ContextHolder.getContext(), classBean.skuId)
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.skuId)
        AiClassFrameHelper.getInstance().resetTkSubjectData(classBean.skuId, SkuIdProvider.getSubjectName(ContextHolder.getContext(), classBean.skuId, aIsubjectId), aIsubjectId.toInt())
        AiClassFrameHelper.getInstance().toAnswerPage(QbankTag.QBankPaperSource.QBANK_SOURCE_AI, bean.status, AiClassHelper.getExamPointIds(info.examPoints), bean.userPaperId, -1, -1, classBean.classId, lectureInfoMap as HashMap<String, Any>, null, -1, "", findCourseType)
    }


    //跳转到直播间
    fun jumpToLivingRoRecordNew(bean: CourseExtraInfoBean?, recordingBean: VideoRecordingBean?) {
        // Callers pass nulls after a failed lookup; the method stops here and opens nothing.
        if (bean == null || recordingBean == null) {
            return
        }

        // Type 95 opens the audio page after the audio list is set, and types 99 or 96 play the
        // record as a video. Every other type is decided by whether the lesson has ended.
        if (bean.type == 95) {//电台模式
            AiClassHelper.setClassAudioList(bean, recordingBean)
            AiClassFrameHelper.getInstance().jumpAudioPage(ContextHolder.getContext())
        } else if (bean.type == 99 || bean.type == 96) {//保利威视频课

            AiClassHelper.playVideoByRecord(recordingBean, bean)

        } else {
            //直播回放入口
            val date = bean.classDate + " " + bean.endTime
            // classDate and endTime are joined with a space and parsed with the pattern yyyy-MM-dd
            // HH:mm. If that moment is earlier than the current time, the lesson is over and goes
            // to replay; otherwise it goes to the live room.
            if (DateUtils.parseToMillis(date, "yyyy-MM-dd HH:mm") < TimeHelper.getCurrentTime()) {
                // A video bean from extra with status 0 blocks replay with a toast. No video bean,
                // or any other status, plays the recording.
                if (AiClassHelper.getVideoBean(bean.extra) != null && AiClassHelper.getVideoBean(bean.extra).status == 0) {
                    ToastHelper.showErrorToast("本节课不支持回放")
                } else {
                    // A class not found locally is replaced by a new ClassListBean, so its default
                    // classTypeId, classChat and skuId are passed on.
                    var classBean: ClassListBean? = AiClassFrameHelper.findClassById(recordingBean.classId)
                    if (classBean == null) {
                        classBean = ClassListBean()
                    }
                    // classId fills both class-id arguments, and a record type of 2 sets the first
                    // flag.
                    AiClassFrameHelper.playCourseRecord(
                            recordingBean.type == 2,
                            recordingBean.classId,
                            recordingBean.classId,
                            recordingBean.classScheduleCourseId!!.toInt(),
                            recordingBean.title,
                            recordingBean.chapterName,
                            recordingBean.courseName,
                            null,
                            null,
                            classBean!!.classTypeId.toString() + "", classBean!!.classChat == 1, bean.type, false, null, bean, classBean!!.skuId, null)
                }
            } else {
                // Interview classes of type 2 only get a toast telling the user to attend on the
                // website. Other interview classes open the chapter live room.
                if ("INTERVIEW_CLASS" == bean.classType) {
                    if (bean.type == 2) {
                        ToastHelper.showErrorToast("请到官网上课")
                        return
                    }
                    LivingVodHelperProxy.toMNChapterLiving(recordingBean.classId.toLong(), recordingBean.classScheduleCourseId!!.toInt(), bean)
                } else {

                    // Same fallback as the replay branch: a class not found locally becomes a
                    // default ClassListBean.
                    var classBean: ClassListBean? = AiClassFrameHelper.findClassById(recordingBean.classId)
                    if (classBean == null) {
                        classBean = ClassListBean()
                    }
                    val classTypeId = classBean!!.classTypeId.toString() + ""
                    AiClassFrameHelper.playCourseLiving(
                            recordingBean.type == 2,
                            recordingBean.classId,
                            recordingBean.classId,
                            recordingBean.classScheduleCourseId!!.toInt(),
                            recordingBean.title,
                            recordingBean.chapterName,
                            recordingBean.courseName,
                            null,
                            null,
                            classTypeId, classBean!!.classChat == 1, classBean.redpackNotice, bean.type, bean, classBean.skuId)
                }
            }
        }
    }

    /**
     * 跳转视频页面
     *
     * @param history 需要播放的视频历史
     * @param skuId
     */
    fun jumpToPlayVideo(history: UploadBean, skuId: Int) {
        // Opens the player for the history entry's course and lecture, then records a 视频历史
        // tracking event.
        VideoTransferHelper.getInstance().gotoVideoPlay(VideoCustomController(history.courseId, history.lectureId, 0, 1))
        TrackHelper.track("视频历史", null)
    }
}
