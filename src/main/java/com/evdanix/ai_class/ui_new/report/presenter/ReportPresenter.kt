/*
 * Loads four kinds of class report lists and pushes them into a ReportView, and opens the matching
 * player or answer page when an item is chosen. loadReportByType picks the loader. The online
 * paths work through helper or repository callbacks. The no-network paths parse, with Gson,
 * whatever RequestHelper.request returns for a built URL. Every loader ends in one of two ways:
 * view.showList plus setTitleMap, with the grouping from repository.getVideoItemDecoration, or
 * showEmpty/showError depending on network availability. pageIndex and the
 * isHomeworkLoaded/isRecordLoaded flags persist between calls and decide whether a later empty
 * result may replace data already on screen.
 */
package com.evdanix.ai_class.ui_new.report.presenter

import android.content.Intent
import android.net.Uri
import com.evdanix.ai_class.entity.ClassLearnHWBean
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.frame.VideoRecordingBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.ClassListDataHelper
import com.evdanix.ai_class.hepler.CourseRecordHelper
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.ui_new.report.model.LRFragmentModel
import com.evdanix.ai_class.ui_new.report.view.ReportView
import com.evdanix.common.AppChannelUtil
import com.evdanix.user.UserInfoHelper
import com.evdanix.library.utils.NetworkUtil
import com.evdanix.qbank_transfer.QbankConfig
import com.evdanix.tool_core.helper.ContextHelper
import com.evdanix.tool_core.helper.EventTracker
import com.evdanix.tool_core.helper.RequestHelper
import com.evdanix.tool_core.helper.TimeUtils2
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.UrlHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.callback.DownloadHistoryCallback
import com.evdanix.videotransfer.entity.UploadBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Presenter bound to one ReportView; every view call goes through the nullable view property, and
 * most callbacks return early when it is null.
 */
class ReportPresenter(view: ReportView) {

    /**
     * Nullable so callbacks can test it; nothing in this class assigns it after construction.
     */
    private var reportView: ReportView? = view
    val view: ReportView?
        get() = reportView
    /**
     * Source of the homework and question bank requests, of local video records, and of the title
     * grouping passed to setTitleMap.
     */
    val repository= LRFragmentModel()
    /**
     * Set to true only in the no-network branch of loadTkuRecords when its parsed list is
     * non-empty; the online callbacks check it before showing empty or error.
     */
    var isRecordLoaded=false
        private set
    /**
     * Reset to false at the start of loadHomeworks and set true once the parsed list is shown, so
     * the later network callbacks do not overwrite it with an empty or error state.
     */
    var isHomeworkLoaded=false
        private set
    /**
     * Replaced, not merged, each time a list is grouped, then handed to view.setTitleMap.
     */
    var titleMap=HashMap<Int,String>()
    /**
     * Page number for question bank records: a refresh sets it to 1 and each load-more adds one
     * before the request, so refresh then two load-mores asks for page 3.
     */
    private var pageIndex=1

    /**
     * Type 0 loads course records, 1 homework, 2 uploaded video history, 3 question bank records;
     * any other value does nothing, and isLoadMore only matters for type 3.
     */
    fun loadReportByType(type: Int, classBean: ClassListBean, isLoadMore: Boolean){
        when(type){
            0->loadCourseRecords(type,classBean.classId)
            1->loadHomeworks(classBean,type)
            2->loadVideoRecords(classBean,type)
            3->loadTkuRecords(classBean,type,isLoadMore)
        }
    }

    /**
     * 直播/录播记录
     */
    private fun loadCourseRecords(type:Int,classId:Int){
        // The refresh call is keyed by classId only; type is captured so the view knows which list
        // the result belongs to.
        CourseRecordHelper.getInstance().getCourseRecordRefresh(object : MVPModelCallbacks<List<VideoRecordingBean>> {
            override fun onSuccess(data: List<VideoRecordingBean>) {
                val result =data
                view?:return
                // A non-empty result rebuilds titleMap before the view gets the list; an empty one
                // shows empty when the network is up and error otherwise, the same rule used in
                // onException and onError.
                if(CollectionUtils.isNotEmpty(result)){
                    titleMap.clear()
                    titleMap= repository.getVideoItemDecoration(result)
                    view?.showList(result,type,false,false)
                    view?.setTitleMap(titleMap)
                }else{
                    if(NetworkUtils.isNetworkAvailable())
                        view?.showEmpty()
                    else
                        view?.showError()
                }
            }

            override fun onException(baseModel: BaseModel<*>) {
                view?:return
                if(NetworkUtils.isNetworkAvailable())
                    view?.showEmpty()
                else
                    view?.showError()
            }

            override fun onError(e: Throwable) {
                view?:return
                if(NetworkUtils.isNetworkAvailable())
                    view?.showEmpty()
                else
                    view?.showError()
            }

        },classId)
    }

    /**
     * 视频记录
     */
    private fun loadVideoRecords(classBean: ClassListBean,type: Int){
        // Starts empty and is reassigned in every branch before showList runs.
        var list: List<*> = mutableListOf<Any>()
        // When connected, the download history for the current user is requested first and the
        // local records for the class skuId are read in its callback; offline, the local records
        // are read at once.
        if(NetworkUtil.isConnected(ContextHelper.getContext())){
            VideoTransferHelper.getInstance().downloadVideoHistory(
                UserInfoHelper.getUserId().toInt(),
                null,
                object : DownloadHistoryCallback {
                    override fun onFinish(netSuccess: Boolean) {
                        // Local records are read once the download finishes, whether or not it
                        // succeeded, as after an error.
                        list=repository.getVideoRecord(classBean.skuId.toInt())
                        showList(list,classBean.skuId,type)
                    }

                    // Same handling as onFinish, so a failed download still shows whatever is
                    // stored locally.
                    override fun onError(ex: Throwable) {
                        list=repository.getVideoRecord(classBean.skuId.toInt())
                        showList(list,classBean.skuId,type)
                    }

                })
        }else{
            list=repository.getVideoRecord(classBean.skuId.toInt())
            showList(list,classBean.skuId,type)
        }
    }

    /**
     * 获取作业
     */
    private fun loadHomeworks(bean: ClassListBean, type: Int){
        // Query for the homework list; scheduleSerialNum falls back to "-1" when baseScheduleUuid
        // is empty, the same fallback used for the network call below.
        var host= UrlHelper.getBaseUrl() + "tiku/homework/list"
        var params:HashMap<String, String>?=HashMap()
        params?.put("userId", UserInfoHelper.getUserId().toString())
        params?.put("studentId", UserInfoHelper.getStudentId().toString())
        params?.put("skuId", bean.skuId.toString())
        params?.put("scheduleSerialNum",
            if(CollectionUtils.isNotEmptyString(bean.baseScheduleUuid)) bean.baseScheduleUuid else "-1")
        params?.put("classStudentId", bean.classStudentId.toString())
        params?.put("classId", bean.classId.toString())
        val url= RequestHelper.buildUrl(host,params)
        // Parsed before the network request, so this list can appear first and the online result
        // may replace it afterwards.
        val localModel = Gson().fromJson<BaseModel<ClassLearnHWBean>>(RequestHelper.request(url), HomeworkListType().type)
        // Cleared so a flag left over from an earlier load cannot hide this load's empty or error
        // state.
        isHomeworkLoaded=false
        // A null model or null resInfo shows nothing here and leaves the decision to the network
        // branch or the no-network fallback below.
        if(localModel!=null&&localModel.resInfo!=null){
            var list=repository.homeworkList(localModel.resInfo)
            view?:return
            if(CollectionUtils.isNotEmpty(list)){
                isHomeworkLoaded=true
                view?.showList(list,type,false,false)
                view?.setTitleMap(repository.getVideoItemDecoration(list))
            }else{
                if(NetworkUtils.isNetworkAvailable())
                    view?.showEmpty()
                else
                    view?.showError()
            }
        }
        // Online, the record request always runs, even after the parsed list was shown; a
        // non-empty reply replaces the list and its titles.
        if(NetworkUtils.isNetworkAvailable()){
            repository.getHomeWorkRecord(UserInfoHelper.getUserId(),UserInfoHelper.getStudentId(),bean.skuId.toInt(),
                if(CollectionUtils.isNotEmptyString(bean.baseScheduleUuid)) bean.baseScheduleUuid else "-1",
                bean.classStudentId,bean.classId.toLong(),bean.classScheduleId.toLong(),object :MVPModelCallbacks<List<ClassLearnHWorkBean>>{
                    override fun onSuccess(t: List<ClassLearnHWorkBean>?) {
                        val list=t
                        view?:return
                        if(null!=list&&list.size>0){
                            view?.setTitleMap(repository.getVideoItemDecoration(list))
                            view?.showList(list,type,false,false)
                        }else{
                            // 接口没返回数据且之前未显示过数据时，显示空状态或错误
                            if(!isHomeworkLoaded){
                                if(NetworkUtils.isNetworkAvailable())
                                    view?.showEmpty()
                                else
                                    view?.showError()
                            }
                        }
                    }

                    override fun onException(baseModel: BaseModel<*>?) {
                        view?:return
                        if(!isHomeworkLoaded){
                            if(NetworkUtils.isNetworkAvailable())
                                view?.showEmpty()
                            else
                                view?.showError()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        // Same rule as onException: only when nothing was shown earlier does the
                        // view get empty or error.
                        if(!isHomeworkLoaded){
                            if(NetworkUtils.isNetworkAvailable())
                                view?.showEmpty()
                            else
                                view?.showError()
                        }
                    }

                })
        }else{
            // 没有网络且没有取到数据，提示错误
            if(null==localModel){
                view?.showError()
            }
        }
    }

    /**
     * 题库做题记录
     */
    private fun loadTkuRecords(bean: ClassListBean,type: Int,isLoadMore: Boolean){
        // Query used only by the no-network branch; the online call passes the same sku, user,
        // page size 10 and pageIndex as arguments.
        var host= UrlHelper.getBaseUrl() + "tiku/recordOfDoing"
        var params:HashMap<String,String>?=HashMap()
        params?.put("userId", UserInfoHelper.getUserId().toString())
        params?.put("skuId",bean.skuId.toString())
        params?.put("limit", "10")
        // pageIndex is updated before either branch reads it, so both use the same page number.
        if(isLoadMore){
            pageIndex++
            params?.put("pageIndex", pageIndex.toString())
        }else{
            pageIndex=1
            params?.put("pageIndex", "1")
        }
        if(NetworkUtils.isNetworkAvailable()){
            // Page size is fixed at 10, matching the limit parameter above.
            repository.getTikuRecord(bean.skuId.toInt(),UserInfoHelper.getUserId(),10, pageIndex,object :MVPModelCallbacks<List<ClassLearnTkuBean>>{
                override fun onSuccess(t: List<ClassLearnTkuBean>?) {
                    val list=t
                    view?:return
                    // isLoadMore is passed to showList so the view can tell an appended page from
                    // a fresh list.
                    if(null!=list&&list.size>0){
                        view?.showList(list,type,false,isLoadMore)
                        view?.setTitleMap(repository.getVideoItemDecoration(list))
                    }else{
                        if(!isRecordLoaded){
                            if(NetworkUtils.isNetworkAvailable()){
                                // An empty page during load-more is sent as an empty list with the
                                // third flag set, while an empty refresh shows the empty state;
                                // both apply only when isRecordLoaded is false.
                                if(isLoadMore){
                                    view?.showList(list?:emptyList<ClassLearnTkuBean>(),type,true,isLoadMore)
                                }else{
                                    view?.showEmpty()
                                }
                            }else{
                                view?.showError()
                            }
                        }
                    }
                }

                override fun onException(baseModel: BaseModel<*>?) {
                    view?:return
                    if(!isRecordLoaded){
                        if(NetworkUtils.isNetworkAvailable())
                            view?.showEmpty()
                        else
                            view?.showError()
                    }
                }

                override fun onError(e: Throwable?) {
                    view?:return
                    if(!isRecordLoaded){
                        if(NetworkUtils.isNetworkAvailable())
                            view?.showEmpty()
                        else
                            view?.showError()
                    }
                }

            })
        }else{
            val url= RequestHelper.buildUrl(host,params)
            // Parsed with RecordListType so Gson builds a list of ClassLearnTkuBean inside
            // BaseModel.
            val localModel = Gson().fromJson<BaseModel<List<ClassLearnTkuBean>>>(RequestHelper.request(url), RecordListType().type)
            // Reset before the check so only this parse can mark records as loaded.
            isRecordLoaded=false
            if(localModel!=null &&localModel.resInfo!=null){
                val result=localModel.resInfo
                view?:return
                if(CollectionUtils.isNotEmpty(result)){
                    isRecordLoaded=true
                    // The last flag is false here even during load-more, unlike the online branch.
                    view?.showList(result,type,false,false)
                    view?.setTitleMap(repository.getVideoItemDecoration(result))
                }else{
                    if(isLoadMore){
                        // Empty page while loading more: the empty list goes to the view with the
                        // third flag set instead of the empty state.
                        view?.showList(result,type,true,false)
                    }else{
                        view?.showEmpty()
                    }
                }
            }else{
                // A null model or null resInfo offline shows the error state, whatever the paging
                // mode.
                view?.showError()
            }
        }
    }

    /**
     * 获取课程附加信息后播放课程
     */
    fun openRecording(recording: VideoRecordingBean, classStudentId: Int, classTypeId: Int){
        // Online, extra info is fetched by classScheduleCourseId, and a state of -2 shows the
        // server's stateInfo or a fixed fallback message.
        if(NetworkUtils.isNetworkAvailable()){
            AiClassFrameHelper.getCourseExtraInfo(recording.classScheduleCourseId!!.toInt(),classStudentId,classTypeId,object :MVPModelCallbacks<CourseExtraInfoBean>{
                override fun onSuccess(t: CourseExtraInfoBean) {
                    playCourse(t,recording)
                }

                override fun onException(baseModel: BaseModel<*>) {
                    if(baseModel.state==-2){
                        if(CollectionUtils.isNotEmptyString(baseModel.stateInfo))
                            ToastHelper.showToast(baseModel.stateInfo)
                        else
                            ToastHelper.showToast("该内容所在班级已过服务期")
                    }else
                        ToastHelper.showToast("获取数据失败")
                    // playCourse with two nulls fails its first check and does nothing, so failure
                    // ends with the toast alone.
                    playCourse(null,null)
                }

                override fun onError(e: Throwable) {
                    ToastHelper.showToast("获取数据失败")
                    playCourse(null,null)
                }
            })
        }else{
            // The no-network request keys courseId on recording.id, while the online call uses
            // classScheduleCourseId.
            val host= UrlHelper.getBaseUrl() + "classes/course/extraInfo"
            val params= HashMap<String,String>()
            params.put("courseId", ""+recording.id!!.toInt().toString())
            params.put("classStudentId", ""+classStudentId.toString())
            params.put("classTypeId", ""+classTypeId.toString())
            val url= RequestHelper.buildUrl(host,params)
            var model = Gson().fromJson<BaseModel<CourseExtraInfoBean>>(RequestHelper.request(url), CourseExtraInfoResponseType().type)
            if(null!=model&&model.resInfo!=null)
                playCourse(model.resInfo,recording)
            else
                ToastHelper.showMessage("数据获取失败，请点击重试")
        }
    }
    /**
     * Chooses a route only when both arguments are non-null: type 95 opens the audio page, 99 the
     * video player; otherwise a class whose end time has passed plays as a replay, and one still
     * running goes live, or to the interview path for INTERVIEW_CLASS.
     */
    fun playCourse(bean:CourseExtraInfoBean?,recording: VideoRecordingBean?){
        if(null!=bean&&recording!=null){
            if(bean!!.type==95){
                AiClassHelper.setClassAudioList(bean,recording)
                AiClassFrameHelper.getInstance().jumpAudioPage(ContextHelper.getContext())
            }else{
                if(bean.type==99){
                    launchVideoPlayer(recording,bean)
                    return
                }else{
                    // 课程已结束，播放回放
                    if(DateUtils2.parseTime(bean.classDate.plus(" ").plus(bean.endTime),"yyyy-MM-dd HH:mm")< TimeUtils2.now()){
                        // A video bean from extra with status 0 blocks the replay with a message;
                        // a missing bean lets it continue.
                        if(AiClassHelper.getVideoBean(bean.extra)!=null){
                            val videoBean=AiClassHelper.getVideoBean(bean.extra)
                            if(videoBean.status==0){
                                ToastHelper.showMessage("本节课不支持回放")
                                return
                            }
                        }

                        // When no class matches, a default ClassListBean supplies classTypeId,
                        // classChat and skuId.
                        val classBean =
                            ClassListDataHelper.findDataById(recording.classId) ?: ClassListBean()
                        // The first argument is true only when recording.type is 2, and classId is
                        // passed in two positions.
                        AiClassFrameHelper.playCourseRecord(recording.type == 2, recording.classId, recording.classId,
                            recording.classScheduleCourseId!!.toInt(), recording.title,recording.chapterName,
                            recording.courseName,
                            null,
                            null,
                            classBean.classTypeId.toString(),
                            classBean.classChat == 1, bean.type, false, null, bean, classBean.skuId.toInt())
                    }else{
                        if("INTERVIEW_CLASS" == bean.classType){
                            //面试课
                            if(bean.type==2){
                                // Interview classes of type 2 only show a message; other types
                                // open the chapter living page with the course extra info.
                                ToastHelper.showMessage("请到官网上课")
                            }else{
                                val classId= recording.classId.toLong()
                                LivingVodHelperProxy.toMNChapterLiving(classId,recording.classScheduleCourseId!!,bean)
                            }

                        }else{
                            // 课程未结束，进入直播
                            val classBean =
                                ClassListDataHelper.findDataById(recording.classId) ?: ClassListBean()
                            // Looked up the same way as for replay, with the same default fallback
                            // when the class is not found.
                            var classTypeId  = classBean.classTypeId.toString()
                            AiClassFrameHelper.playCourseLiving(recording.type == 2, recording.classId, recording.classId,
                                recording.classScheduleCourseId!!.toInt(),recording.title,recording.chapterName,
                                recording.courseName,
                                null,
                                null,
                                classTypeId,
                                classBean.classChat == 1, classBean.redpackNotice, bean.type, bean, classBean.skuId.toInt())
                        }
                    }

                }
            }
        }
    }
    /**
     * 播放视频上传记录
     */
    fun playUploadHistory(history: UploadBean,classId: Int){
        // Opens playback for the uploaded item's course and lecture in the given class, then
        // records an entry event under a fixed label.
        VideoTransferHelper.getInstance().gotoVideoPlay(
            true,true,0,history.courseId,history.lectureId.toInt(),classId,2
        )
        EventTracker.trackEnterVideo("视频历史",null)
    }

    /**
     * 打开题库记录的答题界面
     */
    fun openTkuAnswerPage(bean: ClassLearnTkuBean, classId: Int){
        // Course type for the class is looked up first and passed as the last argument.
        val classTypeSerialNum=ClassListDataHelper.findCourseType(classId)
        // doUserPaperId fills two positions, and the menu id comes from the record's skuId turned
        // into a string.
        AiClassFrameHelper.toAnswerPage(bean.paperType,bean.doStatus, bean.doUserPaperId,bean.doUserPaperId,bean.mockId,1,classId,null,
            "${AiClassFrameHelper.getInstance().getMenuIdBySkuId(bean!!.skuId)}",bean.reportTime,"",classTypeSerialNum)
    }
    /**
     * 打开作业答题界面
     */
    fun openHomeworkAnswerPage(bean: ClassLearnHWorkBean, classId: Int,skuId:Int){
        val classTypeSerialNum=ClassListDataHelper.findCourseType(classId)
        // Homework uses QbankConfig.homeworkType, passes userPaperId twice, and uses -1 for the id
        // and time arguments that question bank records supply.
        AiClassFrameHelper.toAnswerPage(QbankConfig.homeworkType,bean.status,bean.userPaperId,bean.userPaperId,(-1).toLong(),1,classId,null,
            "${AiClassFrameHelper.getInstance().getMenuIdBySkuId(skuId.toLong())}",(-1).toLong(),"",classTypeSerialNum)
    }

    /**
     * Starts the external video player for type 99 courses; info must be non-null with a non-empty
     * lecture id, a non-zero playerType and a non-zero videoLength, otherwise a toast is shown and
     * nothing starts.
     */
    private fun launchVideoPlayer(recording: VideoRecordingBean?, info: CourseExtraInfoBean?) {
        if (info == null || !CollectionUtils.isNotEmptyString(info.courseLectureId) || info.playerType == 0 || info.videoLength == 0
        ) {
            ToastHelper.showToast("数据异常")
            return
        }
        val playerType = info.playerType.toString()
        val progress = recording!!.progress
        val maxProgress = recording.maxProgress
        val videoLength = recording.videoLength
        var isFinish = 0
        // Computed from the recording, not from info: length 600 with maxProgress 596 gives gap 4
        // and isFinish 1, while 594 gives gap 6 and isFinish 0.
        val gap = videoLength - maxProgress
        // 剩余不超过 5 时视为已看完
        if (gap <= 5) {
            isFinish = 1
        }
        val context = ContextHelper.getContext()
        // Implicit VIEW intent on a custom scheme built from the app's package name, so only an
        // activity registered for that URI can receive it.
        val str = "landvideo://" + context.packageName + ".duiavideo"
        val uri = Uri.parse(str)
        val it = Intent("android.intent.action.VIEW", uri)
        it.putExtra("studentId", UserInfoHelper.getStudentId().toInt())
        it.putExtra("userId", UserInfoHelper.getUserId().toInt())
        it.putExtra("classId", recording.classId)
        it.putExtra("courseId", recording.classScheduleCourseId!!.toInt())
        it.putExtra("type", recording.type)
        it.putExtra("courseName", recording.courseName)
        it.putExtra("chapterName", recording.chapterName)
        it.putExtra("lastVideoLength", videoLength)
        it.putExtra("watchProgress", progress)
        it.putExtra("lastMaxProgress", maxProgress)
        it.putExtra("isFinish", isFinish)
        it.putExtra("lectureId", "" + info.courseLectureId)
        it.putExtra("player_type", playerType)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ContextHelper.getContext().startActivity(it)
    }


    /**
     * 打开QBank
     */
    fun openQBankPage(bean: ClassLearnHWorkBean, info: CourseExtraInfoBean, currentClass:ClassListBean) {
        // The course type and the parameter map are built from the extra info and the current
        // class before the question bank state is reset.
        val classTypeSerialNum = ClassListDataHelper.findCourseType(currentClass.classId)
        val paramsMap: MutableMap<String, Any?>? = ClassListDataHelper.getQBankParamsMap(info, currentClass,bean.currentLectureId.toString())
        // The question bank sku id is resolved from the class skuId and then used both to pick the
        // subject id and as the reset argument.
        val tkSkuId = AppChannelUtil.getTkSkuId(ContextHelper.getContext(), currentClass.skuId)
        // Both resets run before toAnswerPage so the answer page opens with this class's question
        // bank sku and subject.
        AiClassFrameHelper.getInstance().resetTkSkuInfo(currentClass.skuId.toInt())
        AiClassFrameHelper.getInstance().resetTkSubjectData(
            currentClass.skuId.toInt(),
            AppChannelUtil.getTkSubjectId(ContextHelper.getContext(), currentClass.skuId, tkSkuId),
            tkSkuId.toInt()
        )
        // Exam point ids taken from the extra info fill the id argument; the cast requires
        // getQBankParamsMap to return a non-null HashMap.
        AiClassFrameHelper.toAnswerPage(
            QbankConfig.qbankType,
            bean.status,
            ClassListDataHelper.getExamPointIds(info.examPoints),
            bean.userPaperId,
            (-1).toLong(),
            -1,
            currentClass.classId,
            paramsMap as HashMap<String, Any>,
            null,
            (-1).toLong(),
            "",classTypeSerialNum
        )
    }

    /**
     * 获取课程附加信息后打开题库答题界面
     */
    fun loadHomeworkExtraInfo(bean: ClassLearnHWorkBean,  classStudentId: Int, classTypeId: Int,currentClass: ClassListBean){
        // Same fetch pattern as openRecording, but online keys on currentLectureId and offline on
        // bean.courseId, and failures only show a toast.
        if(NetworkUtils.isNetworkAvailable()){
            AiClassFrameHelper.getCourseExtraInfo(bean.currentLectureId.toInt(),classStudentId,classTypeId,object :MVPModelCallbacks<CourseExtraInfoBean>{
                override fun onSuccess(t: CourseExtraInfoBean) {
                    openQBankPage(bean,t,currentClass)
                }

                override fun onException(baseModel: BaseModel<*>) {
                    if(baseModel.state==-2){
                        if(CollectionUtils.isNotEmptyString(baseModel.stateInfo))
                            ToastHelper.showToast(baseModel.stateInfo)
                        else
                            ToastHelper.showToast("该内容所在班级已过服务期")
                    }else
                        ToastHelper.showToast("获取数据失败")
                }

                override fun onError(e: Throwable) {
                    ToastHelper.showToast("获取数据失败")
                }
            })
        }else{
            val host= UrlHelper.getBaseUrl() + "classes/course/extraInfo"
            val params= HashMap<String,String>()
            params.put("courseId", ""+bean.courseId.toString())
            params.put("classStudentId", ""+classStudentId.toString())
            params.put("classTypeId", ""+classTypeId.toString())
            val url= RequestHelper.buildUrl(host,params)
            var model = Gson().fromJson<BaseModel<CourseExtraInfoBean>>(RequestHelper.request(url), CourseExtraInfoLoadType().type)
            if(null!=model&&model.resInfo!=null)
                openQBankPage(bean,model.resInfo,currentClass)
            else
                ToastHelper.showMessage("数据获取失败，请点击重试")
        }
    }


    /**
     * Shared by the video history loader: a non-empty list rebuilds titleMap after an unchecked
     * cast to List<Any>, and an empty or null one shows empty or error depending on the network.
     */
    private fun showList(list:List<*>?,skuId: Long,type: Int){
        if(null!=list&&list.size>0){
            titleMap.clear()
            titleMap= repository.getVideoItemDecoration(list as List<Any>)
            view?.showList(list,type,false,false)
            view?.setTitleMap(titleMap)
        }else{
            if(NetworkUtils.isNetworkAvailable())
                view?.showEmpty()
            else
                view?.showError()
        }
    }


    /**
     * TypeToken subclasses keep the generic types at runtime so Gson can build the nested
     * BaseModel payloads; the two extra-info tokens describe the same type.
     */
    class HomeworkListType :TypeToken<BaseModel<ClassLearnHWBean>>()
    class RecordListType :TypeToken<BaseModel<List<ClassLearnTkuBean>>>()
    class CourseExtraInfoResponseType :TypeToken<BaseModel<CourseExtraInfoBean>>()
    class CourseExtraInfoLoadType :TypeToken<BaseModel<CourseExtraInfoBean>>()

}
