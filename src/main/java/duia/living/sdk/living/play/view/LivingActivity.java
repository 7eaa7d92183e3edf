/*
 * Runs the live room screen. onCreate first parses the lesson parameters into the shared
 * LVDataTransfer, inflates the layout, and wires the side pager and scoring fragment. Only after
 * that does it create the presenter, the mic and menu callbacks, the chat presenter and the start
 * calls. viewBuilder and chatInputView are assigned only in initViewBuilder, so that method must
 * have run by the time presenter.init() returns. All chat, whether from the kit, the bottom view
 * or the viewer's own sends, enters one chat pool. Lifecycle events go to the presenter, and
 * onDestroy releases the service, pool, input and views.
 */
package duia.living.sdk.living.play.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.tool_core.helper.ToastHelper;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import duia.living.sdk.core.dialog.RedPacketPresenterProvider;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.keep.PlayerService;
import duia.living.sdk.core.model.RedpacketStatusEntity;
import duia.living.sdk.core.net.LivingBaseModel;
import duia.living.sdk.core.net.LivingMVPModelCallbacks;
import duia.living.sdk.core.view.control.ContorlActionCallBack;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.widget.GoodsListBottomSheet;
import duia.living.sdk.core.widget.LivingDancingNumberView;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.stk.STKView;
import duia.living.sdk.living.chat.kit.LivingChatHandlerMsgCallback;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.kit.LivingChatPoolManager;
import duia.living.sdk.living.chat.presenter.DuiaChatPresenter;
import duia.living.sdk.living.chat.view.DuiaBottomChatView;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.presenter.DuiaLivingPresenter;

/**
 * The live room: opened by APPLivingVodHelper with the lesson's parameters as JSON. It builds the
 * room's views, and its presenter logs the kit in to the room and plays it; chat messages go
 * through the chat pool into the chat list, and the chat input sends through the chat presenter. Its red-packet entry (shown when the lesson has red
 * packets) opens the room's packet, its goods entry the room's goods sheet. Beside the video, the chat and the scoring tab are the side pager's pages; the chat
 * input's bottom menu calls the room's actions; the keep-alive service runs while the room is open.
 */
public class LivingActivity extends DActivity implements DuiaLivingView, DuiaBottomChatView {
    DuiaLivingPresenter presenter;
    DuiaChatPresenter chatPresenter;
    DuiaChatInputView chatInputView;
    ViewBuilder viewBuilder;
    LivingRedPacketDialog livingRedPacketDialog;
    GoodsListBottomSheet goodsSheet;
    DuiaChatMessageView chatMessageView;
    /**
     * Created with the activity, so onCreate can connect it to the chat list before the presenter
     * exists.
     */
    final LivingChatPoolManager chatPoolManager = new LivingChatPoolManager();
    LivingSideViewPager sidePager;
    /** The side pager's two pages are its own children (the chat and the scoring tab's holder), kept while the room lives. */
    final PagerAdapter sidePages = new PagerAdapter() {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object page) {
            // instantiateItem returns the page view itself, so identity is the whole test.
            return view == page;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 maps to lv_chat_message and any other position to lv_living_mark; nothing
            // is inflated or added, both views are only found.
            return container.findViewById(position == 0 ? R.id.lv_chat_message : R.id.lv_living_mark);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: every later getLvData() and getDataBean() read in this class depends on
        // these parsed parameters.
        LVDataTransfer.getInstance().setLvData(getIntent().getStringExtra(APPLivingVodHelper.EXTRA_PARAMS));
        // onDestroy sets this back to false.
        LVDataTransfer.getInstance().getDataBean().livingIsShow = true;
        setContentView(R.layout.lv_activity_living);
        View redpacket = findViewById(R.id.lv_red_packet_entry);
        // The entry shows only when showRedpacket is 1; 0 or any other value hides it.
        redpacket.setVisibility(LVDataTransfer.getInstance().getLvData().showRedpacket == 1 ? View.VISIBLE : View.GONE);
        redpacket.setOnClickListener(v -> checkRedpacketStatus());
        // The entry view is also published in the shared data bean.
        LVDataTransfer.getInstance().getDataBean().redpacketCl = redpacket;
        findViewById(R.id.living_goods_cl).setOnClickListener(v -> showGoods());
        chatMessageView = findViewById(R.id.lv_chat_message);
        // chatHandlerMsgCallback reads chatPresenter and viewBuilder only when the pool calls it,
        // not at registration, so it can be handed over before either is assigned.
        chatPoolManager.doFirstComming(chatHandlerMsgCallback, chatMessageView.getViewManager());
        sidePager = findViewById(R.id.lv_side_pager);
        sidePager.setAdapter(sidePages);
        // Only on a fresh start: after a recreation, the fragment manager restores the scoring
        // fragment itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            // The fragment's callback scrolls the side pager back to the chat page (item 0) with
            // animation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lv_living_mark, LivingMarkFragment.newInstance(true, () -> sidePager.setCurrentItem(0, true)))
                    .commit();
        }
        presenter = new DuiaLivingPresenter(this, this);
        presenter.init();
        // chatInputView is assigned only in initViewBuilder, so this line needs that method to
        // have run during the presenter's setup above.
        chatInputView.getBmc_layout().setBottomPopCallBack(this::onMenuFunction);
        // getLivingKit() is evaluated once here, so the mic button keeps calling the kit that
        // exists at this moment.
        chatInputView.getBmc_layout().setOnMicCallBack(presenter.getLivingKit()::onUpMic);
        // keeps the app alive while the room plays in the background; its notification leads back here
        startService(new Intent(this, PlayerService.class));
        // The chat presenter is built on the same kit instance that the mic button uses.
        chatPresenter = new DuiaChatPresenter(presenter.getLivingKit());
        // A fresh DataBuilder, so its configuration is null unless the chat presenter sets one.
        chatPresenter.init(viewBuilder, new DataBuilder());
        chatInputView.bindSendListener(this::send);
        // Processing and starting come last, after the pool, callbacks, service and chat presenter
        // are in place.
        presenter.process();
        presenter.start();
    }

    /**
     * The bottom menu's functions: consult (10) goes to the app's consultant through the room's outward broadcast, quiz (13),
     * score (16, the scoring page beside the chat) and datum (23) to the room's actions. Share (14, 19), outline (15), course
     * (11) and night (24) have no page in this build.
     */
    void onMenuFunction(int function) {
        // viewBuilder.getContainerControl() must be non-null here; the action callback itself may
        // be null, which only the non-consult functions care about.
        ContorlActionCallBack actions = viewBuilder.getContainerControl().getActionCallBack();
        if (function == 10) {
            // setPackage keeps the broadcast inside this app; the extra location=consult travels
            // with it.
            sendBroadcast(new Intent("duia.living.outside.JUMP_CONSULTATION").setPackage(getPackageName()).putExtra("location", "consult"));
        } else if (actions == null) {
            // Without an action callback every function but 10 is ignored; codes not listed below
            // fall through and do nothing either.
            return;
        } else if (function == 13) {
            actions.onQuiz();
        } else if (function == 16) {
            actions.onTeacherMark();
        } else if (function == 23) {
            actions.onData();
        }
    }

    /** The chat input's message (or gift) goes through the chat presenter; the viewer's own message shows in the chat. */
    private void send(String text, int giftNum, ChatContract.ChatSendCallBack callBack) {
        // The same text fills both the plain and the rich field; the name and picture come from
        // the lesson's parameters, so the message carries the viewer's identity.
        DuiaChatMessage message = new DuiaChatMessage();
        message.setStrText(text);
        message.setStrRich(text);
        message.setSendName(LVDataTransfer.getInstance().getLvData().username);
        message.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
        message.setGiftNum(giftNum);
        // A caller's own callback replaces ownMessage, and then this class does not add the
        // message to the chat itself.
        chatPresenter.sendMessage(this, message, giftNum, callBack != null ? callBack : ownMessage);
    }

    /** A message that passed the check shows here; one that did not comes back through onBottomHaveMessage. */
    private final ChatContract.ChatSendCallBack ownMessage = (message, success, badMessage) -> {
        // A failed send, or one flagged as a bad message, is left out of the chat.
        if (success && !badMessage) chatPoolManager.addMessageToPool(message);
    };

    @Override
    public void onBottomHaveMessage(DuiaChatMessage message) {
        // Bottom-view messages enter the same pool as the kit's, so the chat list has a single
        // source.
        chatPoolManager.addMessageToPool(message);
    }

    @Override
    public ViewBuilder initViewBuilder() {
        // Each call builds a new ViewBuilder and replaces the field; the caller receives the same
        // object that the rest of the class uses.
        viewBuilder = new ViewBuilder();
        // Root and main view are both the lv_root layout.
        viewBuilder.setmRoot((LvRootStateLayout) findViewById(R.id.lv_root));
        viewBuilder.setViewMain((LvRootStateLayout) findViewById(R.id.lv_root));
        viewBuilder.setContainerMain((LivingMainContainerView) findViewById(R.id.lv_container_main));
        viewBuilder.setContainerSub((LivingSubContainerView) findViewById(R.id.lv_container_sub));
        viewBuilder.setContainerControl((LivingControlView) findViewById(R.id.lv_container_control));
        viewBuilder.setTv_online_count((LivingDancingNumberView) findViewById(R.id.tv_online_count));
        viewBuilder.setTv_online_count_tv(findViewById(R.id.tv_online_count_tv));
        viewBuilder.setSTKView((STKView) findViewById(R.id.living_stk_rl));
        viewBuilder.setOtherAnimView((LivingOtherAnimView) findViewById(R.id.lv_other_anim));
        // sidePager is already set, because onCreate assigns it before it creates the presenter.
        viewBuilder.setViewPager(sidePager);
        viewBuilder.iv_living_goods = findViewById(R.id.iv_living_goods);
        viewBuilder.living_goods_cl = findViewById(R.id.living_goods_cl);
        chatInputView = findViewById(R.id.lv_chat_input);
        viewBuilder.setView_chatinput(chatInputView);
        // The chat input is also published in the shared data bean.
        LVDataTransfer.getInstance().getDataBean().chatInputView = chatInputView;
        // chatMessageView was found in onCreate before the presenter existed, so it is ready by
        // the time this runs.
        chatMessageView.setViewBuilder(viewBuilder);
        return viewBuilder;
    }

    @Override
    public void onHaveMessage(DuiaChatMessage message) {
        chatPoolManager.addMessageToPool(message);
    }

    @Override
    public void clearDatas() {
        chatPoolManager.clearLastMsgs();
    }

    private final LivingChatHandlerMsgCallback chatHandlerMsgCallback = new LivingChatHandlerMsgCallback() {
        @Override
        public void startNoty(DuiaChatMessage message) {
            // treatGiftShow receives the viewBuilder current at the moment of the notice.
            chatPresenter.treatGiftShow(message, viewBuilder);
        }

        @Override
        public void resetuiCleanData() {
        }
    };

    /** The goods entry: the room's goods list (the billing module's) in the sheet below the video; an item opens its detail dialog. */
    void showGoods() {
        // Built on the first tap and then reused. Its offset is the root's height minus the play
        // area's, read at that first tap: a 1920-pixel root and a 608-pixel play area give 1312
        // pixels. A later size change does not recompute it.
        if (goodsSheet == null) {
            goodsSheet = new GoodsListBottomSheet().createGoodsList(findViewById(R.id.ll_container_goodlist), R.id.ll_container_goodlist,
                    getSupportFragmentManager().beginTransaction(), findViewById(R.id.ll_top),
                    findViewById(R.id.lv_root).getHeight() - findViewById(R.id.lv_play_area).getHeight(), getSupportFragmentManager());
        }
        goodsSheet.show();
    }

    /** The red-packet entry: asks the server for the room's packet and opens the dialog for it. */
    void checkRedpacketStatus() {
        // One dialog instance is obtained once and reused for every reply.
        if (livingRedPacketDialog == null) livingRedPacketDialog = LivingRedPacketDialog.Companion.getInstance();
        // The answer arrives in redpacketStatusCallbacks, which uses the dialog assigned just
        // above.
        RedPacketPresenterProvider.INSTANCE.invoke().getRedpacketStatus(LVDataTransfer.getInstance().getLvData().liveId, redpacketStatusCallbacks);
    }

    /**
     * Handles the red packet status reply. A null reply, an exception model and an error all show
     * the same data-error toast.
     */
    final LivingMVPModelCallbacks<RedpacketStatusEntity> redpacketStatusCallbacks = new LivingMVPModelCallbacks<RedpacketStatusEntity>() {
        @Override
        public void onSuccess(RedpacketStatusEntity data) {
            if (data != null) {
                // Status -1, 1 and 2 each pick an open type. Any other status keeps the dialog's
                // previous open type but still shows it.
                switch (data.getStatus()) {
                    case -1:
                        livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.TEACHER_UNSENT);
                        break;
                    case 1:
                        // Statuses 1 and 2 store the red packet id and the live id as room id in the
                        // shared data bean before the dialog opens.
                        LVDataTransfer.getInstance().getDataBean().redpackRecordId = data.getRedPackId();
                        LVDataTransfer.getInstance().getDataBean().roomId = LVDataTransfer.getInstance().getLvData().liveId;
                        livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.STUDENT_ROB);
                        break;
                    case 2:
                        LVDataTransfer.getInstance().getDataBean().redpackRecordId = data.getRedPackId();
                        LVDataTransfer.getInstance().getDataBean().roomId = LVDataTransfer.getInstance().getLvData().liveId;
                        livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.STUDENT_NONE);
                        break;
                }
                // Any current showing is dismissed first. The dialog is then shown again and handed to
                // viewBuilder.
                if (livingRedPacketDialog != null) {
                    livingRedPacketDialog.onDismiss();
                }
                livingRedPacketDialog.showDialog(getSupportFragmentManager());
                viewBuilder.setLivingRedPacketDialog(livingRedPacketDialog);
                return;
            }
            ToastHelper.showToast("数据异常，请稍后再试");
        }

        @Override
        public void onException(LivingBaseModel model) {
            ToastHelper.showToast("数据异常，请稍后再试");
        }

        @Override
        public void onError(Throwable e) {
            ToastHelper.showToast("数据异常，请稍后再试");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter resumes after the activity does, and pauses and stops before it, mirroring
        // the lifecycle order.
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        presenter.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the service, pool, input and views it was given are
        // released.
        presenter.onDestroy();
        stopService(new Intent(this, PlayerService.class));
        chatPoolManager.destroy();
        chatInputView.toDestroy();
        // viewBuilder stays null if initViewBuilder never ran.
        if (viewBuilder != null) viewBuilder.clearViewBuilder();
        // Set back so that code reading the shared bean sees the room as closed.
        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
        super.onDestroy();
    }
}
