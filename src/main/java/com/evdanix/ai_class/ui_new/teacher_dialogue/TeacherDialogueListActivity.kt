/*
 * Shows the teacher-dialogue courses for the classId and skuId taken from the intent, and routes
 * each row's button clicks to courseware download, subscription or reminder actions. A
 * TeacherDialogueController created in initDataBeforeView drives the screen through five lambdas:
 * show loading, hide loading, deliver the course list, refresh every row, and deliver image URLs
 * for a reminder dialog. Every onResume asks the controller to reload. showDialogues keeps one
 * adapter and swaps in new data only when it differs. A finished download reaches the list in two
 * ways: a DownloadSuccessListener that asks the controller to mark PDF states, or a
 * CoursewareDownloadEvent handled on the main thread that sets the matching row's statePdf to 2.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.AiClassRes
import com.evdanix.ai_class.dialog.OneBtTitleDialog
import com.evdanix.ai_class.entity.TeacherDialogueBean
import com.evdanix.ai_class.hepler.CourseWareRecordHelper
import com.evdanix.ai_class.ui.aiclass.other.DownloadSuccessListener
import com.evdanix.ai_class.ui.aiclass.other.CoursewareDownloadHelper
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.puwmanager.PuwManager
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent
import com.evdanix.tool_core.callback.LoadingCallBack
import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.dialog.CourseLivingRedDialog
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CollectionUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeacherDialogueListActivity
    : DActivity(), OnItemClickListener<TeacherDialogueBean>, LoadingCallBack {

    private var recyclerView: RecyclerView? = null
    private var stateLayout: ProgressFrameLayout? = null
    private var titleView: TitleView? = null

    // Built in initDataBeforeView; its callbacks are cleared in onDestroy.
    var presenter: TeacherDialogueController? = null
        private set

    // Created on the first non-empty list and reused afterwards; its dataList is the list the
    // click and event handlers read and change.
    var adapter: TDLAdapter? = null
        private set

    private var progressDialog: ProgressDialog? = null

    // Both ids default to -1. onResume treats any value of 0 or less as missing and shows the
    // empty state instead of loading.
    private var classId: Int = -1

    private var skuId: Int = -1

    private val emptyText: String = "暂无课程"

    // Lets PuwManager show popups again after the reminder dialog closes, undoing the forbidShow
    // call in showCoursewareDialog.
    private object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            PuwManager.getInstance().allowShow()
        }
    }


    override fun getCreateViewLayoutId(): Int {
        return AiClassRes.LayoutRes.ai_activity_teacher_dialogue_list
    }

    override fun initDataBeforeView() {
        // The lambdas are taken in this order: show loading, hide loading, show list, refresh
        // rows, show reminder images.
        presenter = TeacherDialogueController(
            { showShareLoading() }, { hideShareLoading() }, { list -> showDialogues(list) },
            {
                // Redraws every row in place and does nothing when the adapter is missing or its
                // list is empty.
                if (CollectionUtils.isNotEmpty(adapter?.dataList)) {
                    adapter?.run { notifyItemRangeChanged(0, adapter?.dataList!!.size) }
                }
            },
            { list -> showCoursewareDialog(list) }
        )

        // Both ids are read here, before onResume, which needs them to decide whether to load.
        classId = intent.getIntExtra("classId", -1)
        skuId = intent.getIntExtra("skuId", -1)
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        recyclerView = FBIA(AiClassRes.IdRes.rlv_tdl_list) as RecyclerView?
        stateLayout = FBIA(AiClassRes.IdRes.state_layout) as ProgressFrameLayout?
        titleView = FBIA(AiClassRes.IdRes.tdl_title) as TitleView?
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView!!.setBgColor(AiClassRes.ColorRes.cl_ffffff)
            .setLeftView(
                AiClassRes.Drawable2.tc_v3_0_title_back_img_black,
                10,
                17
            ) { finish() }.setMiddleView("名师有约", 17, AiClassRes.ColorRes.cl_303133)

        recyclerView!!.layoutManager = LinearLayoutManager(this)
        // Adds an 8dp top gap above the first row only, so the list does not touch the title bar.
        recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0)
                    outRect.top = CollectionUtils.dpToPx(8f)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (classId > 0 && skuId > 0) {
            // The full-page loading state appears only while no rows are shown. Later resumes
            // reload behind the rows already on screen.
            if (adapter == null || !CollectionUtils.isNotEmpty(adapter!!.dataList)) { //显示加载页
                stateLayout?.showLoading()
            }
            // Runs on every resume, not only the first, so the list is fetched again each time the
            // screen comes back.
            presenter?.loadTeacherDialogues(classId, skuId)
        } else {
            stateLayout?.showEmpty(
                AiClassRes.Drawable2.ai_v510_ic_def_empty,
                emptyText,
                "", null
            )
        }
    }

    override fun initDataAfterView() {

    }

    override fun initListener() {

    }

    override fun onClick(v: View?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.clearCallbacks()
    }

    //将名师有约课程全部显示
    private fun showDialogues(list: List<TeacherDialogueBean>?) {
        // A null or empty list both lead to the same empty page.
        if (!CollectionUtils.isNotEmpty(list)) {
            stateLayout?.showEmpty(
                AiClassRes.Drawable2.ai_v510_ic_def_empty,
                emptyText,
                "", null
            )
        } else {
            stateLayout?.showContent()
            if (adapter == null) {
                adapter = TDLAdapter(this, skuId, list!!, this)
                recyclerView?.adapter = adapter
            } else if (list!!.toString() != adapter!!.dataList.toString()) {// 判断data是否发生改变
                adapter!!.dataList = list
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * 课程item的点击回调，可以从该方法内区分课件下载、课程订阅、课程提醒三个按钮的点击事件
     * @param position item对应的position
     * @param teacherDialogueBean item
     * @param clickType 点击类型
     */
    override fun OnItemClick(position: Int, teacherDialogueBean: TeacherDialogueBean, clickType: Int) {
        // Click types: 82 is courseware download, 83 is subscription, and 86 is the class
        // reminder. Any other value is ignored.
        when (clickType) {
            //名师有约课件下载
            82 -> {
                // A statePdf of 0 starts the download directly. Any other state first checks for a
                // local download record.
                if (teacherDialogueBean.statePdf == 0)
                    CoursewareDownloadHelper.downloadDialoguePdf(this, null, teacherDialogueBean.classId, teacherDialogueBean.id, teacherDialogueBean.name, teacherDialogueBean.pptUrl, object : DownloadSuccessListener {
                        override fun onSuccess() {
                            presenter?.run { markPdfStates(teacherDialogueBean.classId, adapter!!.dataList, true) }
                        }
                    })
                else {
                    val downloadedBean = presenter?.queryDownloadedBean(classId, teacherDialogueBean.id)
                    if (downloadedBean != null) {
                        // The stored URL is compared with the current formatted pptUrl. If they
                        // match and downState is 1, the file opens. If they match with any other
                        // downState, a "downloading" toast is shown. If they differ, the
                        // courseware changed, so the old record is removed and a new download is
                        // offered.
                        if (downloadedBean.downUrl == CollectionUtils.formatUrl(teacherDialogueBean.pptUrl)) {
                            if (downloadedBean.downState == 1) {
                                // Passes the stored file name and path to the target screen
                                // through extras.
                                val intent = IntentHelper.getIntent(
                                    61569,
                                    null
                                )
                                intent.putExtra("fileName", downloadedBean.fileName)
                                intent.putExtra("filePath", downloadedBean.filePath)
                                startActivity(intent)
                            } else
                                ToastHelper.showFormatted("下载中")
                        } else {
                            // The stale record is deleted before the dialog appears, so it is gone
                            // even if the user never taps the button.
                            CourseWareRecordHelper.delRecord(
                                downloadedBean.filePath,
                                classId,
                                teacherDialogueBean.id,
                                teacherDialogueBean.name,
                                teacherDialogueBean.name
                            )
                            // The new download starts only after the user taps the single button
                            // on this dialog.
                            OneBtTitleDialog.newInstance(
                                false, false, Gravity.CENTER
                            )
                                .setAction("知道了")
                                .setTitle("老师更新了课件内容，需要重新缓存")
                                .setListener(object : BaseClickHelper.OnDialogClickListener {
                                    override fun onClick(view: View?) {
                                        CoursewareDownloadHelper.downloadDialoguePdf(this@TeacherDialogueListActivity, null,
                                            teacherDialogueBean.classId,
                                            teacherDialogueBean.id,
                                            teacherDialogueBean.name,
                                            teacherDialogueBean.pptUrl,
                                            object : DownloadSuccessListener {
                                                override fun onSuccess() {
                                                    presenter?.run { markPdfStates(teacherDialogueBean.classId, adapter!!.dataList, true) }
                                                }
                                            })
                                    }
                                }).show(supportFragmentManager, null)
                        }
                    } else
                        CoursewareDownloadHelper.downloadDialoguePdf(this, null, teacherDialogueBean.classId, teacherDialogueBean.id, teacherDialogueBean.name, teacherDialogueBean.pptUrl, object : DownloadSuccessListener {
                            override fun onSuccess() {
                                presenter?.run { markPdfStates(teacherDialogueBean.classId, adapter!!.dataList, true) }
                            }
                        })
                }
            }
            //名师有约课程订阅
            83 -> presenter?.run { toggleSubscribe(teacherDialogueBean) }
            //去开课提醒页面，拉取红色文案列表
            86 -> presenter?.run { loadRedCopywritings() }
        }
    }

    /**
     * 这里处理课件下载事件，只处理课件下载完成的事件
     * @param event 课件下载事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoursewareDownloadEvent?) {
        // Only state 0 with finish info is handled, and only while rows exist. All other download
        // events are ignored.
        if (event != null && event.state == 0 && event.currentfinishInfo != null
            && CollectionUtils.isNotEmpty(adapter?.dataList)
        ) {
            for (teacherDialogueBean in adapter?.dataList!!) {
                // The event's coursewareId is converted to Int to match the row id. For example,
                // if the id is "57", the row with id 57 becomes statePdf 2. Only the first match
                // is updated, then the loop stops after all rows are redrawn.
                if (teacherDialogueBean.id == event.currentfinishInfo!!.coursewareId.toInt()) {
                    teacherDialogueBean.statePdf = 2
                    adapter?.run { notifyItemRangeChanged(0, adapter?.dataList!!.size) }
                    break
                }
            }
        }
    }

    override fun showShareLoading() {
        // The dialog is built once, is cancellable, and is reused on every later show.
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            progressDialog!!.setCanCancel(true)
            progressDialog!!.setMessage("加载中...")
        }
        progressDialog?.show(this.supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        progressDialog?.dismiss()
    }

    override fun onShareSubscribe(subscribe: Disposable?) {

    }

    fun showCoursewareDialog(it: ArrayList<String>?) {
        // With images, the dialog is shown and PuwManager popups are blocked until DismissListener
        // runs. With a null or empty list, only the network-error toast appears.
        if (CollectionUtils.isNotEmpty(it)) {
            val courseLivingRedDialog = CourseLivingRedDialog.newInstance(true, false, Gravity.CENTER).setImgList(it)
            courseLivingRedDialog.setDismissListener(DismissListener)
            courseLivingRedDialog.show(this.supportFragmentManager, "")
            PuwManager.getInstance().forbidShow()
        } else {
            ToastHelper.showToast(getString(AiClassRes.StringRes.ai_str_duia_d_net_error_tip))
        }
    }
}
