/*
 * Fetches and shapes the data for the report's homework, question-bank and video tabs. Homework
 * comes from the server as two lists; homeworkList merges them, tags each item by source and sorts
 * them newest first. Question-bank records are passed through unchanged, and video records are
 * read from local transfer storage. getVideoItemDecoration then maps list positions to section
 * headers, splitting items into the last seven days and earlier, and it picks the time field from
 * the first element's type.
 */
package com.evdanix.ai_class.ui_new.report.model

import com.evdanix.ai_class.api.ClassApi
import com.evdanix.ai_class.entity.ClassLearnHWBean
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.frame.VideoRecordingBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.DateUtils2
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean

import java.util.Collections

class LRFragmentModel {

    //获取学情报告-课程记录
    fun getCourseRecord() {


    }
    //获取学情报告-课程 记录 条目装饰类
    fun getCourseItemDecoration() {

    }

    //获取作业的排序
    var comp: Comparator<ClassLearnHWorkBean> = object : Comparator<ClassLearnHWorkBean> {
        // 按做题时间倒序
        override fun compare(o1: ClassLearnHWorkBean, o2: ClassLearnHWorkBean): Int {
            // The arguments are swapped to sort in descending order, so the bean with the larger
            // dotime, the later time, comes first.
            return o2.dotime.compareTo(o1.dotime)
        }
    }

    //获取学情报告-作业
    fun getHomeWorkRecord(userId: Long, studentId: Long, skuId: Int, scheduleSerialNum:String, classStudentId:Int,classId: Long, scheduleId: Long, callback: MVPModelCallbacks<List<ClassLearnHWorkBean>>){
        ServiceGenerator.getService(ClassApi::class.java).getHomeWorkList(scheduleSerialNum, skuId, userId, classStudentId, classId, studentId, scheduleId)
                .compose(RxSchedulers.compose()).subscribe(object : BaseObserver<ClassLearnHWBean>(){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e)
                    }

                    override fun onException(model: BaseModel<ClassLearnHWBean>?) {
                        super.onException(model)
                        callback.onException(model)
                    }

                    protected override fun onSuccess(t: ClassLearnHWBean?) {
                        // The raw response is flattened into one sorted list before the caller
                        // sees it, so callers never get the two source lists.
                        val HWList = homeworkList(t)
                        callback.onSuccess(HWList)

                    }

                });
    }
    //获取学情报告-题库
    fun getTikuRecord(skuId: Int, userId: Long, limit: Int, pageIndex: Int, callback: MVPModelCallbacks<List<ClassLearnTkuBean>>){
        ServiceGenerator.getService(ClassApi::class.java).getTikuRecordOfDoing(skuId,userId,limit,pageIndex)
                .compose(RxSchedulers.compose()).subscribe(object : BaseObserver<List<ClassLearnTkuBean>>(){
                    protected override fun onSuccess(t: List<ClassLearnTkuBean>?) {
                        callback.onSuccess(t)

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        callback.onError(e)
                    }

                    override fun onException(model: BaseModel<List<ClassLearnTkuBean>>?) {
                        super.onException(model)
                        callback.onException(model)
                    }

                });
    }

    private fun getLatelyWeekTime(): Long {
        // Seven days in milliseconds is 604,800,000, which fits in an Int, so subtracting it from
        // the Long clock is exact.
        return System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7;
    }
    //获取学情报告-视频 记录 条目装饰类
    fun getVideoItemDecoration(list: List<Any>):HashMap<Int,String>{
        //判断是否有近一周 头布局标题 的显示
        var map = HashMap<Int,String>()
        // The cutoff is read once, so every item in this call is compared with the same moment.
        var latelyWeekTime = getLatelyWeekTime()

        // An empty list yields an empty map, which means no headers.
        if (list.size>0){
            if (list[0] is UploadBean){
                if ((list[0] as UploadBean).updateTime<latelyWeekTime){
                    // 全部都不满足近一周的时间范围
                    map.put(0,"更早")

                }else{
                    map.put(0,"近一周")
                    // Each element is cast to the first element's type, so a mixed list throws
                    // here. The first item older than the cutoff starts the earlier section; if no
                    // item is older, only the header at 0 is returned. For example, with items
                    // dated 2, 5 and 9 days ago, the result is {0: 近一周, 2: 更早}.
                    var lastWeekIndex:Int  = list.lastIndexOf(list.firstOrNull { (it as UploadBean).updateTime<latelyWeekTime } ?: return map)
                    map.put(lastWeekIndex,"更早")
                }
            }
            else if(list[0] is VideoRecordingBean){
                if ((list[0] as VideoRecordingBean).updateTime<latelyWeekTime){
                    // 全部都不满足近一周的时间范围
                    map.put(0,"更早")

                }else{
                    map.put(0,"近一周")
                    var lastWeekIndex:Int  = list.lastIndexOf(list.firstOrNull { (it as VideoRecordingBean).updateTime<latelyWeekTime } ?: return map)
                    map.put(lastWeekIndex,"更早")
                }
            }
            else if (list[0] is ClassLearnHWorkBean){
                // Homework times are strings, parsed with the yyyy-MM-dd HH:mm:ss pattern before
                // comparison, unlike the upload and recording beans, which carry updateTime
                // directly.
                if (DateUtils2.parseTime((list[0] as ClassLearnHWorkBean).doTitleTime, "yyyy-MM-dd HH:mm:ss")<latelyWeekTime){
                    // 全部都不满足近一周的时间范围
                    map.put(0,"更早")

                }else{
                    map.put(0,"近一周")
                    var lastWeekIndex:Int  = list.lastIndexOf(list.firstOrNull { DateUtils2.parseTime((it as ClassLearnHWorkBean).doTitleTime, "yyyy-MM-dd HH:mm:ss") <latelyWeekTime } ?: return map)
                    map.put(lastWeekIndex,"更早")
                }
            }
            else if (list[0] is ClassLearnTkuBean){
                if (DateUtils2.parseTime((list[0] as ClassLearnTkuBean).doTitleTime, "yyyy-MM-dd HH:mm:ss")<latelyWeekTime){
                    // 全部都不满足近一周的时间范围
                    map.put(0,"更早")

                }else{
                    map.put(0,"近一周")
                    var lastWeekIndex:Int  = list.lastIndexOf(list.firstOrNull { DateUtils2.parseTime((it as ClassLearnTkuBean).doTitleTime, "yyyy-MM-dd HH:mm:ss") <latelyWeekTime } ?: return map)
                    map.put(lastWeekIndex,"更早")
                }
            }
        }

        return map
    }
    //获取学情报告-视频  本地数据
    fun getVideoRecord( skuId: Int): List<UploadBean> {
        var videoRocordList = VideoTransferHelper.getInstance().getVideoWatchInfo(50,skuId)
        // A null result from the helper becomes an empty list, so callers need no null check.
        return videoRocordList?: arrayListOf()

    }
    //合并两类作业并排序
    fun homeworkList(t: ClassLearnHWBean?): MutableList<ClassLearnHWorkBean> {
        // A null response leaves this list empty, and the sort then returns an empty list.
        var list = ArrayList<ClassLearnHWorkBean>()
        //自建作业
        t?.let { data ->
            if (data.list!=null&&data.list.size>0){
                data.list.let {
                    for (i in data.list){     // 各个数据的type用来判断列表中条目的类型
                        // false marks self-built homework and the AI loop below sets true, so the
                        // merged list still records each item's source.
                        i.aItype = false
                        // dotime is filled here because comp sorts on it; items must pass through
                        // this method before they are sorted.
                        i.dotime = DateUtils2.parseTime( i.doTitleTime, "yyyy-MM-dd HH:mm:ss")
                        list.add(i)
                    }
                }
            }
            if (data.ailist!=null&&data.ailist.size>0) {
                data.ailist.let {
                    for (j in data.ailist.indices) { // 各个数据的type用来判断列表中条目的类型
                        data.ailist[j].aItype = true
                        data.ailist[j].dotime = DateUtils2.parseTime( data.ailist[j].doTitleTime, "yyyy-MM-dd HH:mm:ss")
                        list.add(data.ailist[j])
                    }
                }
            }
        }
        // Sorting after both loops interleaves the two sources by time instead of listing one
        // source after the other.
        Collections.sort(list,comp);
        return list
    }


}
