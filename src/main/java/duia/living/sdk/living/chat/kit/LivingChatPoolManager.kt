/*
 * Buffers incoming live-chat messages in a pool and releases them in batches to a ChatViewManager
 * for animated display. doFirstComming must be called first. It stores the callback and view
 * manager, seeds the pool with a placeholder message and sets the pool cap by Android version.
 * After a one-second delay it creates the timer task with livingChatTimerLister, whose callback
 * moves a batch from messageListPool into messageListTemp and passes it to startAnim. When the
 * view calls cleanPool, both lists are emptied, the given messages are re-added and the whole pool
 * goes to startAnimBySeekNoty at once.
 */
package duia.living.sdk.living.chat.kit

import android.os.Build

import com.evdanix.tool_core.base.BaseClickHelper
import com.evdanix.tool_core.helper.ClickHelper

import duia.living.sdk.chat.tools.ChatPoolListener
import duia.living.sdk.chat.tools.ChatUtils
import duia.living.sdk.chat.tools.ChatViewManager
import duia.living.sdk.chat.tools.DuiaChatMessage
import duia.living.sdk.core.helper.common.LoggerHelper

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class LivingChatPoolManager {
    //当前是否已经初始化了
    var isAlreadyDoFirstComming: Boolean = false
    //记录的评论最大条数
    var POOLMaxNum: Int = 50

    //评论内容集合
    var messageListPool: CopyOnWriteArrayList<DuiaChatMessage> = CopyOnWriteArrayList()
    //要开始显示的评论内容集合
    var messageListTemp: CopyOnWriteArrayList<DuiaChatMessage> = CopyOnWriteArrayList()

    //是否执行完第一次刚发放评论
    var ifFinishFirstWarn: Boolean? = false

    //执行第一次发放评论后回调
    var chatHandlerMsgCallback: LivingChatHandlerMsgCallback? = null

    /**
     * 动画控制器
     */
    var viewManager: ChatViewManager? = null
    private var message: DuiaChatMessage? = null

    /**
     * Lets the placeholder be added only once; after that, a null msg takes the else branch in
     * addMessageToPool and goes to chatTransform.
     */
    var ifAddFirstChat: Boolean = true
    /**
     * Stays true until the first non-empty batch is passed to startAnim, so the first-batch rules
     * of doCurrentTimeMsgsList apply only up to that point.
     */
    var ifShowFirstAnim: Boolean = true
    /**
     * 第一次弹出消息进来
     */
    fun doFirstComming(chatHandlerMsgCallback: LivingChatHandlerMsgCallback, viewManager: ChatViewManager) {
        // Repeated calls do nothing, so the callback and view manager from the first call are
        // kept.
        if (isAlreadyDoFirstComming) {
            return
        }
        isAlreadyDoFirstComming = true
        this.chatHandlerMsgCallback = chatHandlerMsgCallback
        this.viewManager = viewManager
        addMessageToPool(null)
        // The timer is created one second after the placeholder is pooled, not straight away.
        ClickHelper.delay(TimeUnit.MILLISECONDS, 1000, null, object : BaseClickHelper.DelayListener {
            override fun onDelay(time: Long?) {
                ifFinishFirstWarn = true
                creatTimerTask()
            }
        })
        // Cap is 30 on API 26 and up, 20 on 24–25 and 12 on 23 and below; it is set after the
        // placeholder add, which never checks the cap.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> POOLMaxNum = 30
            Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> POOLMaxNum = 20
            Build.VERSION.SDK_INT <= 23 -> POOLMaxNum = 12
        }

    }

    var livingchatTimer: DuiaLivingChatTimerTask?=null
    fun creatTimerTask(){
        // Creates the task only once; later calls keep the existing one until destroy sets it to
        // null.
        if (livingchatTimer == null) {
            livingchatTimer = DuiaLivingChatTimerTask(livingChatTimerLister)
        }
    }

    fun addMessageToPool(msg: DuiaChatMessage?) {
        // The placeholder goes to index 0 with viewType -1, so it is first in line for the first
        // batch.
        if (msg == null && ifAddFirstChat) {
            val message = DuiaChatMessage()
            message.strText = "inliving"
            message.strRich = "inliving"
            message.viewType = -1
            val thread = Thread.currentThread()
            // Frame 2 of the stack trace is the caller of this method; its line number is only
            // used as a log tag.
            val element = thread.stackTrace[2]
            LoggerHelper.e("addMessageToPool 处理第法律警告开始...","" ,false ,"直播聊天DuiaLivingCCKit>>行数:"+element.lineNumber)
            messageListPool.add(0, message)
            ifAddFirstChat = false
        } else {
            // The test is "greater than", so with a cap of 30 a 31st message is still accepted,
            // and later ones are dropped. Older messages are kept and new ones are lost.
            if (messageListPool.size > POOLMaxNum) {
                val thread = Thread.currentThread()
                val element = thread.stackTrace[2]
                LoggerHelper.e("addMessageToPool 聊天当前一级数据池数据是$POOLMaxNum，数据太大丢一下下","" ,false ,"直播聊天DuiaLivingCCKit>>行数:"+element.lineNumber)
                return
            }
            try {
                // If the transform throws, the message is skipped and startNoty is not called for
                // it.
                val message: DuiaChatMessage = ChatUtils.chatTransform(msg)
                messageListPool.add(message)
                if (chatHandlerMsgCallback != null) {
                    chatHandlerMsgCallback?.startNoty(message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     *
     * 方法描述：定时器回调，从数据池取出一批数据进行显示
     */
    var livingChatTimerLister: DuiaLivingChatTimerLister = object : DuiaLivingChatTimerLister() {
        override fun timerCallBack() {
            // Normal timer batches use type 0; only the seek path uses -1.
            doCurrentTimeMsgsList(ifShowFirstAnim,0)
            if (messageListTemp.size > 0 ) {
                // Passes chatPoolLister so the view can call cleanPool back into this class.
                viewManager?.startAnim(ifShowFirstAnim,messageListTemp,chatPoolLister)
                ifShowFirstAnim = false

            }
        }
    }

    /**
     *
     * 方法描述：从数据池取出一批数据放入待显示的内容集合
     * @param isFirstDo:是否需要执行第一条数据功能
     * @param type:-1代表将数据池中的数据全部取出
     */
    fun doCurrentTimeMsgsList(isFirstDo: Boolean,type:Int) {
        // Each call clears the previous batch before it fills the new one.
        messageListTemp.clear()
        //重新连接服务端后处理
        if (type == -1) {
            // Type -1 moves the whole pool, in order.
            messageListTemp.addAll(messageListPool.subList(0, messageListPool.size))
            messageListPool.removeAll(messageListPool.subList(0, messageListPool.size))
        } else if (isFirstDo) {
            // For the first batch, a pool of 1 moves that one message. A pool of 2–15 moves all
            // but the last (10 in the pool → 9 moved, 1 left). Above 15, the 15 oldest are moved.
            if (messageListPool.size > 0 && messageListPool.size <= 15) {
                if (messageListPool.size == 1) {
                    messageListTemp.addAll(messageListPool.subList(0, 1))
                    messageListPool.removeAll(messageListPool.subList(0, 1))
                }else{
                    messageListTemp.addAll(messageListPool.subList(0, messageListPool.size - 1))
                    messageListPool.removeAll(messageListPool.subList(0, messageListPool.size - 1))
                }
            }else if (messageListPool.size > 15) {
                messageListTemp.addAll(messageListPool.subList(0, 15))
                messageListPool.removeAll(messageListPool.subList(0, 15))
            }
        } else {
            // Later batches take the newest messages from the tail. Above 50, 30 are moved; 15–50
            // moves 14; 14 or fewer moves all. For example, 40 pooled → indexes 26–39 shown, and
            // 26 older ones stay at the head.
            if (messageListPool.size >= 100){
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
            }else if (messageListPool.size > 50 && messageListPool.size <= 100) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size - 30, messageListPool.size))
            }else if (messageListPool.size > 30 && messageListPool.size <= 50) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
            }else if (messageListPool.size > 14 && messageListPool.size <= 30) {
                messageListTemp.addAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(messageListPool.size - 14, messageListPool.size))
            }else if (messageListPool.size <= 14) {
                messageListTemp.addAll(messageListPool.subList(0, messageListPool.size))
                messageListPool.removeAll(messageListPool.subList(0, messageListPool.size))
            }
        }
        if (messageListTemp.size>0){
            val thread = Thread.currentThread()
            val element = thread.stackTrace[2]
            LoggerHelper.e("doCurrentTimeMsgsList:messageListTemp.size${messageListTemp.size}还有:${messageListPool.size}","" ,false ,"直播聊天DuiaLivingCCKit>>行数:"+element.lineNumber)
        }
    }

    /**
     * 清除集合池缓存数据
     */
    var chatPoolLister: ChatPoolListener = object : ChatPoolListener {
        // Sends the view's seek request to clenPool.
        override fun cleanPool(list: List<DuiaChatMessage>) {
            clenPool(list)
        }
    }
    fun clenPool(list_seekTemp: List<DuiaChatMessage>) {
        val thread = Thread.currentThread()
        val element = thread.stackTrace[2]
        LoggerHelper.e("doCurrentTimeMsgsList:clenPool 清理数据池","" ,false ,"直播聊天DuiaLivingCCKit>>行数:"+element.lineNumber)
        //清理重置数据池
        clearLastMsgsByLink0()
        // An empty list only clears again and returns, so nothing is shown again.
        if (list_seekTemp.isEmpty()){
            clearLastMsgs()
            return
        }

        //停止自动滚动
        viewManager?.rv_chat_content?.stop()
        //清空列表数据
        viewManager?.mAdapter?.clearAdapterData(viewManager?.rv_chat_content)
        // Each message goes back through addMessageToPool, so the cap still applies and startNoty
        // fires for each one.
        list_seekTemp.forEach {
            addMessageToPool(it)
        }
        //将数据池中的数据全部取出显示
        doCurrentTimeMsgsList(false,-1)
        if (messageListTemp.size > 0){
            LoggerHelper.e("doCurrentTimeMsgsList:messageListTemp.size${messageListTemp.size}滑动刷新个数:${messageListTemp.size}","" ,false ,"直播聊天DuiaLivingCCKit>>行数:"+Thread.currentThread().stackTrace[2].lineNumber)
            viewManager?.startAnimBySeekNoty(messageListTemp)
        }
    }

    //清理数据池并通知界面重置
    fun clearLastMsgsByLink0() {
        // Differs from clearLastMsgs only by telling the callback to reset its UI.
        messageListPool.clear()
        messageListTemp.clear()
        viewManager?.mAdapter?.notifyDataSetChanged()
        if (chatHandlerMsgCallback != null && chatHandlerMsgCallback!= null){
            chatHandlerMsgCallback?.resetuiCleanData()
        }
    }
    fun clearLastMsgs() {
        messageListPool.clear()
        messageListTemp.clear()
        viewManager?.mAdapter?.notifyDataSetChanged()
    }

    fun destroy() {
        try {
            // Cancels the task's inner timer, clears it, then cancels the task itself. With
            // livingchatTimer set to null, creatTimerTask would build a new one, but
            // doFirstComming will not run again because isAlreadyDoFirstComming stays true.
            if (livingchatTimer?.timer != null) {
                livingchatTimer?.timer?.cancel()
            }
            if (livingchatTimer!=null){
                livingchatTimer?.timer = null
            }
            livingchatTimer?.cancel()
            livingchatTimer = null
            viewManager?.stop()
            clearLastMsgs()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
