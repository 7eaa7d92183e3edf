/*
 * Runs one live classroom session on the DWLive SDK. It creates a DWLivePlayer and a DocView,
 * places them in the containers a ViewBuilder supplies, logs in to the room, and turns SDK
 * callbacks into chat messages, dialogs, practice views and screen states. The calls are expected
 * in this order: init builds the player and views, bind places them and sets up mic handling,
 * process hooks the control actions, and startPlay logs in, with the login callback starting the
 * stream. Loading ends only when both the first video frame and the document have reported, or at
 * once in desktop-share mode (ifZMGX). Video and document swap between the main and the floating
 * container, and the main container's tag records which layout is current. Much of the shared
 * state lives in the LVDataTransfer singleton, which these callbacks read and write.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TeacherInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.sdk.mobile.live.widget.DocWebView;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.dialog.LivingLotteryDialog;
import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import duia.living.sdk.core.dialog.LivingScreenLockDialog;
import duia.living.sdk.core.dialog.LivingReloadDialog;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingRedPacketMessageEntity;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.MyOrientoinListener;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.living.LivingControlCallBack;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.stk.STKCoreHelper;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.play.bean.CCLoginMsgBean;
import duia.living.sdk.living.play.manager.LivingCCMicManager;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;
import duia.living.sdk.living.play.presenter.LivingTongjiPresenter;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The SDK, player, document and control callbacks are all kept as fields of one instance, so they
 * share the same player, views and flags. Callbacks that touch views are first handed to
 * ClickHelper.runOnMainThread or to ThreadPoolHelper's main-thread executor.
 */
public class DuiaLivingCCKit implements IDuiaLivingKit{
    private Context context;
    /**
     * Inflated only so init can take the DocView out of it. init then empties it, so this group
     * itself is never shown.
     */
    private ViewGroup view_ccdoc;
    /**
     * Holds the TextureView and both RTC renderers. It is moved as one unit between the floating
     * container and the main container whenever the layout swaps.
     */
    private ViewGroup view_ccplayer;
    private DuiaLivingListener livingListener;
    private ViewBuilder viewBuilder;
    LayoutInflater inflater;
    //直播



    private DWLive dwLive;
    private DWLivePlayer player;
    private TextureView cclive_playerView;
    CCRTCRender remoteRender;
    SurfaceViewRenderer localRender;
    private DocView cclive_docView;
    /**
     * Set when a practice is published and cleared when it closes. While it is false, practice
     * statistics are not forwarded to the STK view.
     */
    private boolean stkIsShow=false;
    /**
     * Makes the history chat load run at most once. It is set only after a non-null list reaches a
     * non-null listener.
     */
    boolean isAddHistory = false;

    /* 直播控制回调 */
    private DWLiveLoginListener dwLiveLoginListener =  new DWLiveLoginListener() {

        // Called after dwLive.startLogin succeeds. On the main thread it registers the play
        // parameters and calls dwLive.start, so no stream, chat or document events arrive before
        // this point. The activity behind the root view takes precedence over ContextHelper's
        // global context as the wrapper passed to the SDK.
        @Override
        public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
            Log.e("CCTime","(onLogin:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> -----------"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>登录成功","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    ContextWrapper contextWrapper=null;
                    if(ContextHelper.getContext() != null){
                        contextWrapper = (ContextWrapper) ContextHelper.getContext();
                    }
                    if(((DActivity)viewBuilder.getmRoot().getContext())!=null){
                        contextWrapper = (DActivity)viewBuilder.getmRoot().getContext();
                    }
                    // The room listener, document view and player must be registered before
                    // start(null). Otherwise the stream and page events that follow would have no
                    // receiver.
                    dwLive.setDWLivePlayParams((DWLiveListener) dwLiveListener,contextWrapper,cclive_docView,player);
                    dwLive.start(null);
                }
            });
        }

        // A login failure ends the page: it logs the message and error code if present, shows a
        // toast, finishes the activity and clears livingIsShow so other code sees the live page as
        // closed.
        @Override
        public void onException(final DWLiveException exception) {
            ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    if(exception != null && exception.getMessage()!=null){
                        LoggerHelper.e("mianThreadCallBack>>[v1]>>" + exception.getMessage()+"errocode"+exception.getErrorCode(),"",false,"回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    }
                    LoggerHelper.e("mianThreadCallBack>>[v1]>>登录失败","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"播放失败,请重新进入");
                    ((DActivity)context).finish();
                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                }
            });


        }
    };


    /**
     * Receives room events. Many of them are only logged. The handled ones feed chat into
     * livingListener, drive the end-of-stream state, the online count, PPT paging, red packets,
     * the lottery, kick-out and the practice (STK) view.
     */
    private DWLiveListener dwLiveListener = new DWLiveListener() {
        @Override
        public void onQuestion(Question question) {
            LoggerHelper.e("onQuestion>>[question]>>","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onPublishQuestion(String string) {
            LoggerHelper.e("onPublishQuestion>>[s]>>","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onAnswer(Answer answer) {
            LoggerHelper.e("onAnswer>>[answer]>>","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onLiveStatus(DWLive.PlayStatus playStatus) {
            // In PREPARING status the root layout switches to its no-course state. Any other
            // status is only logged on the main thread.
            if(playStatus == DWLive.PlayStatus.PREPARING){
                LoggerHelper.e("onLiveStatus>>[playStatus]>>PREPARING","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                    @Override
                    public void mianThreadCallBack(int type) {

                        viewBuilder.getmRoot().showNotCourse();

                    }
                });
            }else{
                ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                    @Override
                    public void mianThreadCallBack(int type) {
                        LoggerHelper.e("onLiveStatus>>[playStatus]>>playing","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    }
                });
            }
        }

        // Resets the per-stream flags so that a later stream starts fresh. isFirstExecute lets the
        // document-load handler run again, isAllowRtc blocks the mic, and a null mSurfaceTexture
        // makes the next surface availability build a new Surface. The statistics presenter is
        // finished and dropped; onInfo creates a new one when rendering starts again.
        @Override
        public void onStreamEnd(boolean b) {
            LoggerHelper.e("onStreamEnd>>[b]>>直播结束","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            if (cclive_docView!=null){
                cclive_docView.clearDrawInfo();
            }
            isFirstExecute = true;
            livingCCMicManager.isAllowRtc = false;
            ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    if (livingTongjiPresenter != null){
                        livingTongjiPresenter.dofinishRequestViedo();
                        livingTongjiPresenter.onDestroy();
                    }
                    livingTongjiPresenter = null;
                    LVDataTransfer.getInstance().getDataBean().isLivingEnd = true;
                    // The floating player container is emptied and its placeholder shown, so the
                    // end screen replaces the last video frame.
                    viewBuilder.getContainerSub().getView_living_container().removeAllViews();
                    viewBuilder.getContainerSub().getView_living_placeholder().setVisibility(View.VISIBLE);
                    //结束状态
                    viewBuilder.getContainerControl().showLivingEnd();
                    FloatWindowHelper.getInstance().showEnd();
                }
            });
            // Cleared immediately on the callback thread, not inside the posted block, so even a
            // surface event that comes before the posted UI work sees no stored texture.
            mSurfaceTexture = null;
        }

        // Replays only the latest history. For example, with 40 messages, subList(25, 40) keeps
        // indices 25 to 39, which are 15 messages. A list of 15 or fewer is copied whole.
        // clearDatas runs first, so the replay replaces whatever the listener already showed.
        @Override
        public void onHistoryChatMessage(ArrayList<ChatMessage> arrayList) {
            LoggerHelper.e("onHistoryChatMessage>>[arrayList]>>"+(arrayList!=null?arrayList.size():"chatlist is null"),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            if (!isAddHistory){
                if (livingListener!=null && arrayList!=null){
                    livingListener.clearDatas();
                    isAddHistory = true;
                    ArrayList<ChatMessage> arrayListTemp = new ArrayList<>();
                    if (arrayList.size()>15){
                        arrayListTemp.addAll(arrayList.subList(arrayList.size()-15,arrayList.size()));
                    }else {
                        arrayListTemp.addAll(arrayList);
                    }
                    for (ChatMessage chatMessage : arrayListTemp){
                        //分组开启时，过滤其他分组学员的消息
                        try {
                            // With grouping on, a student message is skipped only when its groupId
                            // is non-empty and differs from this viewer's groupId. Messages with
                            // an empty groupId are always kept. If a field is null here, the
                            // exception is caught and the message is still kept.
                            if (LVDataTransfer.getInstance().getLvData().groupSwitch){
                                if (chatMessage.getUserRole().equals("student")
                                        && (!chatMessage.getGroupId().equals("")
                                        &&!chatMessage.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId))){
                                    continue;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Teacher messages from the two red-packet sender ids are control
                        // messages, not chat, so history drops them. Unlike the group filter, an
                        // exception here drops the message.
                        try {
                            //过滤红包消息
                            if (chatMessage.getUserRole().equals("teacher")){
                                if (chatMessage.getUserId().equals("redPack:001")) {
                                    continue;
                                } else if (chatMessage.getUserId().equals("redPack:002")){
                                    continue;
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            continue;
                        }

                        // History entries are marked with historyType true; otherwise they are
                        // built exactly like live public messages, with chatType 2.
                        DuiaChatMessage duiaChatMessage = new DuiaChatMessage();
                        duiaChatMessage.setViewerId(chatMessage.getUserId());
                        duiaChatMessage.setUserRole(chatMessage.getUserRole());
                        duiaChatMessage.setSendName(chatMessage.getUserName());
                        duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                        duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                        duiaChatMessage.setStrText(chatMessage.getMessage());
                        duiaChatMessage.setStrRich(chatMessage.getMessage());
                        duiaChatMessage.setChatType(2);
                        duiaChatMessage.setHistoryType(true);
                        livingListener.onHaveMessage(duiaChatMessage);
                    }
                }
            }
        }

        // Applies the same group filter as the history path. It then treats teacher messages from
        // the red-packet ids as control messages: "redPack:001" carries JSON for a new packet, and
        // "redPack:002" carries text shown as danmu on an open packet dialog. Any parse or field
        // failure drops the message. Everything else is forwarded as chat.
        @Override
        public void onPublicChatMessage(ChatMessage chatMessage) {
            LoggerHelper.e("onPublicChatMessage>>message>>"+(chatMessage!=null?chatMessage.getUserId()+"聊天体:"+chatMessage.getMessage() : "chatMessage is null")+" role="+chatMessage.getUserRole()+" groupId="+ chatMessage.getGroupId(),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            LoggerHelper.e("onPublicChatMessage>>[chatMessage]>>"+chatMessage.getUserName()+chatMessage.getUserCustomMark(),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            //分组开启时，过滤其他分组学员的消息
            try {
                if (LVDataTransfer.getInstance().getLvData().groupSwitch){
                    if (chatMessage.getUserRole().equals("student")
                            && (!chatMessage.getGroupId().equals("")
                            &&!chatMessage.getGroupId().equals(LVDataTransfer.getInstance().getLvData().groupId))){
                        return;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            //红包Json解析、获奖消息过滤
            try {
                if (chatMessage.getUserRole().equals("teacher")){
                    Gson gson = new Gson();
                    // The dialog reference is read before the thread switch. The posted block
                    // therefore dismisses the dialog that was current when the message arrived,
                    // then stores the new one on viewBuilder.
                    LivingRedPacketDialog livingRedPacketDialog = viewBuilder.livingRedPacketDialog;
                    if (chatMessage.getUserId().equals("redPack:001")) {
                        // The record id, room id and teacher avatar are stored in the data bean
                        // before the dialog opens, so the new dialog can read them.
                        LivingRedPacketMessageEntity livingRedPacketMessageEntity = gson.fromJson(chatMessage.getMessage(), LivingRedPacketMessageEntity.class);
                        LVDataTransfer.getInstance().getDataBean().redpackRecordId = livingRedPacketMessageEntity.getRedpacketRecordId();
                        LVDataTransfer.getInstance().getDataBean().roomId = livingRedPacketMessageEntity.getRoomId();
                        LVDataTransfer.getInstance().getDataBean().teacherHeadImg = chatMessage.getAvatar();

                        //切到主线程
                        ThreadPoolHelper.Companion.getInstance().mainThread().execute(()->{
                            if (livingRedPacketDialog != null) livingRedPacketDialog.onDismiss();
                            LVDataTransfer.getInstance().getDataBean().redpacketCl.setVisibility(View.GONE);
                            LivingRedPacketDialog dialog = LivingRedPacketDialog.Companion.getInstance();
                            dialog.setOpenType(LivingRedPacketDialog.OpenType.TEACHER_SENT);
                            dialog.showDialog(((DActivity)context).getSupportFragmentManager());
                            viewBuilder.setLivingRedPacketDialog(dialog);
                        });

                        return;
                    } else if (chatMessage.getUserId().equals("redPack:002")){
                        // Danmu is added only while a packet dialog exists and is not hidden.
                        // Otherwise the text is dropped, and it never reaches the chat list.
                        if (livingRedPacketDialog !=null && !livingRedPacketDialog.getDialogIsHide() ){
                            livingRedPacketDialog.addDanmu(chatMessage.getMessage());
                        }

                        return;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                return;
            }

            if (livingListener!=null){
                DuiaChatMessage  duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getUserId());
                duiaChatMessage.setUserRole(chatMessage.getUserRole());
                duiaChatMessage.setSendName(chatMessage.getUserName());
                duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                duiaChatMessage.setStrText(chatMessage.getMessage());
                duiaChatMessage.setStrRich(chatMessage.getMessage());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }
        }

        // Messages from silenced users are still passed on as ordinary chat, built the same way as
        // public messages.
        @Override
        public void onSilenceUserChatMessage(ChatMessage chatMessage) {
            LoggerHelper.e("onSilenceUserChatMessage>>[chatMessage]>>" + (chatMessage!=null?chatMessage.getMessage():"chatMessage is null"),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            if (livingListener!=null){
                DuiaChatMessage  duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(chatMessage.getUserId());
                duiaChatMessage.setUserRole(chatMessage.getUserRole());
                duiaChatMessage.setSendName(chatMessage.getUserName());
                duiaChatMessage.setCCCustomUa(chatMessage.getUserCustomMark());
                duiaChatMessage.setHeadImg(chatMessage.getAvatar());
                duiaChatMessage.setStrText(chatMessage.getMessage());
                duiaChatMessage.setStrRich(chatMessage.getMessage());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }

        }

        // Private messages carry no avatar or custom mark, so those fields are set to empty
        // strings.
        @Override
        public void onPrivateChat(PrivateChatInfo privateChatInfo) {
            LoggerHelper.e("onPrivateChat>>[chatMessage]>>" + (privateChatInfo!=null?privateChatInfo.getFromUserRole():"privateChatInfo is null"),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            if (livingListener!=null){
                DuiaChatMessage  duiaChatMessage = new DuiaChatMessage();
                duiaChatMessage.setViewerId(privateChatInfo.getFromUserId());
                duiaChatMessage.setUserRole(privateChatInfo.getFromUserRole());
                duiaChatMessage.setSendName(privateChatInfo.getFromUserName());
                duiaChatMessage.setCCCustomUa("");
                duiaChatMessage.setHeadImg("");
                duiaChatMessage.setStrText(privateChatInfo.getMsg());
                duiaChatMessage.setStrRich(privateChatInfo.getMsg());
                duiaChatMessage.setChatType(2);
                livingListener.onHaveMessage(duiaChatMessage);
            }
        }

        @Override
        public void onPrivateChatSelf(PrivateChatInfo privateChatInfo) {
            LoggerHelper.e("onPrivateAnswerChatMessage>>[chatMessage]>>" + (privateChatInfo!=null?privateChatInfo.getFromUserRole():"privateChatInfo is null"),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }



        @Override
        public void onBanChat(int i) {

        }

        @Override
        public void onUnBanChat(int i) {

        }

        @Override
        public void onBanDeleteChat(String s) {

        }



        // The raw count i is passed as the callback type, and the shown count is computed from it
        // on the main thread.
        @Override
        public void onUserCountMessage(final int i) {

            ClickHelper.runOnMainThread(i, new ClickHelper.MainThreadCallBack() {

                @Override
                public void mianThreadCallBack(int type) {
                    Log.e("DuiaLivingCCKit","(mianThreadCallBack:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> 设置人数 回调"+i);
                    // Zero is counted as one before scaling. For example, with cardinal 100 and
                    // peopleCountMultiple 3, i = 0 gives 100 + 1 * 3 = 103, and i = 20 gives 100 +
                    // 60 = 160.
                    onLineCount = LVDataTransfer.getInstance().getDataBean().cardinal
                            + (i==0?1:i)* LVDataTransfer.getInstance().getDataBean().peopleCountMultiple;

                    if (viewBuilder.getTv_online_count() != null){
                        // Only when containAction(1) holds is the scaled number animated.
                        // Otherwise the count view is hidden and the room signature text is shown
                        // in its place.
                        if (LVDataTransfer.getInstance().getLvData().containAction(1)){
                            //直播容器内，TOP处显示在线人数
                            DanceNum(onLineCount, false);
                        }else {
                            viewBuilder.getTv_online_count().setVisibility(View.GONE);
                            viewBuilder.getTv_online_count_tv().setText(LVDataTransfer.getInstance().getLvData().liveRoomSignature);
                        }
                    }

                }
            });

        }

        @Override
        public void onPrizeSend(int i, String s, String s1) {

        }


        // Records the teacher's page, the page total and the document id that the paging buttons
        // use. A total of 0 means a blank page rather than a PPT, so the PPT controls are hidden
        // and the background turns white. Otherwise the controls are shown on a black background.
        @Override
        public void onPageChange(String docId, String docName, int width, int height, int currentPage, int docTotalPage) {
            mTeacherPPTPageNum = currentPage;
            mDocTotalPage = docTotalPage;
            mDocId = docId;
            if(docTotalPage == 0){
                LVDataTransfer.getInstance().getDataBean().isPPt = false;
                exchangePPTSwitchover(false);
            }else{
                LVDataTransfer.getInstance().getDataBean().isPPt = true;
                exchangePPTSwitchover(true);
            }

            ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    try {
                        FloatWindowHelper.getInstance().setFloatWindowBgColor(LVDataTransfer.getInstance().getDataBean().isPPt);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if(docTotalPage == 0){
                        //PPT为空白页
                        DWLive.getInstance().changeDocBackgroundColor("#ffffff");


                    }else{
                        //PPT非空白页
                        DWLive.getInstance().changeDocBackgroundColor("#000000");
                        // In follow mode, mChangeDocModeType is false, so the viewer's page
                        // follows the teacher's and the label is highlighted. After the viewer
                        // pages manually, teacher page changes update only mTeacherPPTPageNum
                        // until the location button is pressed.
                        if(!mChangeDocModeType){
                            mUserPPTPageNum = currentPage;
                            setPPTNumCurrent(true);
                        }

                    }
                }
            });

        }

        @Override
        public void onNotification(String s) {
            LoggerHelper.e("onNotification>>[s]>>"+s,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> arrayList) {
            LoggerHelper.e("onHistoryBroadcastMsg>>[arrayList]>>"+arrayList,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onBroadcastMsg(BroadCastMsg broadCastMsg) {
            LoggerHelper.e("onBroadcastMsg>>[s]>>"+broadCastMsg,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onBroadcastMsg(String s) {

        }

        @Override
        public void onBroadcastMsgAction(BroadCastAction broadCastAction) {

        }

        @Override
        public void onChatMessageStatus(String s) {

        }

        @Override
        public void onAnnouncement(boolean b, String s) {

        }

        // Every information string shows the same forbid-speak toast; the text of s is only
        // logged.
        @Override
        public void onInformation(final String s) {
            LoggerHelper.e("onInformation>>[s]>>"+s,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {

                @Override
                public void mianThreadCallBack(int type) {
                    ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.toast_forbid_speak));
                }
            });

        }

        @Override
        public void onException(DWLiveException e) {
            LoggerHelper.e("onException>>[e]>>"+e,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onInitFinished(int i, List<QualityInfo> list) {
            LoggerHelper.e("onInitFinished>>[i, list]>>"+i+">>"+(list!=null?list.size():"chatMessage is null"),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        // Kick-out closes the activity first and then shows the toast. It clears livingIsShow, as
        // a login failure does.
        @Override
        public void onKickOut(int i) {
            LoggerHelper.e("onKickOut>>[]>>","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            ClickHelper.runOnMainThread(1, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    //踢出页面
                    ((DActivity)context).finish();
                    ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,"您已被踢出直播间");
                    LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                }
            });

        }

        @Override
        public void onLivePlayedTime(int i) {
            LoggerHelper.e("onLivePlayedTime>>[i]>>"+i,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onLivePlayedTimeException(Exception e) {
            LoggerHelper.e("onLivePlayedTimeException>>[e]>>"+e,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void isPlayedBack(boolean b) {
            LoggerHelper.e("isPlayedBack>>[b]>>"+b,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onStatisticsParams(Map<String, String> map) {
            LoggerHelper.e("onStatisticsParams>>[map]>>"+map,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onCustomMessage(String s) {
            LoggerHelper.e("onCustomMessage>>[s]>>"+s,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onBanStream(String s) {
            LoggerHelper.e("onBanStream>>[s]>>"+s,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onUnbanStream() {
            LoggerHelper.e("onUnbanStream>>[]>>","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onStartLottery(String s) {
            LoggerHelper.e("onStartLottery>>[s]>>"+s,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onStopLottery(String s) {

        }

        // A losing result (b false) does nothing; only a win creates and shows the lottery dialog
        // on the main thread.
        @Override
        public void onLotteryResult(boolean b, String s, String s1, String s2) {
            LoggerHelper.e("onLotteryResult>>[b, s, s1, s2]>>"+"","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            // the viewer's win opens the lottery dialog with the winner's name and the prize code
            if (b) {
                ThreadPoolHelper.Companion.getInstance().mainThread().execute(()->{
                    LivingLotteryDialog dialog = LivingLotteryDialog.Companion.getInstance();
                    dialog.setResult(s2, s);
                    dialog.showDialog(((DActivity)context).getSupportFragmentManager());
                });
            }
        }

        @Override
        public void onVoteStart(int i, int i1) {
            LoggerHelper.e("onVoteStart>>[i, i1]>>"+i+">>"+i1,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onVoteStop() {
            LoggerHelper.e("onVoteStop>>[]>>","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onVoteResult(JSONObject jsonObject) {
            LoggerHelper.e("onVoteResult>>[jsonObject]>>"+jsonObject,"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onSwitchVideoDoc(boolean b) {

        }

        @Override
        public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {
            LoggerHelper.e("onQuestionnairePublish>>[questionnaireInfo]>>"+(questionnaireInfo!=null?questionnaireInfo.getTitle():"questionnaireInfo is null"),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onExeternalQuestionnairePublish(String s, String s1) {
            LoggerHelper.e("onExeternalQuestionnairePublish>>[s, s1]>>"+"","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onQuestionnaireStop(String s) {

        }

        @Override
        public void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo) {

        }

        @Override
        public void onRollCall(int i) {

        }

        @Override
        public void onSwitchSource(String s) {

        }

        @Override
        public void onStreamStart() {

        }

        // Publishing marks the practice as shown and hands the info to the STK view. The
        // statistics handler below depends on that flag.
        @Override
        public void onPracticePublish(final PracticeInfo practiceInfo) {
            ClickHelper.runOnMainThread(0, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    stkIsShow = true;
                    viewBuilder.getSTKView().onPracticePublish(practiceInfo);
                }
            });

              LoggerHelper.e("onPracticePublish>>[practiceInfo]>>随堂测内容","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }



        @Override
        public void onPracticeSubmitResult(final PracticeSubmitResultInfo practiceSubmitResultInfo) {
            ClickHelper.runOnMainThread(0, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    viewBuilder.getSTKView().onPracticeSubmitResult(practiceSubmitResultInfo);
                }
            });

              LoggerHelper.e("onPracticeSubmitResult>>[practiceSubmitResultInfo]>>随堂测结果","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        // Statistics that arrive after onPracticeClose has cleared stkIsShow are ignored, so a
        // closed practice view is not filled again.
        @Override
        public void onPracticStatis(final PracticeStatisInfo practiceStatisInfo) {
            ClickHelper.runOnMainThread(0, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    if(stkIsShow){
                        viewBuilder.getSTKView().onPracticStatis(practiceStatisInfo);
                    }
                }
            });
            LoggerHelper.e("onPracticStatis>>[practiceStatisInfo]>>随堂测排名信息","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }

        @Override
        public void onPracticRanking(PracticeRankInfo practiceRankInfo) {

        }

        @Override
        public void onPracticeStop(final String practiceId) {
            ClickHelper.runOnMainThread(0, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    viewBuilder.getSTKView().onPracticeStop(practiceId);
                    LoggerHelper.e("onPracticeStop>>[practiceId]>>收到停止随堂测","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                }
            });

        }

        @Override
        public void onPracticeClose(final String practiceId) {
            ClickHelper.runOnMainThread(0, new ClickHelper.MainThreadCallBack() {
                @Override
                public void mianThreadCallBack(int type) {
                    stkIsShow = false;
                    viewBuilder.getSTKView().onPracticeClose(practiceId);

                    LoggerHelper.e("onPracticeClose>>[practiceId]>>收到关闭随堂测","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");

                }
            });

        }

        @Override
        public void onOnlineTeachers(List<TeacherInfo> list) {

        }

        @Override
        public void onRoomSettingInfo(SettingInfo settingInfo) {
        }

        @Override
        public void onHistoryQuestionAnswer(List<Question> questions, List<Answer> answers) {

        }
    };
    /* 标识是不是第一次 */
    private boolean isFirstExecute = true;
    /* 加载文档事件监听 */
    private DocWebView.DocViewEventListener onDocViewListener =  new DocWebView.DocViewEventListener() {
        // Index 7 (document) and index 8 (whiteboard) are acted on only once per stream, guarded
        // by isFirstExecute, which onStreamEnd resets. Either one sets mDocLoadComplete and calls
        // hideLoading. Loading ends only if the video has also rendered, or in desktop-share mode.
        @Override
        public void docLoadCompleteFailedWithIndex(int i) {
            Log.e("CCTime","(docLoadCompleteFailedWithIndex:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> index="+i);
            if (i==7){
                if (!isFirstExecute){
                    return;
                }
                isFirstExecute = false;
                //文档加载完毕
                DWLive.getInstance().changeDocBackgroundColor("#000000");//逻辑是进来是PPT，设置PPT黑底
                exchangePPTSwitchover(true);
                // If the stream has already ended, the control layer keeps its end state instead
                // of switching to content.
                if (LVDataTransfer.getInstance().getDataBean().isLivingEnd){
                    viewBuilder.getContainerControl().showLivingEnd();
                }else {
                    viewBuilder.getContainerControl().showContent();
                }
                mDocLoadComplete = true;
                hideLoading();
                Log.e("DuiaLivingCCKit","(docLoadCompleteFailedWithIndex:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> 文档加载");
            }else if( i == 8 ){
                if (!isFirstExecute){
                    return;
                }
                isFirstExecute = false;
                //白板加载完毕
                DWLive.getInstance().changeDocBackgroundColor("#FFFFFF");
                viewBuilder.getContainerControl().showContent();
                mDocLoadComplete = true;
                hideLoading();
                Log.e("DuiaLivingCCKit","(docLoadCompleteFailedWithIndex:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> 白板加载");
            }else if ( i == 3 || i == 6 || i == 4 ){
                Log.e("DuiaLivingCCKit","(docLoadCompleteFailedWithIndex:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> reload doc");
                if(mDocLoadComplete && viewBuilder.getmRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT){
                    LivingReloadDialog.Companion.getInstance().showDialog(((DActivity)context).getSupportFragmentManager() ,reloadListener, LivingReloadDialog.ErrorType.DocError);
                }
            }
        }
    };
    /**
     * Attaches the surface if it already exists. Volume stays at zero until hideLoading sets
     * firstInitOver, so no sound plays under the loading screen. The method then marks the play as
     * successful, tells the mic manager the player is ready and clears isLivingEnd.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Log.e("CCTime","(onPrepared:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> -----------"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date())+" firstInitOver="+firstInitOver);
            if (null != surface) {
                // 设置播放视图对应的surface
               player.setSurface(surface);
           }
           if(!firstInitOver){
               if(player != null) {
                   player.setVolume(0, 0);
               }
           }else{
               if(player != null) {
                   player.setVolume(1, 1);
               }
           }
           LVDataTransfer.getInstance().getDataBean().successPlay = true;
           livingCCMicManager.setPlayerOnPrepared(true);
           LVDataTransfer.getInstance().getDataBean().isLivingEnd = false;
           LoggerHelper.e("onPrepared>>[iMediaPlayer]>>准备成功"+iMediaPlayer.getCurrentPosition(),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");

           // A template whose pdfView is "1", or a missing SDK or template, keeps the document
           // layout and stops here. Any other template is handled as desktop sharing.
           if(dwLive == null
                   || dwLive.getTemplateInfo() == null
                   || StringUtils.subStrNull(dwLive.getTemplateInfo().getPdfView()).equals("1")){
               return;
           }else{
               // Desktop-share mode: ifZMGX makes hideLoading finish without a document. Both
               // views are removed from their parents, the player alone goes into the main
               // container sized to the video, and the toggle button is hidden.
               LVDataTransfer.getInstance().getDataBean().ifZMGX = true;
               try {
                   if(view_ccplayer.getParent() instanceof ViewGroup){
                       ((ViewGroup)view_ccplayer.getParent()).removeView(view_ccplayer);
                   }
                   if(cclive_docView.getParent() instanceof ViewGroup){
                       ((ViewGroup)cclive_docView.getParent()).removeView(cclive_docView);
                   }
                   LivingScreenToggleHelper.screenToggle(viewBuilder.getContainerControl(),viewBuilder.getContainerMain());
               }catch (Exception e) {
                   e.printStackTrace();
               }
               LoggerHelper.e("onPrepared>>[iMediaPlayer]>>桌面共享","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
               // Uses the size stored by onVideoSizeChanged. If no size has been reported yet,
               // both values are still 0.
               ToolUtils.changeCCVideoSize(mVideoWidth, mVideoHeight, view_ccplayer);
               viewBuilder.getContainerMain().addView(view_ccplayer);
               viewBuilder.getContainerControl().getToggleView().setVisibility(View.GONE);
           }
        }
    };
    /**
     * Maps player info codes to UI states. Buffering start shows the loading layer, and buffering
     * end hides the placeholder and shows content. The first rendered frame completes the video
     * half of loading and restarts the watch-time statistics. Other codes are ignored, and the
     * method always returns false.
     */
    private IMediaPlayer.OnInfoListener onInfoListener =  new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            Log.e("CCTime","(onInfo:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> ------------ i="+i+" ----"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            switch (i) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    //缓存中
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>缓存中","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    viewBuilder.getContainerControl().showLoading();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    //缓存完毕
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>缓存完毕","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
                    viewBuilder.getContainerSub().getView_living_placeholder().setVisibility(View.GONE);
                    viewBuilder.getContainerControl().showContent();
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    //开始播放
                    Log.e("CCTime","(onInfo:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> ------------"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
                    LoggerHelper.e("onInfo>>[iMediaPlayer, i, i1]>>开始播放","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");

                    viewBuilder.getContainerSub().getView_living_placeholder().setVisibility(View.GONE);

                    if(livingPlayerFirstStart != null){
                        livingPlayerFirstStart.playerFirstStart();
                    }

                    mLiveLoadComplete = true;
                    hideLoading();

                    // In desktop-share mode the player sits in the main container, so the floating
                    // container is hidden once it finishes its animation.
                    if(LVDataTransfer.getInstance().getDataBean().ifZMGX){

                        viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                            @Override
                            public void callback() {
                                viewBuilder.getContainerSub().setVisibility(View.GONE);
                            }
                        });
                    }

                    //重新开始统计观看时长
                    Log.e("DuiaLivingCCKit","(onInfo:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> 重新开始统计");
                    // onStreamEnd nulls the presenter, so each new start of rendering gets a fresh
                    // one before the timer and the request start.
                    if(livingTongjiPresenter == null){
                        livingTongjiPresenter = new LivingTongjiPresenter();
                    }
                    livingTongjiPresenter.seeLivingTimer();
                    livingTongjiPresenter.commingLivingRequestVideo();
                    break;
                default:

                    break;
            }
            return false;
        }
    };
    /**
     * After the video has rendered and the root shows content, a player error opens the reload
     * dialog with the live error type. Earlier errors only log.
     */
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            LoggerHelper.e("onError>>[iMediaPlayer, i, i1]>>播放失败","",false,"回放>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            //视频发生非预期中断 reloadVideo
            Log.e("DuiaLivingCCKit","(onError:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> reload live");
            if(mLiveLoadComplete && viewBuilder.getmRoot().getViewStatus() == LvRootStateLayout.STATUS_CONTENT){
                LivingReloadDialog.Companion.getInstance().showDialog(((DActivity)context).getSupportFragmentManager() ,reloadListener, LivingReloadDialog.ErrorType.LiveError);
            }
            return false;
        }
    };
    /**
     * Actions chosen in the reload dialog: docReload hands the same DocView to the SDK again,
     * liveReload asks the SDK to reload the video, and back closes the live activity.
     */
    private LivingReloadDialog.ReloadListener reloadListener = new LivingReloadDialog.ReloadListener(){

        @Override
        public void docReload() {
            DWLive.getInstance().setDWLivePlayDocView(cclive_docView);
        }

        @Override
        public void liveReload() {
            DWLive.getInstance().reloadVideo();
        }

        @Override
        public void back() {
            LivingJumpAppUtils.shutLivingActivity();
        }
    };



    /**
     * Built once for each new SurfaceTexture and shared with both the player and the mic manager.
     * destroyPlayer releases it.
     */
    public Surface surface;
    /**
     * Video width and height in pixels. They stay 0 until the player reports a non-zero size;
     * reversalPlayUI and desktop-share mode use them to size the player.
     */
    double mVideoWidth = 0;
    double mVideoHeight = 0;
    /**
     * Holds the first SurfaceTexture, so the same texture can be put back when the TextureView is
     * attached again after moving between containers. onStreamEnd clears it.
     */
    SurfaceTexture mSurfaceTexture;
    boolean isResetVideoSize = false;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener =  new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            Log.e("CCTime","(onVideoSizeChanged:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> -----------"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            // Sizes with a zero dimension are ignored, so a transient 0x0 report does not
            // overwrite a known size.
            if(i != 0 && i1 != 0) {
                mVideoWidth = i;
                mVideoHeight = i1;
                if (!isResetVideoSize){
                    isResetVideoSize = true;
                }
            }
        }
    };
    /**
     * Keeps one Surface across view moves. The first availability creates the Surface and gives it
     * to the player and the mic manager. Later availabilities put the stored texture back into the
     * TextureView, so the player keeps drawing to the same Surface.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            Log.e("CCTime","(onSurfaceTextureAvailable:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> -----------"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            // For example, after exchangeView moves view_ccplayer, the TextureView reports a new
            // texture. It is replaced with mSurfaceTexture, so no new Surface is made and the
            // player is not re-pointed.
            if(mSurfaceTexture != null){
                cclive_playerView.setSurfaceTexture(mSurfaceTexture);
            }else{
                mSurfaceTexture = surfaceTexture;
                surface = new Surface(surfaceTexture);
                livingCCMicManager.setCurrentSurface(surface);
                player.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {


        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            LoggerHelper.e("onSurfaceTextureDestroyed>>[surface]>>","",false,"直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            // Returning false tells TextureView not to release the SurfaceTexture. The reuse in
            // onSurfaceTextureAvailable relies on the texture staying alive.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };
    /**
     * Handles the actions from the control layer that process installs. Several of them first
     * check the network, the containAction(8) flag and whether the stream has ended, and return
     * early with a toast or silently.
     */
    private ContorlActionCallBack controlCallBack = new LivingControlCallBack() {
        // onQuiz replaces it with a new instance each time.
        QuestionPostsView questionPostsView;//提问视图
        @Override
        public void onGift(LivingSendGiftEntity giftEntity, ChatContract.ChatSendCallBack callBack) {
            // Gifts go through the chat input held by viewBuilder. If there is none, they go
            // through the chat input view stored in the data bean. If neither exists, nothing is
            // sent.
            if(viewBuilder.getView_chatinput() != null && viewBuilder != null ){
                viewBuilder.getView_chatinput().sendGift(giftEntity,callBack);
            }else if(LVDataTransfer.getInstance().getDataBean().chatInputView != null){
                LVDataTransfer.getInstance().getDataBean().chatInputView.sendGift(giftEntity,callBack);
            }
        }

        @Override
        public void onData() {

            // Opens the same dialog helper either way; only the dialog type differs with login
            // state.
            if(UserInfoHelper.isLogin()){
                LivingDialogUtils.showZLLogin(((DActivity)context).getSupportFragmentManager(),LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            }else{
                LivingDialogUtils.showZLLogin(((DActivity)context).getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
            }


        }

        @Override
        public void reloadVideo() {
            reloadVideoAndDoc();
        }

        // The gates run in order: no network shows a toast, containAction(8) shows a toast
        // refusing the mic, an ended stream returns silently, and only a logged-in user reaches
        // the mic manager. Others get the login dialog.
        @Override
        public void upMic() {
            if (!LivingUtils.hasNetWorkConection(ContextHelper.getContext())){
                ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.net_error_tip));

                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)){
                ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.toast_other_canotmic));

                return;
            }
            if(LVDataTransfer.getInstance().getDataBean().isLivingEnd){
                return;
            }
            LoggerHelper.e("upMic>>[controlView]>>11111111111111","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            if(UserInfoHelper.isLogin()){
                if(livingCCMicManager!=null) livingCCMicManager.upMic();
            }else{
                LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC,((DActivity)context).getSupportFragmentManager(),"登录后上麦","老师才知道你的名字哦");
            }
        }

        @Override
        public void onTeacherMark() {
            // Jumps the pager to index 1 with smooth scrolling.
            viewBuilder.getViewPager().setCurrentItem(1,true);
        }

        @Override
        public void onRatio(int ratio) {
            //切换按钮状态,默认比例小窗的时候时16：9的模式
            ToolUtils.setRatioStatus(2,cclive_docView,viewBuilder.getContainerMain());

        }

        // With the floating container visible, or with currentFragmentMode above 1, the views are
        // swapped. Otherwise the floating container is brought back with the toggle type set to 0
        // and its view left in place.
        @Override
        public void onToggle() {
            if (!LivingUtils.hasNetWorkConection(ContextHelper.getContext())){
                ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.net_error_tip));

                return;
            }
            if(LVDataTransfer.getInstance().getDataBean().isLivingEnd){
                return;
            }
            if(viewBuilder.getContainerSub().getVisibility() == View.VISIBLE){
                exchangeView();
            }else{
                if(LVDataTransfer.getInstance().getDataBean().currentFragmentMode>1){
                    exchangeView();

                }else{
                    viewBuilder.getContainerControl().setToggleTypeView(0);
                    viewBuilder.getContainerSub().showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }

        @Override
        public void onQuiz() {
            if (!LivingUtils.hasNetWorkConection(ContextHelper.getContext())){
                ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.net_error_tip));
                return;
            }
            if (LVDataTransfer.getInstance().getLvData().containAction(8)){
                ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.toast_other_noquiz));

                return;
            }
            if(LVDataTransfer.getInstance().getDataBean().isLivingEnd){
                return;
            }
            // A new question view is built for each call. Its close callback hides the function
            // layout it was shown in.
            questionPostsView = new QuestionPostsView (context);
            questionPostsView.closeView(new LivingQuestionCloseCallBack() {
                @Override
                public void QuestionPostsClose() {
                    viewBuilder.getContainerControl().hideFunctionLayout();
                }
            });
            viewBuilder.getContainerControl().showFunctionLayout(questionPostsView);
        }
        @Override
        public void onClickContorl(boolean isShow) {
            if(!isShow){
                viewBuilder.getContainerSub().hideSubContainerClose();
            } else {
                // the controls shown in landscape offer the screen lock; the orientation listener reads its state
                LivingScreenLockDialog.Companion.getInstance().showDialog(((DActivity)context).getSupportFragmentManager(),
                        status -> LoggerHelper.e("clickLock>>" + status, "", false, "直播DuiaLivingCCKit"));
            }
        }
    };
    /**
     * Created in bind and reused if it already exists. The phone and headset methods below
     * dereference it without a check, so bind must run before them.
     */
    LivingCCMicManager livingCCMicManager;
    /**
     * Created by hideLoading once loading finishes and disabled in onDestory.
     */
    MyOrientoinListener myOrientoinListener;



    /**
     * Uses the same gates as upMic. Then, for a logged-in user, 12 cancels the raised hand, 17
     * applies, and 18 ends an active mic. Any other value does nothing.
     */
    @Override
    public void onUpMic(final int macState) {
        if (!LivingUtils.hasNetWorkConection(ContextHelper.getContext())){
            ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.net_error_tip));
            return;
        }
        if (LVDataTransfer.getInstance().getLvData().containAction(8)){
            ToastHelper.showToast(LVDataTransfer.getInstance().getDataBean().isSkinStatus,ContextHelper.getContext().getResources().getString(R.string.toast_other_canotmic));
            return;
        }
        if(LVDataTransfer.getInstance().getDataBean().isLivingEnd){
            return;
        }

        if(UserInfoHelper.isLogin()){
            if (macState == 12) {
                //取消举手
                livingCCMicManager.onCancelRtc(LivingCCMicManager.MICSTATE.HANDSUP);
            } else if (macState == 17) {
                //上麦申请
                if(livingCCMicManager!=null) livingCCMicManager.onApplyRtc();
            } else if (macState == 18) {
                //结束连麦
                livingCCMicManager.onCancelRtc(LivingCCMicManager.MICSTATE.MICING);
            }
        }else{
            LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_MIC,((DActivity)context).getSupportFragmentManager(),"登录后上麦","老师才知道你的名字哦");
        }
    }

    @Override
    public void onConfigurationChanged() {
        // After a configuration change the end state is shown again if the stream has ended, and
        // the mic manager gets the change as well.
        if(LVDataTransfer.getInstance().getDataBean().isLivingEnd){
            viewBuilder.getContainerControl().showLivingEnd();
        }
        if (livingCCMicManager!=null) livingCCMicManager.onConfigurationChanged();
    }


    /**
     * Must run before bind, because it creates the player, the TextureView, the renderers and the
     * DocView that bind places. The player starts muted and has all its listeners attached before
     * any stream exists.
     */
    @Override
    public void init(Context context) {
        LoggerHelper.e("init>>[context]>>直播初始化","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        this.context = context;
        inflater = LayoutInflater.from(context);
        dwLive =  DWLive.getInstance();
        player = new DWLivePlayer(context);
        player.setVolume(0,0);
        player.setOnPreparedListener(onPreparedListener);
        player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        player.setOnInfoListener(onInfoListener);
        player.setOnErrorListener(onErrorListener);
        Log.e("CCTime","(init:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") --->setInfoListener ------------"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
        view_ccplayer = (ViewGroup) inflater.inflate(R.layout.lv_layout_ccliving, null);
        view_ccdoc = (ViewGroup) inflater.inflate(R.layout.lv_layout_record_ccppt, null);
        cclive_playerView = (TextureView) view_ccplayer.findViewById(R.id.pc_live_play);
        cclive_playerView.setSurfaceTextureListener(surfaceTextureListener);
        remoteRender = (CCRTCRender) view_ccplayer.findViewById(R.id.svr_remote_render);
        localRender = (SurfaceViewRenderer) view_ccplayer.findViewById(R.id.svr_local_render);
        //播放容器
        cclive_docView = (DocView) view_ccdoc.findViewById(R.id.replay_docView);
        // White is the default background until a page change or a document load picks white or
        // black.
        DWLive.getInstance().changeDocBackgroundColor("#FFFFFF");//默认是白板的底色
        cclive_docView.setScrollable(false);
        cclive_docView.setDocViewListener(onDocViewListener);
        // Detaches the DocView from its inflated parent so bind can add it to the main container.
        // addView would fail for a child that still has a parent.
        view_ccdoc.removeAllViews();
    }

    /**
     * Shows loading, puts the document in the main container tagged "TAG_DOC" and the player in
     * the floating container, and wires the mic manager to the renderers, the player and the
     * views. The PPT arrows are then wired but hidden until page information arrives.
     */
    @Override
    public void bind(ViewBuilder viewBuilder) {
        viewBuilder.getContainerControl().showLoading();
        this.viewBuilder = viewBuilder;
        viewBuilder.getContainerMain().setTag("TAG_DOC");
        viewBuilder.getContainerMain().addView(cclive_docView);
        LoggerHelper.e("bind>>[viewBuilder]>>"+viewBuilder.getContainerMain().getWidth()+">>"+viewBuilder.getContainerMain().getHeight(),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        viewBuilder.getContainerSub().getView_living_container().addView(view_ccplayer);
        if(livingCCMicManager == null){
            livingCCMicManager = new LivingCCMicManager();
        }
        livingCCMicManager.initRtc(context,localRender,remoteRender,cclive_playerView,player,viewBuilder,cclive_docView);
        LoggerHelper.e("bind>>[viewBuilder]>>数据绑定","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        pptSwitchover();
        exchangePPTSwitchover(false);
    }

    @Override
    public void bindListener(DuiaLivingListener livingListener) {
        this.livingListener = livingListener;
    }

    @Override
    public DuiaLivingListener getListener() {
        return livingListener;
    }

    @Override
    public Object getCore() {
        return dwLive;
    }

    /**
     * Requires bind to have run, since it uses viewBuilder to install the control callback and the
     * touch and close listeners.
     */
    @Override
    public void process() {
        viewBuilder.getContainerControl().setActionCallBack(controlCallBack);
        initLivingAction();
    }

    @Override
    public void reloadVideoAndDoc() {
        // The document view is handed to the SDK again before the video reload, so both recover
        // together.
        DWLive.getInstance().setDWLivePlayDocView(cclive_docView);
        DWLive.getInstance().reloadVideo();
    }

    /**
     * Starts at 100 to match the first animation in hideLoading. Each count message replaces it
     * with the scaled value.
     */
    public int onLineCount = 100;

    /**
     * Teardown happens in two guarded blocks. If releasing the surface, renderers or document
     * throws, the player, the STK timer, the mic manager and the SDK are still stopped and
     * destroyed in the second block.
     */
    private void destroyPlayer() {
        try{
            surface.release();
            remoteRender.release();
            remoteRender = null;
            localRender.release();
            localRender = null;
            DWLive.getInstance().disConnectSpeak();
            if(cclive_docView != null){
                cclive_docView.setDocViewListener(null);
                if(cclive_docView.getWebView()!=null) cclive_docView.getWebView().release();
                cclive_docView.release();
                cclive_docView = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            if(player!=null){
                // The player is paused, stopped and reset before release. The SDK itself is
                // stopped and destroyed only afterwards.
                player.pause();
                player.stop();
                player.reset();
                player.release();
            }
            if(viewBuilder!=null&&viewBuilder.getSTKView()!=null){
                viewBuilder.getSTKView().cancleTimer();
            }
            if(livingCCMicManager!=null){
                livingCCMicManager.onDestory();
            }
            if(dwLive!=null){
                dwLive.stop();
                dwLive.onDestroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * In desktop-share mode the video always goes to the main container. Otherwise the main
     * container's tag picks the layout. The floating container is shown again, with toggle type 0,
     * unless currentFragmentMode is above 1 in portrait.
     */
    @Override
    public void resetLivingPlayUI() {
        if(!LVDataTransfer.getInstance().getDataBean().ifZMGX){
            if ("TAG_DOC".equals(viewBuilder.getContainerMain().getTag())){
                //xml中是视频播放器在上，如果是TAG_DOC标志的话，那么表明当时是视频在上
                //配置文件变更后，那么视频在下
                resetPlayUI();
            }else {
                //xml中是视频播放器在上，如果不是TAG_DOC标志的话，那么表明当时是PPT在上
                //配置文件变更后，那么PPT在上
                reversalPlayUI();
            }
            if(LVDataTransfer.getInstance().getDataBean().currentFragmentMode>1 && LivingUtils.isPortrait()){

            }else{
                viewBuilder.getContainerControl().setToggleTypeView(0);
                viewBuilder.getContainerSub().setVisibility(View.VISIBLE);
            }
        }else{
            reversalPlayUI();
        }
    }



    /**
     * A "TAG_VIDEO" main container switches back to document-in-main; any other tag switches to
     * video-in-main. In portrait with currentFragmentMode above 1, the floating container is then
     * hidden after its animation.
     */
    private void exchangeView() {
        if("TAG_VIDEO".equals(viewBuilder.getContainerMain().getTag())){
            resetPlayUI();
        }else{
            reversalPlayUI();
        }
        if(LVDataTransfer.getInstance().getDataBean().currentFragmentMode>1 && LivingUtils.isPortrait()){
            LoggerHelper.e("exchangeView>>[]>>3","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
            viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                @Override
                public void callback() {
                    viewBuilder.getContainerSub().setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Puts the document in the main container and the player in the floating one, tags main
     * "TAG_DOC" and shows the PPT controls and the ratio control. Both views are removed from
     * their old parents first, because each can sit in either container.
     */
    public void resetPlayUI(){
        try {
            exchangePPTSwitchover(true);
            if (ToolUtils.NonNull(viewBuilder)){
                viewBuilder.getContainerControl().GenOrCCRatioIsShow(View.VISIBLE);
            }
            view_ccplayer.setPadding(0,0,0,0);
            viewBuilder.getContainerMain().setTag("TAG_DOC");
            if(cclive_docView.getParent() instanceof ViewGroup){
                ((ViewGroup)cclive_docView.getParent()).removeView(cclive_docView);
            }
            if(view_ccplayer.getParent() instanceof ViewGroup){
                ((ViewGroup)view_ccplayer.getParent()).removeView(view_ccplayer);
            }
            cclive_docView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(cclive_docView);
            view_ccplayer.setVisibility(View.VISIBLE);
            viewBuilder.getContainerSub().getView_living_container().addView(view_ccplayer);
            if (viewBuilder.getContainerSub().getView_living_container().getChildAt(0) != null) {
                viewBuilder.getContainerSub().getView_living_container().getChildAt(0).setVisibility(View.VISIBLE);
            }
            viewBuilder.getContainerSub().getView_living_container().setVisibility(View.VISIBLE);
            /**
             * 把播放器和文档放回小窗口之后，比例方式重新设置，默认是16：9*/
            if(!LivingUtils.isPortrait()){
                // The ratio is reset to mode 2 only in landscape. In portrait the document keeps
                // its current sizing.
                ToolUtils.setRatioStatus(2,cclive_docView,viewBuilder.getContainerMain());
            }
            LoggerHelper.e("exchangeView>>[]>>"+cclive_docView.getWidth()+".."+cclive_docView.getHeight(),"",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Puts the player in the main container, sized from the stored video dimensions, and the
     * document in the floating one. It tags main "TAG_VIDEO", hides the PPT and ratio controls,
     * and always resets the ratio to mode 2.
     */
    public void reversalPlayUI(){

        try{
            exchangePPTSwitchover(false);
            if (ToolUtils.NonNull(viewBuilder)){
                viewBuilder.getContainerControl().GenOrCCRatioIsShow(View.GONE);
            }
            viewBuilder.getContainerMain().setTag("TAG_VIDEO");
            if(view_ccplayer.getParent() instanceof ViewGroup){
                ((ViewGroup)view_ccplayer.getParent()).removeView(view_ccplayer);
            }
            if(cclive_docView.getParent() instanceof ViewGroup){
                ((ViewGroup)cclive_docView.getParent()).removeView(cclive_docView);
            }
            view_ccplayer.setVisibility(View.VISIBLE);
            viewBuilder.getContainerMain().addView(view_ccplayer);
            ToolUtils.changeCCVideoSize(mVideoWidth, mVideoHeight, view_ccplayer);
            cclive_docView.setVisibility(View.VISIBLE);
            viewBuilder.getContainerSub().getView_living_container().addView(cclive_docView);
            if (viewBuilder.getContainerSub().getView_living_container().getChildAt(0) != null) {
                viewBuilder.getContainerSub().getView_living_container().getChildAt(0).setVisibility(View.VISIBLE);
            }
            viewBuilder.getContainerSub().getView_living_container().setVisibility(View.VISIBLE);

            /**
             * 把播放器和文档放回小窗口之后，比例方式重新设置，默认是16：9*/

            ToolUtils.setRatioStatus(2,cclive_docView,viewBuilder.getContainerMain());
            LoggerHelper.e("exchangeView>>[]>>"+cclive_docView.getWidth()+".." + cclive_docView.getHeight(),"",false,"直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Serialises a CCLoginMsgBean to JSON for the login's custom UA. userVip is 1 when
     * containAction(512) holds and 0 otherwise. The live flag is "public" for containAction(1),
     * "live" for containAction(2), and empty when neither holds. Platform is fixed at 1, and level
     * is the app channel value.
     */
    private String getCustomUa() {
        int appPlatValue = AppChannelUtil.getAppChannel(ContextHelper.getContext());
        CCLoginMsgBean ccLoginMsgBean = new CCLoginMsgBean();
        boolean isSVIP = LVDataTransfer.getInstance().getLvData().containAction(512);
        int userVip = 0;
        if (isSVIP){//VIP用户，userVip传1
            userVip = 1;
        }
        String courseRole = "";
         if (LVDataTransfer.getInstance().getLvData().containAction(1)){
             courseRole = "public";
         }else if (LVDataTransfer.getInstance().getLvData().containAction(2)){
             courseRole = "live";
        }

        ccLoginMsgBean.setUserVip(userVip);
        ccLoginMsgBean.setPlatform(1);
        ccLoginMsgBean.setLiveFlag(courseRole);
        ccLoginMsgBean.setLevel(appPlatValue);
        ccLoginMsgBean.setImeiCode(CollectionUtils.getDeviceId(ContextHelper.getContext()));
        ccLoginMsgBean.setAppType(LivingCreater.getInstance().appType);
        Gson gson = new Gson();
        String customUa = gson.toJson(ccLoginMsgBean);
        return customUa;
    }

    /**
     * Builds the LoginInfo and starts the login. The rest of the session continues in
     * dwLiveLoginListener. The STK start time is recorded first.
     */
    @Override
    public void startPlay() {

        STKCoreHelper.getInstance().setStartPlayTime();
        String customUa = getCustomUa();
        String playPwd = "";
        if(TextUtils.isEmpty(LVDataTransfer.getInstance().getLvData().play_pass)){
            playPwd = "";
        }else{
            playPwd = LVDataTransfer.getInstance().getLvData().play_pass;
        }
        LoginInfo loginInfo = new LoginInfo();

        // An empty username is replaced by the default nickname and written back. For
        // containAction(512) users the VIP suffix is added once and written back. The contains
        // check then stops a second call from adding it again.
        if(StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().username).equals("")){
            loginInfo.setViewerName(ChatResourceManager.DEFAULTNICKNAME);
            LVDataTransfer.getInstance().getLvData().username = ChatResourceManager.DEFAULTNICKNAME;
        }else if(LVDataTransfer.getInstance().getLvData().containAction(512)){
            if(!LVDataTransfer.getInstance().getLvData().username.contains(ChatResourceManager.VIP)){
                loginInfo.setViewerName(LVDataTransfer.getInstance().getLvData().username+ChatResourceManager.VIP);
                LVDataTransfer.getInstance().getLvData().username = LVDataTransfer.getInstance().getLvData().username+ChatResourceManager.VIP;
            }else{
                loginInfo.setViewerName(LVDataTransfer.getInstance().getLvData().username);
            }
        }else{
            loginInfo.setViewerName(LVDataTransfer.getInstance().getLvData().username);
        }
        // With login type "2" the encrypted user id is used as the viewer token. If that is empty,
        // as for user id 0 or -1, or with any other login type, the play password is used instead.
        if ("2".equals(LivingUtils.getCCLoginType(ContextHelper.getContext()))) {
            String viewerToken = getViewerToken();
            if (!TextUtils.isEmpty(viewerToken)) {
                loginInfo.setViewerToken(viewerToken);
            }else {
                loginInfo.setViewerToken(playPwd);
            }
        }else {
            loginInfo.setViewerToken(playPwd);
        }
        loginInfo.setViewerCustomUa(customUa);
        loginInfo.setGroupId(LVDataTransfer.getInstance().getLvData().groupId);
        loginInfo.setRoomId(LVDataTransfer.getInstance().getLvData().liveId);
        loginInfo.setUserId("YOUR_CC_USER_ID");
        dwLive.setDWLiveLoginParams(dwLiveLoginListener,loginInfo);
        Log.e("CCTime","(startLogin:"+Thread.currentThread().getStackTrace()[2].getLineNumber()+") ---> ------------"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
        dwLive.startLogin();
        LoggerHelper.e("startPlay>>[RoomId]>>开始播放","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
    }

    /*获取Token*/
    private String getViewerToken(){
        // User ids 0 and -1 count as no user and give an empty token. Any other id is turned into
        // its decimal string and encrypted with LivingUtils.DESEncrypt.
        int userId = LVDataTransfer.getInstance().getLvData().userID;
        if(userId == 0 || userId == -1){
            return "";
        }else{
            String userTokenTemp = String.valueOf(userId);
            String token = LivingUtils.DESEncrypt(userTokenTemp, "YOUR_DES_KEY");
            return token;
        }
    }

    @Override
    public void onStop() {
        LoggerHelper.e("onStop>>[]>>onstop","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
    }

    /**
     * After destroyPlayer, the references are nulled and the orientation listener is disabled.
     * Callbacks that still arrive find player and dwLive null.
     */
    @Override
    public void onDestory() {
        destroyPlayer();
        if(livingTongjiPresenter!=null) livingTongjiPresenter.onDestroy();
        onDocViewListener = null;
        livingPlayerFirstStart = null;
        player = null;
        dwLive = null;
        if (myOrientoinListener!=null) myOrientoinListener.disable();
        LoggerHelper.e("onDestory>>[]>>页面销毁","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void phoneBussy(String s) {
        LoggerHelper.e("phoneBussy>>[]>>电话过来或者铃声响起:"+s,"",false,"直播电话DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        // Phone-state changes go to the mic manager, which must already exist from bind.
        livingCCMicManager.setSpeakPhoneBussy();
    }

    @Override
    public void phoneIdle() {
        LoggerHelper.e("phoneIdle>>[]>>电话空闲","",false,"直播电话DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        livingCCMicManager.setSpeakPhoneIdle();
    }

    @Override
    public void headsetDiscon() {
        LoggerHelper.e("headsetDiscon>>[]>>耳机断开","",false,"直播耳机DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
        // Only the mic manager's headset flag is updated. Bluetooth changes below are just logged.
        livingCCMicManager.headsetAvailable = false;
    }

    @Override
    public void headsetcon() {
        livingCCMicManager.headsetAvailable = true;
        LoggerHelper.e("headsetcon>>[]>>耳机接入","",false,"直播耳机DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
    }

    @Override
    public void bluetoothDiscon() {
        LoggerHelper.e("bluetoothDiscon>>[]>>蓝牙耳机断开","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
    }

    @Override
    public void bluetoothCon() {
        LoggerHelper.e("bluetoothCon>>[]>>蓝牙耳机连接","",false,"直播DuiaLivingCCKit>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + "");
    }



    LivingTongjiPresenter livingTongjiPresenter;
    /**
     * A touch on the floating container is ignored once the stream has ended. The listener returns
     * false, so the container's own handling still receives the event.
     */
    private void initLivingAction() {
        viewBuilder.getContainerSub().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(!LVDataTransfer.getInstance().getDataBean().isLivingEnd){

                    if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                        //监测连续双击事件
                        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);

                        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                        if (mHits[mHits.length - 1] - mHits[0] < 300) {//双击判定时间范围
                            exchangeView();
                        }else{
                            viewBuilder.getContainerSub().changeCloseState();
                        }
                    }
                }
                return false;
            }
        });

        viewBuilder.getContainerSub().getView_living_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("LivingSubContainerView","隐藏小窗口2:");
                // Closing hides the floating container, then sets toggle type 1 when video is in
                // the main container and 2 otherwise, so the toggle button shows what can be
                // brought back.
                viewBuilder.getContainerSub().hideView(new LivingSubContainerView.animationListener() {
                    @Override
                    public void callback() {
                        viewBuilder.getContainerSub().setVisibility(View.GONE);
                    }
                });
                if(viewBuilder.getContainerMain().getTag() == "TAG_VIDEO"){
                    viewBuilder.getContainerControl().setToggleTypeView(1);
                }else{
                    viewBuilder.getContainerControl().setToggleTypeView(2);
                }
            }
        });
    }
    boolean mDanceOver = false;
    boolean startDance = false;
    boolean danceHaveValue = false;
    /**
     * Called first by hideLoading with 100 (isFirst) and afterwards with real counts. A first call
     * is skipped once a real count has arrived. Only one animation runs: startDance blocks further
     * real counts until the 2-second timer writes onLineCount and sets mDanceOver. After that,
     * counts are set as text directly.
     */
    private void DanceNum(int newValue,boolean isFirst) {
        if(!isFirst){
            danceHaveValue = true;
        }else{
            if(danceHaveValue){
                return;
            }
        }
        viewBuilder.getTv_online_count().setDuration(1000);
        if(mDanceOver){

             viewBuilder.getTv_online_count().setText(""+newValue);
        }else{
            if(startDance){
                return;
            }
            if(!isFirst){
                startDance = true;
            }
             viewBuilder.getTv_online_count().dance(newValue);

            /**
             * 在线人数动画的开始与停止*/

            ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                viewBuilder.getTv_online_count().setText(""+ onLineCount);
                mDanceOver = true;
            },2,TimeUnit.SECONDS);
        }


    }

    boolean mDocLoadComplete = false;
    boolean mLiveLoadComplete = false;
    boolean firstInitOver = false;
    /**
     * For example, if the document reports first, mDocLoadComplete is true but mLiveLoadComplete
     * is still false, so nothing happens. The first rendered frame then completes the pair.
     * Desktop share (ifZMGX) skips the wait. On success the content is shown, sound is unmuted and
     * firstInitOver is set.
     */
    public void hideLoading(){
        if(mLiveLoadComplete && mDocLoadComplete || LVDataTransfer.getInstance().getDataBean().ifZMGX){
            firstInitOver = true;
            viewBuilder.getContainerControl().showContent();

            if(viewBuilder.getmRoot() != null){
                viewBuilder.getmRoot().showContent();
            }

            if(player != null) {
                player.setVolume(1, 1);
            }

            // Both flags are cleared after success, so the pair must be reported again before this
            // block runs a second time.
            mDocLoadComplete = false;
            mLiveLoadComplete = false;
            DanceNum(100, true);

            myOrientoinListener = new MyOrientoinListener(context);
            myOrientoinListener.enable();


        }
    }
    LivingPlayerFirstStartImpl livingPlayerFirstStart;
    @Override
    public void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStart) {
        this.livingPlayerFirstStart = livingPlayerFirstStart;
    }

    /**
     * Finishes the watch-time request and destroys the presenter without nulling it.
     */
    @Override
    public void dofinishAtFirst() {
        if(livingTongjiPresenter!=null){
            livingTongjiPresenter.dofinishRequestViedo();
            livingTongjiPresenter.onDestroy();
        }
    }


    /**
     * Two slots: the older and the newer touch-release time, compared against 300 ms.
     */
    long[] mHits = new long[2];// 用于监测双击事件

    /**
     * mUserPPTPageNum is the zero-based page the viewer sees, and mTeacherPPTPageNum is the
     * teacher's page from onPageChange. The label shows each plus one.
     */
    int mUserPPTPageNum = 0;
    int mTeacherPPTPageNum = 0;
    String mDocId;
    int mDocTotalPage;
    /**
     * True while the viewer is in free mode after manual paging, false while following the
     * teacher.
     */
    boolean mChangeDocModeType = false;
    /**
     * If any control view is missing, no click handlers are attached. Each button uses
     * throttleFirst(800 ms), so repeated taps within 800 ms count once. Every click restarts the
     * control layer's timer.
     */
    private void pptSwitchover() {
        /*判断是不是ppt去更新一些图标以及显示的位置*/
        if(viewBuilder==null||viewBuilder.getContainerControl()==null||viewBuilder.getContainerControl().getPPTNumView()==null||viewBuilder.getContainerControl().getIvLivingPptLeftClickL()==null||viewBuilder.getContainerControl().getIvLivingPptRightClickL()==null||viewBuilder.getContainerControl().getIvLivingPptLocation()==null){
            return;
        }
        RxView.clicks(viewBuilder.getContainerControl().getIvLivingPptLeftClickL())
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewBuilder.getContainerControl().startTimer();
                        // For example, with the viewer on page index 1, the left arrow fades to
                        // alpha 0 because the move lands on the first page. Index 1 becomes 0 and
                        // the SDK switches to free mode on that page. At index 0 the click does
                        // nothing.
                        if(mUserPPTPageNum<=0){
                            return;
                        }
                        if(mUserPPTPageNum<=1){
                            viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setAlpha(0.0f);
                        }else{
                            viewBuilder.getContainerControl().getIvLivingPptRightClickL().setAlpha(1.0f);
                        }
                        --mUserPPTPageNum;
                        DWLive.getInstance().changeDocModeType(DWLive.DocModeType.FREE_MODE);//切换成自由模式

                        mChangeDocModeType = true;
                        DWLive.getInstance().changePageTo(mDocId,mUserPPTPageNum);
                        setPPTNumCurrent(mUserPPTPageNum==mTeacherPPTPageNum);//高亮

                        viewBuilder.getContainerControl().showLocationGuide();
                    }
                });
        RxView.clicks(viewBuilder.getContainerControl().getIvLivingPptRightClickL())
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewBuilder.getContainerControl().startTimer();
                        // For example, with 10 pages and the viewer on index 8, 8 >= 9 is false,
                        // so the move goes ahead. 8 >= 8 fades the right arrow, and the page
                        // becomes 9, the last one. At index 9 the click returns early.
                        if(mUserPPTPageNum>=mDocTotalPage-1){
                            return;
                        }
                        if(mUserPPTPageNum>=mDocTotalPage-2){
                            viewBuilder.getContainerControl().getIvLivingPptRightClickL().setAlpha(0.0f);
                        }else{
                            viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setAlpha(1.0f);
                        }
                        ++mUserPPTPageNum;
                        DWLive.getInstance().changeDocModeType(DWLive.DocModeType.FREE_MODE);//切换成自由模式

                        mChangeDocModeType = true;
                        DWLive.getInstance().changePageTo(mDocId,mUserPPTPageNum);
                        // The label is highlighted only when the viewer's page is the teacher's
                        // page.
                        setPPTNumCurrent(mUserPPTPageNum==mTeacherPPTPageNum);

                        viewBuilder.getContainerControl().showLocationGuide();
                    }
                });
        RxView.clicks(viewBuilder.getContainerControl().getIvLivingPptLocation())
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewBuilder.getContainerControl().startTimer();
                        // Returns to follow mode on the teacher's page. The arrows are re-shown,
                        // then the left one faded on the first page and the right one on the last.
                        // For example, with 10 pages and the teacher on index 9, 9 > 8 fades the
                        // right arrow.
                        mUserPPTPageNum = mTeacherPPTPageNum;//定位至老师所在页
                        DWLive.getInstance().changeDocModeType(DWLive.DocModeType.NORMAL_MODE);//切换成跟随模式
                        mChangeDocModeType = false;
                        setPPTNumCurrent(true);
                        viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setAlpha(1.0f);
                        viewBuilder.getContainerControl().getIvLivingPptRightClickL().setAlpha(1.0f);
                        if(mUserPPTPageNum<1){
                            viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setAlpha(0.0f);
                        }
                        if(mUserPPTPageNum>mDocTotalPage-2){
                            viewBuilder.getContainerControl().getIvLivingPptRightClickL().setAlpha(0.0f);
                        }
                    }
                });
    }
    /**
     * The number is zero-based, so one is added for display. For example, index 4 of 12 gives "5 /
     * 12". When the page is current, the colour span covers characters 0 to 1, which is just "5".
     */
    private void setPPTNumCurrent(boolean isCurr){
        if(isCurr){
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString str1 = new SpannableString((mUserPPTPageNum+1) + " / " + mDocTotalPage);
            ForegroundColorSpan span1 = new ForegroundColorSpan(context.getResources().getColor(R.color.lv_cl_47c88a));
            str1.setSpan(span1, 0, String.valueOf((mUserPPTPageNum+1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(str1);
            viewBuilder.getContainerControl().getPPTNumView().setText(builder, TextView.BufferType.SPANNABLE);
        }else{
            viewBuilder.getContainerControl().getPPTNumView().setText((mUserPPTPageNum+1) + " / " + mDocTotalPage);
        }
    }
    /**
     * Runs on the main thread. The arrows and location button are shown only for more than one
     * page, with isShow true and outside desktop share, and their alpha is set from the current
     * page. Otherwise they become invisible. The page label is hidden only when isShow is false,
     * so a one-page document keeps its label.
     */
    private void exchangePPTSwitchover(final boolean isShow) {
        /*判断是不是ppt去更新一些图标以及显示的位置*/
        if(viewBuilder==null||viewBuilder.getContainerControl()==null||viewBuilder.getContainerControl().getPPTNumView()==null||viewBuilder.getContainerControl().getIvLivingPptLeftClickL()==null||viewBuilder.getContainerControl().getIvLivingPptRightClickL()==null||viewBuilder.getContainerControl().getIvLivingPptLocation()==null){
            return;
        }
        ThreadPoolHelper.Companion.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(mDocTotalPage>1 && isShow && !LVDataTransfer.getInstance().getDataBean().ifZMGX){
                    viewBuilder.getContainerControl().getPPTNumView().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptRightClickL().setVisibility(View.VISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptLocation().setVisibility(View.VISIBLE);

                    viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setAlpha(mUserPPTPageNum<=0?0f:1.0f);
                    viewBuilder.getContainerControl().getIvLivingPptRightClickL().setAlpha((mUserPPTPageNum<mDocTotalPage-1)?1.0f:0f);
                }else{
                    viewBuilder.getContainerControl().getIvLivingPptLeftClickL().setVisibility(View.INVISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptRightClickL().setVisibility(View.INVISIBLE);
                    viewBuilder.getContainerControl().getIvLivingPptLocation().setVisibility(View.INVISIBLE);

                    if(!isShow){
                        viewBuilder.getContainerControl().getPPTNumView().setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

}
