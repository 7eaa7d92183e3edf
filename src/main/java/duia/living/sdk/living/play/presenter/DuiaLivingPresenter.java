/*
 * Sets up and drives one live-play session for a DuiaLivingView. init builds the view holder,
 * creates the kit proxy, and wires up the listener, the phone-event manager and the
 * watch-statistics helper. The lifecycle overrides then pass each call on to the proxy. Chat
 * messages come back through livingListener and go to the view. onDestroy drops the view, the
 * context and the proxy, so init must run before any lifecycle call.
 */
package duia.living.sdk.living.play.presenter;

import android.content.Context;

import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.basemvp.LivingSdkBasePresenter;
import duia.living.sdk.core.utils.tongji.LivingTongjiUtil;
import duia.living.sdk.living.play.manager.LivingAudioPhoneReceiverManager;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.view.DuiaLivingView;

public class DuiaLivingPresenter extends LivingSdkBasePresenter<DuiaLivingView> {
    private DuiaLivingKitProxy mProxy;
    private Context context;
    private DuiaLivingView mView;
    LivingAudioPhoneReceiverManager livingAudioPhoneReceiverManager;
    LivingTongjiUtil tongjiUtil;
    public DuiaLivingPresenter(Context context, DuiaLivingView mView){
        this.context = context;
        this.mView = mView;
    }


    /**
     * 初始化
     */
    public void init() {
        // Taken from the view first, because both bind and the phone-receiver manager below need
        // it.
        ViewBuilder viewBuilder = mView.initViewBuilder();
        ChatResourceManager.get().init();
        // Each init creates a new proxy, and that proxy picks its kit from the current live data.
        mProxy=new DuiaLivingKitProxy();
        mProxy.init(context);
        mProxy.bind(viewBuilder);
        // livingListener is set by a field initializer, so it already has a value when init runs,
        // even though it is declared further down.
        mProxy.bindListener(livingListener);
        livingAudioPhoneReceiverManager = new LivingAudioPhoneReceiverManager(viewBuilder,mProxy);
        livingAudioPhoneReceiverManager.init();
        // Created only once, so a repeated init keeps the helper bound to the first proxy.
        if (tongjiUtil == null) {
           tongjiUtil = new LivingTongjiUtil(mProxy);
        }
    }

    /**
     * 初始化布局 //聊天室版本
     */
    public void process() {
        mProxy.process();
    }


    public void start() {
        if (mProxy == null)return;
        mProxy.startPlay();
    }

    public void reloadVideoAndDoc() {
        if (mProxy == null)return;
        mProxy.reloadVideoAndDoc();
    }

    public DuiaLivingKitProxy getLivingKit() {
        return mProxy;
    }

    @Override
    public void onResume() {
        mProxy.onResume();
    }

    @Override
    public void onPause() {
        mProxy.onPause();
    }

    @Override
    public void onStop() {
        // Watch progress is saved before the kit stops.
        tongjiUtil.saveWatchProgress();
        mProxy.onStop();
    }

    @Override
    public void onDestroy() {
        // If init never ran, the NullPointerException is caught and printed, and the fields below
        // keep their values.
        try{
            mProxy.onDestory();
            livingAudioPhoneReceiverManager.onDestroy();
            context = null;
            mView = null;
            mProxy = null;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged() {
        mProxy.onConfigurationChanged();
    }


    private DuiaLivingListener livingListener = new DuiaLivingListener() {


        @Override
        public void onHaveMessage(DuiaChatMessage me) {
            // mView is null after onDestroy, so messages that arrive later are dropped.
            if (mView != null) mView.onHaveMessage(me);
        }

        @Override
        public void clearDatas(){
            if (mView != null) mView.clearDatas();
        }

    };



}
