/*
 * Wraps one IDuiaLivingKit and forwards each call to it, so callers work with a single type
 * whichever live kit is in use. The constructor picks DuiaLivingGenseeKit or DuiaLivingCCKit once,
 * from the shared LVDataTransfer data, and that choice holds for the life of the instance.
 * DuiaLivingPresenter drives it in this order: init, bind, bindListener, then process and
 * startPlay, followed by lifecycle and device events. onDestory drops the kit, and after that the
 * null-checked methods do nothing.
 */
package duia.living.sdk.living.play.playerkit;

import android.content.Context;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

public class DuiaLivingKitProxy  {

    private IDuiaLivingKit livingKit;
    public DuiaLivingKitProxy(){
        // The choice rests only on whether the current live data contains action 32, and any other
        // data gets DuiaLivingCCKit.
        if (LVDataTransfer.getInstance().getLvData().containAction(32)){
            livingKit = new DuiaLivingGenseeKit();/*创建直播sdk*/
        }else {
            livingKit = new DuiaLivingCCKit();/*创建直播sdk*/
        }
    }

    public void init(Context context){
        livingKit.init(context);
    }


    public void bind(ViewBuilder viewBuilder){
        livingKit.bind(viewBuilder);
    }


    /**
     * 绑定监听
     */
    public void bindListener(DuiaLivingListener livingListener){
        livingKit.bindListener(livingListener);
    }

    public DuiaLivingListener getListener() {
        return  livingKit.getListener();
    }

    /**
     * Returns the chosen kit's underlying object typed as Object, so a caller must cast it to
     * whatever that kit actually returns.
     */
    public Object getCore(){
        return  livingKit.getCore();
    }


    public void process() {
        livingKit.process();
    }


    /**
     * 播放
     */
    public void startPlay(){
        livingKit.startPlay();
    }


    /**
     * 重新加载
     */
    public void reloadVideoAndDoc(){
        livingKit.reloadVideoAndDoc();
    }


    /**
     * 申请上麦
     */
    public void onUpMic(int i){
        livingKit.onUpMic(i);
    }


    /**
     * 屏幕改变
     */
    public void onConfigurationChanged(){
        livingKit.onConfigurationChanged();
    }

    public void onResume(){
        livingKit.onResume();
    }
    public void onPause(){
        livingKit.onPause() ;
    }
    public void onStop(){
        if (livingKit != null){
            livingKit.onStop() ;
        }
    }
    /**
     * Once this has run, methods that don't check livingKit, such as startPlay, onResume and
     * onPause, throw NullPointerException, while the checked methods below become no-ops.
     */
    public void onDestory(){
        livingKit.onDestory();
        livingKit = null;
    }

    /**
     * The phone, headset and Bluetooth hooks below forward only while the kit still exists, so
     * events that arrive after onDestory are dropped.
     */
    public void receiverPhoneBussy(String number){
        if (livingKit != null){
            livingKit.phoneBussy(number);
        }
    }
    public void receiverPhoneIdle(){
        if (livingKit != null){
            livingKit.phoneIdle();
        }
    }

    public void headsetDisconnect(){
        if (livingKit != null){
            livingKit.headsetDiscon();
        }
    }
    public void headsetConnect(){
        if (livingKit != null){
            livingKit.headsetcon();
        }
    }
    public void bluetoothDisconnect(){
        if (livingKit != null){
            livingKit.bluetoothDiscon();
        }
    }
    public void bluetoothConnect(){
        if (livingKit != null){
            livingKit.bluetoothCon();
        }
    }

    /**
     * 重置直播播放界面
     */
    public void resetLivingPlayUI() {
        if (livingKit != null){
            livingKit.resetLivingPlayUI();
        }
    }

    /**
     * 设置直播容错
     */
    public void setPlayerStart(LivingPlayerFirstStartImpl l) {
        if (livingKit != null){
            livingKit.setLivingPlayerFirstStartImpl(l);
        }
    }

    /**
     * 直播容错返回
     */
    public void dofinishFirst(){
        if (livingKit != null){
            livingKit.dofinishAtFirst();
        }
    }

}
