/*
 * Buffers chat messages for recorded playback in two stages: addMessageToPool plays each message
 * as danmu and appends it to the first-level pool, and each timer callback moves a batch into
 * messageListTemp, which the view manager animates. doFirstComming must run first: it stores the
 * callback and view manager, picks a pool cap from the Android version and creates the timer task.
 * A seek arrives through chatPoolLister and cleanPool, which empties both pools and the adapter,
 * refills from the seek list and hands the whole batch to the view at once. destroy cancels the
 * timer, stops the view manager and clears everything.
 */
package duia.living.sdk.record.chat.kit

import android.os.Build
import duia.living.sdk.chat.tools.ChatPoolListener
import duia.living.sdk.chat.tools.ChatViewManager
import duia.living.sdk.chat.tools.DuiaChatMessage
import duia.living.sdk.core.helper.common.LoggerHelper
import duia.living.sdk.living.chat.kit.DuiaLivingChatTimerLister
import duia.living.sdk.living.chat.kit.DuiaLivingChatTimerTask
import java.util.concurrent.CopyOnWriteArrayList

//数据池管理者
class RecordChatPoolManager {
    //默认池子带下
    var POOLMaxNum = 50
    //一级数据池子用户接收直接到来的聊天消息
    var messageListPool : CopyOnWriteArrayList<DuiaChatMessage> = CopyOnWriteArrayList()
    //二级数据池子仅仅处理 一级池子刷新消息 数据清空
    var messageListTemp : CopyOnWriteArrayList<DuiaChatMessage> = CopyOnWriteArrayList()
    //记录消息
    private var message : DuiaChatMessage?=null
    /**
     * Created at most once by creatTimerTask with livingChatTimerLister, and cancelled in destroy.
     */
    var livingchatTimer :  DuiaLivingChatTimerTask?=null
    // true 结束第一波警告消息
    var ifFinishFirstWarn : Boolean? = false
    var chatHandlerMsgCallback : RecordChatHandlerMsgCallback?=null
    /**
     * Makes doFirstComming run only once per instance, so a second call cannot replace the
     * callback, view manager or cap.
     */
    var isAlreadyDoFirstComming : Boolean = false //默认没有处理过
    //聊天界面管理者
    var viewManager : ChatViewManager?=null

    /**
     * 第一次进来前的处理
     **/
    fun doFirstComming(chatHandlerMsgCallback: RecordChatHandlerMsgCallback, viewManager: ChatViewManager){
        if(isAlreadyDoFirstComming){
            return
        }
        isAlreadyDoFirstComming = true
        this.chatHandlerMsgCallback = chatHandlerMsgCallback
        // The cap is 30 on API 26 and above, 20 on API 24 and 25, and 12 on API 23 and below,
        // because the middle branch uses a strict > M. Until this runs, the default of 50 applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//26
            POOLMaxNum = 30
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//23 --26
            POOLMaxNum = 20
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {//---23
            POOLMaxNum = 12
        }
        this.viewManager = viewManager
        ifFinishFirstWarn = true
        // The timer is created after viewManager is set because its listener reads viewManager on
        // every callback.
        creatTimerTask()
    }

    //初始化定时器
    fun creatTimerTask(){
        if (livingchatTimer == null) {
            //处理消息开启循环定时器
            livingchatTimer = DuiaLivingChatTimerTask(livingChatTimerLister)
        }
    }

    //加入池子
    fun addMessageToPool(msg : DuiaChatMessage){
        //一级池子数据超过上限时丢弃消息
        if(messageListPool.size>POOLMaxNum){
            // The test is size > POOLMaxNum, so the pool holds up to cap + 1 messages. With a cap
            // of 30, the 31st message is accepted and the 32nd onward are dropped.
            LoggerHelper.e("addMessageToPool 聊天当前一级数据池数据是" + POOLMaxNum + "，数据太大丢一下下", "", false, "直播聊天DuiaLivingCCKit>>行数:" + Thread.currentThread().stackTrace[2].lineNumber)
            return
        }
        try {
            //播放逻辑
            if(chatHandlerMsgCallback!=null){
                // The danmu plays before the message is queued. If doPlayDanmu throws, the catch
                // skips the add.
                chatHandlerMsgCallback?.doPlayDanmu(msg)
            }
            messageListPool.add(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun destroy(){
        try {
            if(livingchatTimer!=null){
                livingchatTimer?.cancel()
            }
            if(viewManager!=null){
                viewManager?.stop()
            }
            clearLastMsgs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each seek message passes through addMessageToPool, so it plays as danmu and obeys the cap. A
     * seek list longer than cap + 1 is cut short.
     */
    fun cleanPool(list_seekTemp : List<DuiaChatMessage>){
        try {
            clearLastMsgsByLink0()
            //seek 跳转也要清理
            if(list_seekTemp.isEmpty()){
                // An empty seek list leaves the chat empty. clearLastMsgs also wipes the adapter
                // data and calls resetuiBySeek a second time.
                clearLastMsgs()
                return
            }
            viewManager?.rv_chat_content?.stop()
            viewManager?.mAdapter?.clearAdapterData(viewManager?.rv_chat_content)
            for(msg in list_seekTemp){
                addMessageToPool(msg)
            }
            // Type -1 moves the whole pool instead of a tail batch, so all seek messages show
            // together.
            doCurrentTimeMsgsList(-1)//直接将数据赋值给二级池子
            if(messageListTemp.size > 0) {
                LoggerHelper.e("doCurrentTimeMsgsList:messageListTemp.size" + messageListTemp.size + "滑动刷新个数:" + messageListTemp.size, "", false, "直播聊天DuiaLivingCCKit>>行数:" + Thread.currentThread().stackTrace[2].lineNumber)
                viewManager?.startAnimBySeekNoty(messageListTemp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //整理两级池子数据
    fun doCurrentTimeMsgsList(type:Int){
        messageListTemp.clear()
        //type  ==-1直接将异常数据丢过来 标示异常
        if(type==-1){
            messageListTemp.addAll(messageListPool.subList(0 , messageListPool.size))
            messageListPool.removeAll(messageListPool.subList(0 , messageListPool.size))
        }
        //其他 type 按照正常数据处理
        else{
            // Batches are taken from the tail, and older messages wait for later callbacks. For
            // example, a pool of 60 moves its last 30 and keeps 30, a pool of 20 moves its last 14
            // and keeps 6, and a pool of 10 moves all 10.
            if (messageListPool.size >= 100) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size -  30, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size -  30, messageListPool.size))

            }
            else if(messageListPool.size > 50 && messageListPool.size <= 100) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size -  30, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size -  30, messageListPool.size))

            }
            else if(messageListPool.size > 30 && messageListPool.size <= 50) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size  - 14, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size  - 14, messageListPool.size))

            }
            else if(messageListPool.size > 14 && messageListPool.size <= 30) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size  - 14, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size  - 14, messageListPool.size))

            }
            else if(messageListPool.size <= 14) {
                messageListTemp.addAll(messageListPool.subList(0 , messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(0 , messageListPool.size))

            }
        }
    }
    /**
     * 清除当前消息
     */
    fun clearLastMsgs() {
        messageListPool.clear()
        messageListTemp.clear()
        viewManager?.mAdapter?.clearAdapterData(viewManager?.rv_chat_content)
        if (chatHandlerMsgCallback!=null) {
            chatHandlerMsgCallback?.resetuiBySeek()
        }
    }

    /**
     * Unlike clearLastMsgs, this only notifies the adapter and does not clear its data.
     */
    fun clearLastMsgsByLink0(){
        try {
            messageListPool.clear()
            messageListTemp.clear()
            viewManager?.mAdapter?.notifyDataSetChanged()
            if (chatHandlerMsgCallback!=null) {
                chatHandlerMsgCallback?.resetuiBySeek()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only state -1 has an effect. It empties both pools without touching the view or the
     * callback.
     */
    fun setRecordState(state: Int){
        if (state==-1){
           try {
               messageListPool.clear()
               messageListTemp.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //聊天定时器
    var livingChatTimerLister : DuiaLivingChatTimerLister = object :DuiaLivingChatTimerLister(){
        // Each callback pulls a type-0 batch and animates it only when the batch is non-empty. It
        // passes chatPoolLister so the view can call cleanPool.
        override fun timerCallBack() {
            doCurrentTimeMsgsList(0)//直接将数据赋值给二级池子
            if(messageListTemp.size > 0) {
                viewManager?.startAnim(false,messageListTemp, chatPoolLister)
            }
        }
    }

    /**
     * this@RecordChatPoolManager is required here. A plain cleanPool call would resolve to this
     * object's own method and recurse forever.
     */
    var chatPoolLister : ChatPoolListener = object :ChatPoolListener{
        override fun cleanPool(list: List<DuiaChatMessage>) {
            this@RecordChatPoolManager.cleanPool(list)
        }
    }
}
