/*
 * Holds references to the views of the live-play screen so that a kit can reach them after the
 * screen has built them. The setters fill it, and DuiaLivingPresenter hands it to
 * DuiaLivingKitProxy.bind and to LivingAudioPhoneReceiverManager. Fields with no access modifier
 * can also be read directly by other classes in the playerkit package. clearViewBuilder ends its
 * use by dismissing the red-packet dialog and dropping most of the references.
 */
package duia.living.sdk.living.play.playerkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import duia.living.sdk.core.widget.LivingDancingNumberView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.stk.STKView;

public class ViewBuilder extends BaseViewBuilder {

    /**
     * String tags whose values equal their own names, so any code that compares tags must use
     * these exact strings.
     */
    public static final String TAG_VIDEO = "TAG_VIDEO";
    public static final String TAG_DOC   = "TAG_DOC";
    /**
     * Fields declared with no access modifier are visible to every class in this package, not only
     * through the accessors below.
     */
    LinearLayout lin_kou;
    ImageView iv_kou1;
    ImageView iv_kou2;
    View v_halfShadow;
    STKView living_stk_rl;
    private LivingFunctionLayout fl_living_p_function_layout;
    private LvRootStateLayout mRoot;                    /*状态切换等*/
    LivingDancingNumberView tv_online_count;            /*在线人数*/
    TextView tv_online_count_tv;   /*在线人数国际化*/
    private TextView giftFunction;
    private TextView giftCountView;                     /*礼物TextView*/
    private LivingMainContainerView ContainerMain;      /*内容主界面*/
    private LivingSubContainerView containerSub;        /*视频区*/
    private ViewGroup viewMain;                         /*主界面总布局*/
    private LivingOtherAnimView otherAnimView;          /*特效*/
    private DuiaChatInputView view_chatinput;
    LivingSideViewPager viewPager;
    LivingSideViewPager chatViewPager;
    /**
     * Starts as null and stays null until setLivingRedPacketDialog runs, which is why
     * clearViewBuilder checks it before dismissing.
     */
    LivingRedPacketDialog livingRedPacketDialog = null;

    public LinearLayout getLin_kou() {
        return lin_kou;
    }

    public void setLin_kou(LinearLayout lin_kou) {
        this.lin_kou = lin_kou;
    }

    public View getV_halfShadow() {
        return v_halfShadow;
    }

    public void setV_halfShadow(View v_halfShadow) {
        this.v_halfShadow = v_halfShadow;
    }

    public ImageView getIv_kou1() {
        return iv_kou1;
    }

    public void setIv_kou1(ImageView iv_kou1) {
        this.iv_kou1 = iv_kou1;
    }

    public ImageView getIv_kou2() {
        return iv_kou2;
    }

    public void setIv_kou2(ImageView iv_kou2) {
        this.iv_kou2 = iv_kou2;
    }

    public LivingMainContainerView getContainerMain() {
        return ContainerMain;
    }

    /**
     * The field name starts with a capital C, so the parameter does not shadow it and the
     * assignment needs no "this.".
     */
    public void setContainerMain(LivingMainContainerView containerMain) {
        ContainerMain = containerMain;
    }

    public LivingSubContainerView getContainerSub() {
        return containerSub;
    }

    public void setContainerSub(LivingSubContainerView containerSub) {
        this.containerSub = containerSub;
    }

    public ViewGroup getViewMain() {
        return viewMain;
    }

    public void setViewMain(ViewGroup viewMain) {
        this.viewMain = viewMain;
    }

    public TextView getGiftFunction() {
        return giftFunction;
    }

    public void setGiftFunction(TextView giftFunction) {
        this.giftFunction = giftFunction;
    }


    public LvRootStateLayout getmRoot() {
        return mRoot;
    }

    public void setmRoot(LvRootStateLayout mRoot) {
        this.mRoot = mRoot;
    }


    public LivingOtherAnimView getOtherAnimView() {
        return otherAnimView;
    }

    public void setOtherAnimView(LivingOtherAnimView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }

    public DuiaChatInputView getView_chatinput() {
        return view_chatinput;
    }

    public void setView_chatinput(DuiaChatInputView view_chatinput) {
        this.view_chatinput = view_chatinput;
    }

    public TextView getGiftCountView() {
        return giftCountView;
    }

    public void setGiftCountView(TextView giftCountView) {
        this.giftCountView = giftCountView;
    }

    /**
     * Nulls the listed references so the views can be released along with the screen.
     * fl_living_p_function_layout, tv_online_count, tv_online_count_tv, giftFunction,
     * giftCountView and chatViewPager keep their values, so their getters still return the old
     * views afterwards.
     */
    public void clearViewBuilder() {
        mRoot = null;
        ContainerMain = null;
        containerSub = null;
        viewMain = null;
        otherAnimView = null;
        view_chatinput = null;
        v_halfShadow = null;
        lin_kou = null;
        iv_kou1 = null;
        iv_kou2 = null;
        living_stk_rl = null;
        viewPager = null;
        // The dialog is dismissed through its own onDismiss before the reference is dropped, and a
        // null dialog is skipped.
        if (livingRedPacketDialog != null) {
            livingRedPacketDialog.onDismiss();
        }
        // Cleared after the dismissal, so a second call finds null and does not dismiss the dialog
        // again.
        livingRedPacketDialog = null;
    }

    public void setTv_online_count(LivingDancingNumberView tv_online_count) {
        this.tv_online_count = tv_online_count;
    }

    public LivingDancingNumberView getTv_online_count() {
        return tv_online_count;
    }

    public LivingSideViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(LivingSideViewPager viewPager) {
        this.viewPager = viewPager;
    }


    public LivingSideViewPager getChatViewPager() {
        return chatViewPager;
    }

    public void setChatViewPager(LivingSideViewPager chatViewPager) {
        this.chatViewPager = chatViewPager;
    }

    public LivingFunctionLayout getLivingPFunctionLayout() {
        return fl_living_p_function_layout;
    }

    /**
     * Stored in fl_living_p_function_layout, even though the getter and setter names differ from
     * the field name.
     */
    public void setLivingPFunctionLayout(LivingFunctionLayout livingPFunctionLayout) {
        fl_living_p_function_layout = livingPFunctionLayout;
    }


    /**
     * Backs living_stk_rl, which clearViewBuilder also clears.
     */
    public void setSTKView(STKView liStkView){
        living_stk_rl = liStkView;
    }
    public STKView getSTKView(){
        return living_stk_rl;
    }

    public TextView getTv_online_count_tv() {
        return tv_online_count_tv;
    }

    public void setTv_online_count_tv(TextView tv_online_count_tv) {
        this.tv_online_count_tv = tv_online_count_tv;
    }

    public LivingRedPacketDialog getLivingRedPacketDialog() {
        return livingRedPacketDialog;
    }

    public void setLivingRedPacketDialog(LivingRedPacketDialog livingRedPacketDialog) {
        this.livingRedPacketDialog = livingRedPacketDialog;
    }
}
