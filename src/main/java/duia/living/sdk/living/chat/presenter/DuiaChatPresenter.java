/*
 * Sends chat messages typed by the local user and turns incoming gift messages into on-screen gift
 * notices for the live room. sendMessage hands the text to DuiaChatModel for a check. A message
 * that passes goes to sendNormalMessage, which reports it, syncs a gift count and forwards it
 * through the ChatKitProxy built from the living kit. A message that fails goes to sendBadMessage,
 * which only decorates it and shows it in the local bottom chat view. Room flags, user data and
 * the running gift total are read from and written to the shared LVDataTransfer singleton, and
 * init runs a LivingDataChain over the view and data builders.
 */
package duia.living.sdk.living.chat.presenter;

import android.graphics.drawable.Drawable;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.SpUtils;
import com.google.gson.Gson;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.init.LivingCreater;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.kit.ChatKitProxy;
import duia.living.sdk.living.chat.kit.ChatKitTools;
import duia.living.sdk.living.chat.kit.IChatKitStragety;
import duia.living.sdk.living.chat.model.DuiaChatModel;
import duia.living.sdk.living.chat.view.DuiaBottomChatView;
import duia.living.sdk.living.play.bean.CCLoginMsgBean;
import duia.living.sdk.living.play.chain.LivingDataChain;
import duia.living.sdk.living.play.manager.LivingGiftNoticeManager;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DuiaChatPresenter {
    private DuiaChatModel mModel;
    /**
     * Outgoing path: every message that passes the model check is sent through this strategy,
     * which wraps the DuiaLivingKitProxy given to the constructor.
     */
    private IChatKitStragety chatKit;
    ViewBuilder viewBuilder;
    public DuiaChatPresenter(DuiaLivingKitProxy livingKit) {
        mModel = new DuiaChatModel();
        chatKit = new ChatKitProxy(livingKit);
        // Gift drawables keyed by the full gift message text; treatGiftShow looks them up with
        // message.getMessage().toString(), so a key must match that text exactly.
        mapgift = ChatResourceManager.get().getCompressGiftMap();
    }

    public void init(ViewBuilder viewBuilder, DataBuilder  dataBuilder) {
        this.viewBuilder=viewBuilder;
        // Builds a fresh data chain on each call and starts it with a null input; the chain gets
        // the same view and data builders that this presenter keeps.
        LivingDataChain chain = new LivingDataChain();
        chain.init(viewBuilder, dataBuilder);
        chain.proceed(null);
        spUtils=new SpUtils(ContextHelper.getContext(), "living_sp");

    }
    SpUtils spUtils;
    public void sendMessage(final DuiaBottomChatView chatView, final DuiaChatMessage message, final int num, final ChatContract.ChatSendCallBack chatSendCallBack) {

        LivingVodBean livingVodBean=LVDataTransfer.getInstance().getLvData();
        // Action flag 1 is the same flag that makes getCustomUa report "public"; the model
        // receives it as 1 or 0.
        int isPublicClass= livingVodBean.containAction(1) ? 1 : 0;
        // The check result decides the route: onSuccess sends the message for real, while onFailed
        // only echoes it into the local chat view.
        mModel.checkMessage(isPublicClass, message, new DuiaChatModel.checkMsgCallback() {
            @Override
            public void onSuccess(DuiaChatMessage msg) {
                sendNormalMessage(msg, num, chatSendCallBack);


            }

            @Override
            public void onFailed(DuiaChatMessage message) {
                sendBadMessage(chatView, message, num, chatSendCallBack);
             }
        });
    }

    private void sendNormalMessage(DuiaChatMessage message, int num, ChatContract.ChatSendCallBack chatSendCallBack) {
                //发送消息
        if(LVDataTransfer.getInstance().getDataBean().isRoomMute){
            ToastHelper.show( LVDataTransfer.getInstance().getDataBean().isSkinStatus, "老师禁止聊天");
            return;
        }
        if (null != chatSendCallBack) {
            // A third argument of false marks a normal send; sendBadMessage passes true in the
            // same call.
            chatSendCallBack.sendMsgCallBack(message, true, false);
        }

        // The gift count is synced only when num is positive and a teacher id exists; both ids are
        // parsed from the shared live data, and courseId goes through string conversion first.
        if (num > 0&&!StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().teacherId).equals("")) {
            mModel.sendGiftNumSyncRemote(Integer.parseInt(LVDataTransfer.getInstance().getLvData().teacherId), Integer.parseInt(""+LVDataTransfer.getInstance().getLvData().courseId), num);
        }
        // The callback has already run, so the caller sees the message before chatKit handles it.
        chatKit.sendMessage(message);


    }

    private void sendBadMessage(DuiaBottomChatView chatView, DuiaChatMessage message, int num, ChatContract.ChatSendCallBack chatSendCallBack) {

        // With action flag 64 the message becomes chat type 2 and carries the JSON profile from
        // getCustomUa; otherwise it becomes type 1 and both its text and rich text are replaced by
        // what ChatKitTools builds from the text.
        if(LVDataTransfer.getInstance().getLvData().containAction(64)){

            message.setChatType(2);
            message.setCCCustomUa(getCustomUa());
        }else {
            message.setChatType(1);
            String richText=ChatKitTools.onSendText(message.getStrText());
            message.setStrRich(richText);
            message.setStrText(richText);
        }

        // With flag 512, which getCustomUa treats as VIP, the VIP marker is appended to the user
        // name to form the sender name.
        if(LVDataTransfer.getInstance().getLvData().containAction(512)){
            message.setSendName(LVDataTransfer.getInstance().getLvData().username + ChatResourceManager.VIP);
        }

        // Marked as the user's own message; it is reported with the third flag true and then shown
        // only in chatView, never handed to chatKit.
        message.setUserRole("self");
        if (null != chatSendCallBack) {
            chatSendCallBack.sendMsgCallBack(message, true, true);
        }
        message.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);//设置头像
        chatView.onBottomHaveMessage(message);

    }


    /**
     * 构建CC结构消息体
     */
    private String getCustomUa() {
        // The platform code sent in the profile is fixed at 1.
        int type=1;
        int appChannel= AppChannelUtil.getAppChannel(ContextHelper.getContext());
        CCLoginMsgBean CCLoginMsgBean = new CCLoginMsgBean();
        LivingVodBean livingVodBean=LVDataTransfer.getInstance().getLvData();
        boolean isVip= livingVodBean.containAction(512);

        // Flag 1 wins over flag 2; with neither flag, liveFlag stays an empty string.
        String liveFlag="";
        if(livingVodBean.containAction(1)){
            liveFlag="public";
        }else  if(livingVodBean.containAction(2)){
            liveFlag="live";
        }
        CCLoginMsgBean.setUserVip(isVip?1:0);
        CCLoginMsgBean.setPlatform(type);
        CCLoginMsgBean.setLiveFlag(liveFlag);//非公开课为：live，公开课为 public
        // The level field carries the app channel value read from the context.
        CCLoginMsgBean.setLevel(appChannel);

        CCLoginMsgBean.setImeiCode(CollectionUtils.getImeiCode(ContextHelper.getContext()));

        CCLoginMsgBean.setAppType(LivingCreater.getInstance().appType);
        // Serialized with Gson defaults, so the JSON keys follow CCLoginMsgBean's field names.
        Gson gson = new Gson();
        String customUa = gson.toJson(CCLoginMsgBean);
        return customUa;
    }

    Map<String, Drawable> mapgift;

    //礼物消息组装并展示
    public  void treatGiftShow(final DuiaChatMessage message, final ViewBuilder viewBuilder){
        try {
            //历史消息不插入礼物动画
            if(message.getHistoryType()){
                return;
            }
            LivingSendGiftEntity livingSendGiftEntity = new LivingSendGiftEntity();
                // Only message type 1 is treated as a gift; any other type leaves the method with
                // no effect.
                if (message.getMsgType() == 1) {

                    if (mapgift != null && message.getMessage() != null) {
                        Drawable drawable =  mapgift.get(message.getMessage().toString());
                        if (drawable!= null) {
                            livingSendGiftEntity.setGiftDrawable(drawable);
                        }
                    }

                    livingSendGiftEntity.setUsername(message.getSendName());
                    livingSendGiftEntity.setHeadImg(message.getHeadImg());
                    LoggerHelper.e("treatGiftShow>>[message, viewBuilder]>>"+message.getHeadImg(), "", false,"头像DuiaChatPresenter>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    livingSendGiftEntity.setGiftNum(message.getGiftNum());
                    if (message.getMessage() != null) {
                        // The display name strips the gift wrapper, so "【礼物_鲜花】" becomes "鲜花". The
                        // drawable is then looked up again with the full text and set, replacing
                        // the one chosen above.
                        livingSendGiftEntity.setGiftName(message.getMessage().toString().replace("【礼物_", "").replace("】", ""));
                        livingSendGiftEntity.setGiftDrawable(mapgift.get(message.getMessage().toString()));

                    }
                    //就放入礼物展示


                    LivingGiftNoticeManager.produceGift(livingSendGiftEntity, new LivingGiftNoticeManager.NotiGiftShowLisenter() {

                        @Override
                        public void showGift(LivingSendGiftEntity livingSendGiftEntity) {
                            //显示插入礼物逻辑
                            if( viewBuilder != null) {
                                // Each gift passed to showGift adds its count to the room total in
                                // the shared data bean, so the total grows when showGift runs.
                                LVDataTransfer.getInstance().getDataBean().currentGiftNum += livingSendGiftEntity.giftNum;
                                if (viewBuilder.getGiftCountView() != null) {
                                    // Totals above 9999 are shown in units of ten thousand,
                                    // rounded down by integer division: 12345 becomes "1万+", while
                                    // 9999 stays "9999".
                                    if (LVDataTransfer.getInstance().getDataBean().currentGiftNum > 9999) {
                                        viewBuilder.getGiftCountView().setText(LVDataTransfer.getInstance().getDataBean().currentGiftNum / 10000 + "万+");
                                    } else {
                                        viewBuilder.getGiftCountView().setText(LVDataTransfer.getInstance().getDataBean().currentGiftNum + "");
                                    }
                                }

                            }

                            if(viewBuilder != null && viewBuilder.getOtherAnimView() != null) {


                                // The next gift is resumed only after this animation ends, through
                                // the callback below.
                                viewBuilder.getOtherAnimView().showSendGift(livingSendGiftEntity, new LivingOtherAnimView.LivingGiftStateLisenter() {
                                    @Override
                                    public void giftAnimEndCallback() {
                                        // Waits 300 ms after the animation ends before calling
                                        // resumeGift(1); the disposable handed back is ignored, so
                                        // this delay is not cancelled here.
                                        ClickHelper.delay(TimeUnit.MILLISECONDS, 300L, new ClickHelper.DisposableListener() {
                                            @Override
                                            public void getDisposable(Disposable disposable) {

                                            }
                                        }, new BaseClickHelper.DelayListener() {
                                            @Override
                                            public void onDelay(Long obj) {
                                                LivingGiftNoticeManager.resumeGift(1);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
        } catch (Exception e) {
            // Any exception while building or showing a gift is only printed, and the caller gets
            // no signal.
            e.printStackTrace();
        }
    }




}
