/*
 * Bottom bar view for a live session. It inflates a layout holding a left button, a right button,
 * a far-right button, an expandable multi-button menu, a chat input and emoji/send buttons, then
 * decides which functions go where from a comma-separated action string. The constructor and
 * setActionData feed that string into initMenu, which filters it, puts the first functions on the
 * fixed buttons and the rest into the expandable menu. Clicks flow through compareDrawable, which
 * turns an icon or function name into a numeric code sent to the pop or mic callback.
 * startRotation picks which button to flip for share and day/night prompts, and startRotationAnim
 * flips it, swaps its icon and keyed tag, and schedules the matching recover step. For share, that
 * recover step can start a repeating cycle.
 */
package duia.living.sdk.core.view.control.bottommenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.evdanix.novicetips.PromptView;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;

import duia.living.sdk.R;
import duia.living.sdk.core.constant.LivingConstant;
import duia.living.sdk.core.helper.common.PromptViewHelper;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.menu.AllAngleExpandableButton;
import duia.living.sdk.core.menu.ButtonData;
import duia.living.sdk.core.menu.ButtonEventListener;
import duia.living.sdk.skin.load.SkinManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Clicks bound with ClickHelper.bindClick(view, this) in build arrive in onClick through the
 * dialog click listener interface.
 */
public class BottomMenuControl extends LinearLayout implements BaseClickHelper.OnDialogClickListener{
    /**
     * Function names compared against each button's keyed tag and each ButtonData function string.
     * They are instance fields, so setAction, setFuntionIcon and compareDrawable all read the same
     * values.
     */
    public String HANDSUP = "handsup";
    public String MICING = "micing";
    private Context mContext;
    public AllAngleExpandableButton mAllExpandButton;
    /**
     * Functions left after initMenu filters actionMenu. addFunctionMenu places them on the
     * buttons, and startRotation reads their count to pick a flip target. It is rebuilt by each
     * initMenu call, so it is non-null once the constructor has run.
     */
    private List<String> mFuntionList;
    private FrameLayout mF_morefunction;
    private ImageView mIv_left_menu;//左菜单
    private ImageView mIv_right_menu;//中菜单
    private ImageView mIv_best_right_menu;//快速执行的菜单菜单
    private EditText mEv_input_chat;//文本输入
    private ImageView iv_right_upemoji;//输入键盘-》表情
    private ImageView iv_right_upsend;//输入键盘-》发送
    /**
     * Static, so it is shared by every instance. startRotationAnim stores the last type it was
     * asked for, and showDownInput keeps the expandable menu hidden while it equals SHARE, because
     * the share flip replaced that menu with the far-right button.
     */
    private static int CURRENT_ANIM_TYPE;//当前动画状态
    /**
     * Key for the keyed tag that holds a button's function name. It is stored separately from the
     * plain tag that setViewState uses for "show"/"hide", so the two never overwrite each other.
     */
    public int VIEW_FUNTION_TAG = R.id.bottom_function;
    public String VIEW_FUNTION_SHARE_PYQ = "sharepyq";//分享朋友圈
    /**
     * Kept in step by the expand/collapse listener set in initMenu. replaceMicIcon, startRotation
     * and startRotationAnim read it to re-animate or collapse an open menu.
     */
    private boolean mIsExpand;

    public ImageView getIv_right_upemoji() {
        return iv_right_upemoji;
    }

    public EditText getmEv_input_chat() {
        return mEv_input_chat;
    }

    /**
     * Each constructor stores the context before build(), because build inflates with mContext.
     * Field initializers such as actionMenu and shouldStop run right after super(...), so they are
     * already set when build calls initMenu.
     */
    public BottomMenuControl(Context context) {
        super(context);
        mContext = context;
        build();
    }

    public BottomMenuControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        build();
    }

    public BottomMenuControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        build();
    }

    private void build() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout. That is why findViewById on either root_view or this finds the same
        // children.
        View root_view = LayoutInflater.from(mContext).inflate(R.layout.lv_layout_bottom_menu, this);
        iv_right_upemoji = root_view.findViewById(R.id.iv_right_upemoji);
        mIv_left_menu = root_view.findViewById(R.id.iv_left_menu);
        mIv_right_menu = root_view.findViewById(R.id.iv_right_menu);
        mIv_best_right_menu = root_view.findViewById(R.id.iv_best_right_menu);
        mEv_input_chat = root_view.findViewById(R.id.ev_input_chat);
        iv_right_upsend = root_view.findViewById(R.id.iv_right_upsend);
        mAllExpandButton = findViewById(R.id.living_function_menu);
        mF_morefunction = root_view.findViewById(R.id.f_morefunction);
        // The five image buttons all route to onClick. The chat EditText gets no click binding
        // here.
        ClickHelper.bindClick(mIv_left_menu,this);
        ClickHelper.bindClick(mIv_right_menu,this);
        ClickHelper.bindClick(mIv_best_right_menu,this);
        ClickHelper.bindClick(iv_right_upemoji,this);
        ClickHelper.bindClick(iv_right_upsend,this);
        // initMenu needs every view looked up above, so it must stay the last step of build.
        initMenu();
    }
    /**
     * Default function string used until setActionData supplies one: empty when action 131072 is
     * present, otherwise just "share". initMenu applies the same 131072 test again to drop
     * "share".
     */
    String actionMenu = LVDataTransfer.getInstance().getLvData().containAction(131072)?"":"share";

    /**
     * 接收返回数据,设置底部功能菜单，参考值：outline,score,consult
     *
     * @param actionData
     */
    public void setActionData(String actionData) {
        // Logs the raw string before any filtering.
        Log.e("底部功能菜单", "initMenu: 接口返回 "+actionData);
        // A non-empty value replaces actionMenu and rebuilds every slot. null or "" only hides the
        // right, far-right and expandable menus, leaving the left button and the previous
        // actionMenu untouched.
        if (!TextUtils.isEmpty(actionData)) {
            actionMenu = new String(actionData);
            initMenu();
        } else {
            setViewState(mIv_best_right_menu, View.GONE);
            setViewState(mAllExpandButton, View.GONE);
            setViewState(mIv_right_menu, View.GONE);

        }
    }

    /**
     * Type codes passed to startRotation and startRotationAnim: 1 flips to the share-to-moments
     * icon, 2 flips back to share, 4 and 5 flip to the night icon, 6 flips back from it, and 3
     * restores the expandable menu.
     */
    private static int MENURECOVER = 3;//菜单复位
    public static int SHARE = 1;
    public static int RECOVER_SHARE = 2;
    public static int RECOVER_TONIGHTORTOLIGHT = 6;
    public static int TONIGHT = 4;
    public static int TOLIGHT = 5;

    /**
     * Two replacements cover both non-handsup states. Whichever of communication or micing the mic
     * slot shows becomes handsup, and a slot already showing handsup matches neither call.
     */
    public void setMicHandsup() {
        replaceMicIcon(R.drawable.lv_icon_living_menu_communication, R.drawable.lv_icon_living_menu_handsup, "communication", HANDSUP);
        replaceMicIcon(R.drawable.lv_icon_living_menu_micing, R.drawable.lv_icon_living_menu_handsup, MICING, HANDSUP);
    }

    /**
     * Moves the mic slot to micing from either handsup or communication.
     */
    public void setMicINGIcon() {
        replaceMicIcon(R.drawable.lv_icon_living_menu_handsup, R.drawable.lv_icon_living_menu_micing, HANDSUP, MICING);
        replaceMicIcon(R.drawable.lv_icon_living_menu_communication, R.drawable.lv_icon_living_menu_micing, "communication", MICING);
    }

    /**
     * Moves the mic slot back to communication from either micing or handsup.
     */
    public void setMicDownIcon() {
        replaceMicIcon(R.drawable.lv_icon_living_menu_micing, R.drawable.lv_icon_living_menu_communication, MICING, "communication");
        replaceMicIcon(R.drawable.lv_icon_living_menu_handsup, R.drawable.lv_icon_living_menu_communication, HANDSUP, "communication");
    }

    /**
     * Disposed in disposeTnterval when detached from the window, if they are set.
     */
    private Disposable mdDisposableShare, mdDisposableShareRe;

    public void initMenu() {
        Map<String, Integer> functionIconMap = new LinkedHashMap<>();
        // The split result is copied into an ArrayList because the list returned by Arrays.asList
        // is fixed-size, and the removeAll below would throw on it.
        mFuntionList = new ArrayList<>(Arrays.asList(actionMenu.split(",")));//解析分割字段
        List<ButtonData> buttonDatas = new ArrayList<>();
        //去掉这选项 courseClose,gradeClose,gift
        List<String> removeList = new ArrayList<>();
        removeList.add("courseClose");
        removeList.add("gradeClose");
        removeList.add("gift");
        removeList.add("score");
        removeList.add("course");
        removeList.add("grade");
        removeList.add("consult");
        removeList.add("datum");
        // quiz is dropped unless the data bean allows it, and share is dropped when action 131072
        // is present. This matches the empty default of actionMenu.
        if (!LVDataTransfer.getInstance().getDataBean().isShowQuiz)removeList.add("quiz");
        if (LVDataTransfer.getInstance().getLvData().containAction(131072))removeList.add("share");
        // The removed names are handled elsewhere: course and score by the left button, consult
        // and datum by the right button through the raw actionMenu string. The others are not
        // shown at all.
        mFuntionList.removeAll(removeList);
        Log.e("底部功能菜单", "initMenu:去除无用的功能后的功能 "+ mFuntionList.toString());

        //--------------------------------左菜单----------------------//
        if (Arrays.asList(actionMenu.split(",")).contains("course")) {
            // 添加左菜单课程
            setViewState(mIv_left_menu, View.VISIBLE);
            // The left slot reads the unfiltered actionMenu, because course and score are gone
            // from mFuntionList. course is matched as a whole entry, but score is a substring test
            // on the raw string. When both appear, course wins.
            mIv_left_menu.setTag(VIEW_FUNTION_TAG, "course");
            mIv_left_menu.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_course));
        } else if (actionMenu.contains("score")) {
            //添加左菜单成绩
            setViewState(mIv_left_menu, View.VISIBLE);
            mIv_left_menu.setTag(VIEW_FUNTION_TAG, "score");
            mIv_left_menu.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_grade));
        } else {
            setViewState(mIv_left_menu, View.GONE);
        }
        // 添加多个功能icon
        addFunctionMenu(functionIconMap, mFuntionList);

        // functionIconMap is a LinkedHashMap, so the buttons keep the order addFunctionMenu
        // inserted them: "menu_open" first, then the functions from last to first. Example:
        // share,quiz,outline with no consult gives menu_open, outline, quiz, since share already
        // sits on the right button.
        for (Map.Entry<String, Integer> menuObj:functionIconMap.entrySet() ) {
            ButtonData button = ButtonData.buildIconButton(mContext, menuObj.getValue(), menuObj.getKey());
            buttonDatas.add(button);
        }
        // The button list is only replaced here. replaceMicIcon later edits these same ButtonData
        // objects in place.
        mAllExpandButton.setButtonDatas(buttonDatas);
        mAllExpandButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // The click passes both the icon and the function string, so compareDrawable can
                // still match an entry whose drawable came from another context or skin.
                compareDrawable(buttonDatas.get(index).getIcon(),!TextUtils.isEmpty(buttonDatas.get(index).getStrFuction()) ?buttonDatas.get(index).getStrFuction():"");
            }

            @Override
            public void onExpand() {//展开
                // Refreshes the mic entry from LivingConstant.MIC_CURRENT_TYPE each time the menu
                // opens: 20 shows communication, 22 handsup and 21 micing. Any other value leaves
                // the icons as they are.
                if (LivingConstant.MIC_CURRENT_TYPE == 20) {
                    setMicDownIcon();
                }else if (LivingConstant.MIC_CURRENT_TYPE == 22){
                    setMicHandsup();
                }else if (LivingConstant.MIC_CURRENT_TYPE == 21) {
                    setMicINGIcon();
                }
                mIsExpand = true;
            }

            @Override
            public void onCollapse() {//关闭
                mIsExpand = false;
            }
        });
    }
    /**
     * 动态改变按钮的icon>>beforeicon,新icon,beforeid,新id
     *
     * @param beforeicon
     * @param afericon
     */
    private void replaceMicIcon(int beforeicon, int afericon, String beforeid, String afterid) {
        // 1.寻找ExpandableButton的 mAllExpandButton list列表中设置icon
        List<ButtonData> buttonDatas = mAllExpandButton.getButtonDatas();
        // Scans whatever list is set on the expandable button. During initMenu that is still the
        // previous list, because setAction runs before setButtonDatas, and on first build it may
        // be null.
        if (buttonDatas != null && buttonDatas.size() > 0) {
            for (int i = 0; i < buttonDatas.size(); i++) {
                // An entry matches if its icon's constant state equals the skin drawable for
                // beforeicon, or its function string equals beforeid. Only the first match is
                // changed, then the loop stops.
                if (mAllExpandButton.getButtonDatas().get(i).getIcon().getConstantState().equals(SkinManager.getInstance().getDrawable(beforeicon).getConstantState()) || mAllExpandButton.getButtonDatas().get(i).getStrFuction().equals(beforeid)) {
                    mAllExpandButton.getButtonDatas().get(i).setIcon(SkinManager.getInstance().getDrawable(afericon));
                    mAllExpandButton.getButtonDatas().get(i).setStrFuction(afterid);
                    break;
                }
            }
            //展开执行旋转动画
            if (mIsExpand){
                // Runs whenever the menu is open and the list is non-empty, even if no entry
                // matched.
                mAllExpandButton.startRotateAnimator(true);
            }
        }
        // 2.寻找ExpandableButton的mAllExpandButton list列表之外是否设置icon
        if (isDrawableFuntion(mIv_right_menu.getDrawable(), beforeicon) ||(mIv_right_menu.getTag(VIEW_FUNTION_TAG)!=null&&mIv_right_menu.getTag(VIEW_FUNTION_TAG).toString().equals(beforeid))) {
            // The right and far-right buttons are checked separately and can each be changed,
            // matched by drawable or by keyed tag. A mic function placed on a fixed button
            // therefore follows the same state change as the menu entry.
            mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(afericon));
            mIv_right_menu.setTag(VIEW_FUNTION_TAG, afterid);
        }
        if (isDrawableFuntion(mIv_best_right_menu.getDrawable(), beforeicon)||(mIv_best_right_menu.getTag(VIEW_FUNTION_TAG)!=null&&mIv_best_right_menu.getTag(VIEW_FUNTION_TAG).toString().equals(beforeid))) {
            mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(afericon));
            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, afterid);
        }
    }
    /**
     * Set once in onDetachedFromWindow and never cleared. Every scheduled step checks it, which
     * ends the delayed share and night chains.
     */
    boolean shouldStop = false;
    /**
     * 开始旋转动画
     *
     * @param type
     */
    public void startRotation(int type) {
      // Nothing is scheduled while the keyboard flag in the data bean is set or after detach. A
      // chain that hits this guard stops, and only a later external startRotation call restarts
      // it.
      if(shouldStop||LVDataTransfer.getInstance().getDataBean().isShowKeybord)return;
      if (mFuntionList == null || mFuntionList.size() <= 0) return;
        if (mIsExpand){
            // An open menu is closed first so the flip below starts on a collapsed button.
            mAllExpandButton.collapse();
        }
        // The choice is made 300 ms later on the main thread, so it reads actionMenu, mFuntionList
        // and the right button's keyed tag as they are at that moment, not at call time.
        ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
            // Same test as addFunctionMenu: the right button holds consult or datum, so only the
            // expandable menu or the far-right button can be flipped.
            if (((actionMenu.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)) ||  actionMenu.contains("datum")) && !LVDataTransfer.getInstance().getLvData().containAction(512)) {
                // With more than one function the expandable menu is showing, so SHARE, TONIGHT
                // and TOLIGHT flip it. The recover types and MENURECOVER flip the far-right button
                // that temporarily replaced it.
                if (mFuntionList.size() > 1) {
                    if (type == SHARE) {
                        startRotationAnim(mAllExpandButton, type, true, false);
                        Log.e("底部导航","startRotation mAllExpandButton SHARE>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else if(type == TONIGHT){
                        startRotationAnim(mAllExpandButton, type, true, false);
                        Log.e("底部导航","startRotation mAllExpandButton TONIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }else if(type == TOLIGHT) {
                        startRotationAnim(mAllExpandButton, type, true, false);
                        Log.e("底部导航","startRotation mAllExpandButton TOLIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else if (type == RECOVER_SHARE) {
                        // The share guide prompt is dismissed before flipping back, so it does not
                        // outlive the share-to-moments icon.
                        if (shareProomptView != null) shareProomptView.dismiss();
                        startRotationAnim(mIv_best_right_menu, RECOVER_SHARE, true, false);
                        Log.e("底部导航","startRotation mIv_best_right_menu RECOVER_SHARE>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else if (type == RECOVER_TONIGHTORTOLIGHT) {
                        startRotationAnim(mIv_best_right_menu, RECOVER_TONIGHTORTOLIGHT, true, false);
                        Log.e("底部导航","startRotation mIv_best_right_menu RECOVER_TONIGHTORTOLIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    } else {
                        // Any other type, including MENURECOVER itself, is sent as MENURECOVER so
                        // the far-right button hands its place back to the expandable menu.
                        startRotationAnim(mIv_best_right_menu, MENURECOVER, true, false);
                        Log.e("底部导航","startRotation mIv_best_right_menu MENURECOVER>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else {
                    // With one function it sits alone on the far-right button, so every type flips
                    // that button, with no expandable menu to restore.
                    startRotationAnim(mIv_best_right_menu, type, false, false);
                    Log.e("底部导航","startRotation mIv_best_right_menu type>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            } else {
                // More than two functions: the first is on the right button and the rest are in
                // the expandable menu. The right button is flipped only when its own function is
                // the one being prompted.
                if (mFuntionList.size() > 2) {
                    if (type == SHARE) {
                        // A null keyed tag means no function has been set on
                        // mIv_right_menu. The keyed tag is read only after that check.
                        if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) == null || !(mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("share") || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals(VIEW_FUNTION_SHARE_PYQ))) {
                            // ifisMIv_right_menu is false here, so startRotationAnim works on the
                            // expandable menu and swaps it for the far-right button when the flip
                            // ends.
                            startRotationAnim(mAllExpandButton, type, true, false);
                            Log.e("底部导航","22222 startRotation mAllExpandButton SHARE>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());

                        } else {
                            startRotationAnim(mIv_right_menu, type, true, true);
                            Log.e("底部导航","22222 startRotation mIv_right_menu SHARE>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else if (type == TONIGHT || type == TOLIGHT){
                        // The day/night branch flips the right button only when it already carries
                        // "night". Otherwise the expandable menu is flipped.
                        if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) == null || !mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night")) {
                            startRotationAnim(mAllExpandButton, type, true, false);
                            Log.e("底部导航","22222 startRotation mAllExpandButton 切换成夜间模式>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else {
                            startRotationAnim(mIv_right_menu, type, true, true);
                            Log.e("底部导航","22222 startRotation mIv_right_menu 切换成夜间模式>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else if (type == RECOVER_SHARE) {
                        // Both sub-branches dismiss the share prompt first, whichever button is
                        // flipped back.
                        if (shareProomptView != null) shareProomptView.dismiss();
                        if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) == null || !(mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("share") || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals(VIEW_FUNTION_SHARE_PYQ))) {
                            startRotationAnim(mIv_best_right_menu, RECOVER_SHARE, true, false);
                            Log.e("底部导航","22222 startRotation mIv_best_right_menu RECOVER_SHARE>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else {
                            startRotationAnim(mIv_right_menu, type, true, true);
                            Log.e("底部导航","22222 startRotation mIv_right_menu RECOVER_SHARE>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else if (type == RECOVER_TONIGHTORTOLIGHT){
                        // The flip back from night mirrors the share case: the far-right button
                        // when the right button is not "night", otherwise the right button.
                        if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) == null || !mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night")) {
                            startRotationAnim(mIv_best_right_menu, RECOVER_TONIGHTORTOLIGHT, true, false);
                            Log.e("底部导航","22222 startRotation mIv_best_right_menu RECOVER_TONIGHTORTOLIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else {
                            startRotationAnim(mIv_right_menu, type, true, true);
                            Log.e("底部导航","22222 startRotation mIv_right_menu RECOVER_TONIGHTORTOLIGHT>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else {
                        startRotationAnim(mIv_best_right_menu, MENURECOVER, true, false);
                        Log.e("底部导航","22222 startRotation mIv_best_right_menu MENURECOVER>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                } else {
                    // Two or fewer functions: the right button holds the first one and the
                    // far-right button, if visible, holds the second. Which one flips depends on
                    // what the right button currently carries.
                    if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) != null && (mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("share") || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals(VIEW_FUNTION_SHARE_PYQ))) {
                        if (type == SHARE || type == RECOVER_SHARE) {
                            // With one function only the right button exists. With two,
                            // ifisMIv_right_menu is true only when share is listed first. Example:
                            // [share, quiz] flips the right button as itself, while [quiz, share]
                            // passes false.
                            if (mFuntionList.size() == 1) {
                                startRotationAnim(mIv_right_menu, type, false, false);
                            } else if (mFuntionList.size() == 2) {
                                if (mFuntionList.get(0).equals("share")) {
                                    startRotationAnim(mIv_right_menu, type, false, true);
                                } else {
                                    startRotationAnim(mIv_right_menu, type, false, false);
                                }
                            }
                            Log.e("底部导航","22222 startRotation mIv_right_menu是分享，并且分享翻转或者回转 type>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else {
                            startRotationAnim(mIv_best_right_menu, type, false, false);
                            Log.e("底部导航","22222 startRotation 说明第二个是mIv_best_right_menu 去操控 type>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) != null && mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night")) {
                        if (type == SHARE || type == RECOVER_SHARE) {
                            startRotationAnim(mIv_best_right_menu, type, false, false);
                            Log.e("底部导航","22222 startRotation mIv_right_menu是夜间，并且分享翻转或者回转，操控的是mIv_best_right_menu type>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else {
                            startRotationAnim(mIv_right_menu, type, false, true);
                            Log.e("底部导航","22222 startRotation mIv_right_menu是夜间，操控mIv_right_menu type>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    } else {
                        // The right button carries neither share nor night, so the far-right
                        // button is flipped for any type.
                        startRotationAnim(mIv_best_right_menu, type, false, false);
                        Log.e("底部导航","22222 startRotation mIv_best_right_menu type>>"+type+">>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                    }
                }
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    /**
     * Guide prompts supplied by the owner. They may be null; shareProomptView is checked before
     * dismiss, and the others are passed straight to PromptViewHelper.
     */
    PromptView shareProomptView, lightProomptView, nightProomptView;

    /**
     * Must be set before a SHARE flip for startRotationAnim to show this prompt.
     */
    public void setShareProomptView(PromptView shareProomptView) {
        this.shareProomptView = shareProomptView;
    }

    /**
     * Both prompts go together to showToNightOrLightGuide on a TONIGHT or TOLIGHT flip.
     */
    public void setNightLightProomptView(PromptView nightProomptView, PromptView lightProomptView) {
        this.nightProomptView = nightProomptView;
        this.lightProomptView = lightProomptView;
    }

    /**
     * @param view
     * @param soleType 列表中要设置的功能下标
     */
    public void setAction(ImageView view, List<String> actionLists, int soleType) {
        // Names are matched ignoring case, and the keyed tag is always set to the lower-case
        // constant. A name matching none of the branches leaves the view's tag and icon unchanged.
        // soleType must be a valid index into actionLists.
        if (actionLists.get(soleType).equalsIgnoreCase("consult")) {
            view.setTag(VIEW_FUNTION_TAG, "consult");
            view.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_consult));
        } else if (actionLists.get(soleType).equalsIgnoreCase("share")) {
            view.setTag(VIEW_FUNTION_TAG, "share");
            view.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
        } else if (actionLists.get(soleType).equalsIgnoreCase("score")) {
            view.setTag(VIEW_FUNTION_TAG, "score");
            view.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_grade));
        } else if (actionLists.get(soleType).equalsIgnoreCase("quiz")) {
            view.setTag(VIEW_FUNTION_TAG, "quiz");
            view.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_quiz));
        } else if (actionLists.get(soleType).equalsIgnoreCase("outline")) {
            view.setTag(VIEW_FUNTION_TAG, "outline");
            view.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_outline));
        } else if (actionLists.get(soleType).equalsIgnoreCase(HANDSUP)) {
            view.setTag(VIEW_FUNTION_TAG, HANDSUP);
            view.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_handsup));
        } else if (actionLists.get(soleType).equalsIgnoreCase(MICING)) {
            view.setTag(VIEW_FUNTION_TAG, MICING);
            view.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_micing));
        } else if (actionLists.get(soleType).equalsIgnoreCase("communication")) {
            view.setTag(VIEW_FUNTION_TAG, "communication");
            view.setImageDrawable(
                    SkinManager.getInstance()
                            .getDrawable(R.drawable.lv_icon_living_menu_communication));
            // Right after showing communication, the icon is corrected to the current mic state.
            // Example: currentMicState 1 calls setMicHandsup, whose communication-to-handsup
            // replacement matches this view's new tag.
            setSkinMicIcon();
        } else if (actionLists.get(soleType).equalsIgnoreCase("night")) {
            view.setTag(VIEW_FUNTION_TAG, "night");
            view.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
        }
    }



    /**
     * Fills functionIconMap for the expandable menu and sets visibility and function on the right
     * and far-right buttons. The right button's content depends on whether consult or datum mode
     * applies, and menuLists no longer holds consult or datum.
     */
    private void addFunctionMenu(Map<String, Integer> functionIconMap, List<String> menuLists) {
        // Consult mode needs "consult" in the raw string and action 2048, or "datum" in the raw
        // string; in both cases action 512 must be absent. Example: "outline,score,consult" with
        // 2048 puts consult on the right, score on the left, and outline alone on the far-right
        // button.
        if (((actionMenu.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)) || actionMenu.contains("datum")) && !LVDataTransfer.getInstance().getLvData().containAction(512)) {
            setViewState(mIv_right_menu, View.VISIBLE);
            //添加中间功能 咨询是第一个
            if (actionMenu.contains("consult")) {
                // These two icons are set from resources directly rather than through SkinManager.
                // compareDrawable still matches them by drawable or by the keyed tag.
                mIv_right_menu.setImageResource(R.drawable.lv_icon_living_menu_consult);
                mIv_right_menu.setTag(VIEW_FUNTION_TAG, "consult");
            } else {
                //添加中间功能 datum是第一个
                mIv_right_menu.setImageResource(R.drawable.dialog_new_comming_zl);
                mIv_right_menu.setTag(VIEW_FUNTION_TAG, "datum");
            }
            setViewState(mF_morefunction, View.VISIBLE);

            // In this mode the right button is already used, so every remaining function goes to
            // the far-right button or the menu, starting at index 0.
            if (menuLists.size() == 1) {
                setViewState(mIv_best_right_menu, View.VISIBLE);
                setAction(mIv_best_right_menu, menuLists, 0);
                setViewState(mAllExpandButton, View.GONE);
            } else if (menuLists.size() > 1) {
                setViewState(mAllExpandButton, View.VISIBLE);
                setViewState(mIv_best_right_menu, View.GONE);
                // "menu_open" is inserted first, so it leads the map's order.
                functionIconMap.put("menu_open", R.drawable.lv_icon_living_menu_open);
                //从后面开始遍历加入
                for (int i = menuLists.size() - 1; i >= 0; i--) {
                    setFuntionIcon(functionIconMap, menuLists, i);
                }
            } else {
                // No remaining functions: only the right button stays visible, with the
                // more-function frame hidden.
                setViewState(mIv_best_right_menu, View.GONE);
                setViewState(mF_morefunction, View.GONE);
            }
        } else {
            // Without consult mode and with no functions, every function slot is hidden and no
            // menu entries are built.
            if (menuLists.size() == 0) {
                setViewState(mIv_right_menu, View.GONE);
                setViewState(mIv_best_right_menu, View.GONE);
                setViewState(mAllExpandButton, View.GONE);
                setViewState(mF_morefunction, View.GONE);
                return;
            }
            // Whatever the count, the first function takes the right button.
            setAction(mIv_right_menu, menuLists, 0);
            setViewState(mIv_right_menu, View.VISIBLE);
            setViewState(mF_morefunction, View.VISIBLE);
            // A single function needs only the right button, so the more-function frame shown just
            // above is hidden again.
            if (menuLists.size() == 1) {
                setViewState(mIv_best_right_menu, View.GONE);
                setViewState(mAllExpandButton, View.GONE);
                setViewState(mF_morefunction, View.GONE);
            } else if (menuLists.size() > 2) {
                // Three or more functions: index 0 is already on the right button, so the loop
                // stops at 1 and the menu holds the rest.
                setViewState(mAllExpandButton, View.VISIBLE);
                setViewState(mIv_best_right_menu, View.GONE);
                functionIconMap.put("menu_open", R.drawable.lv_icon_living_menu_open);
                //从后面开始遍历加入：第一个已放在mIv_right_menu
                for (int i = menuLists.size() - 1; i >= 1; i--) {
                    // Functions whose names setFuntionIcon does not know add nothing. Repeated
                    // names keep a single entry, at the position of their first insertion.
                    setFuntionIcon(functionIconMap, menuLists, i);
                }
            } else if (menuLists.size() == 2) {
              //两个功能 第一个在mIv_right_menu 第二个在mIv_best_right_menu
                setViewState(mAllExpandButton, View.GONE);
                // Exactly two functions: the second takes the far-right button and the menu stays
                // hidden.
                setViewState(mIv_best_right_menu, View.VISIBLE);
                setAction(mIv_best_right_menu, menuLists, menuLists.size() - 1);
            }
        }
    }

    /**
     * Records the intended visibility in the plain tag as "show" or "hide" before applying it.
     * showDownInput reads that tag to restore the buttons after the keyboard layout.
     */
    private void setViewState(View view, int visable) {
        if (visable == View.GONE) {
            view.setTag("hide");
        } else {
            view.setTag("show");
        }
        view.setVisibility(visable);
    }

    /**
     * 枚举的功能添加
     *
     * @param functionIconMap
     * @param menuLists
     * @param i
     */
    private void setFuntionIcon(Map<String, Integer> functionIconMap, List<String> menuLists, int i) {
        // Maps a function name, ignoring case, to its menu icon under a lower-case key. Names
        // outside these nine are skipped silently.
        if (menuLists.get(i).equalsIgnoreCase("consult")) {
            functionIconMap.put("consult", R.drawable.lv_icon_living_menu_consult);
        } else if (menuLists.get(i).equalsIgnoreCase("share")) {
            functionIconMap.put("share", R.drawable.lv_icon_living_menu_share);
        } else if (menuLists.get(i).equalsIgnoreCase("score")) {
            functionIconMap.put("score", R.drawable.lv_icon_living_menu_grade);
        } else if (menuLists.get(i).equalsIgnoreCase("quiz")) {
            functionIconMap.put("quiz", R.drawable.lv_icon_living_menu_quiz);
        } else if (menuLists.get(i).equalsIgnoreCase("outline")) {
            functionIconMap.put("outline", R.drawable.lv_icon_living_menu_outline);
        } else if (menuLists.get(i).equalsIgnoreCase(HANDSUP)) {
            functionIconMap.put(HANDSUP, R.drawable.lv_icon_living_menu_handsup);
        } else if (menuLists.get(i).equalsIgnoreCase(MICING)) {
            functionIconMap.put(MICING, R.drawable.lv_icon_living_menu_micing);
        } else if (menuLists.get(i).equalsIgnoreCase("communication")) {
            functionIconMap.put("communication", R.drawable.lv_icon_living_menu_communication);
        } else if (menuLists.get(i).equalsIgnoreCase("night")) {
            // The menu entry for night uses a different drawable from the one compareDrawable
            // checks for night, so a click on it is matched through its "night" function string.
            functionIconMap.put("night", R.drawable.lv_icon_fun_skin_night);
        }
    }

    @Override
    public void onClick(View v) {
        // Fixed buttons pass their keyed tag, or "" when it is missing or empty, so
        // compareDrawable can always call equals on it.
        int id = v.getId();
        if (id == R.id.iv_left_menu) {
            compareDrawable(mIv_left_menu.getDrawable(),mIv_left_menu.getTag(VIEW_FUNTION_TAG)!=null&&!TextUtils.isEmpty(mIv_left_menu.getTag(VIEW_FUNTION_TAG).toString())?mIv_left_menu.getTag(VIEW_FUNTION_TAG).toString():"");
        } else if (id == R.id.iv_right_menu) {
            compareDrawable(mIv_right_menu.getDrawable(),mIv_right_menu.getTag(VIEW_FUNTION_TAG)!=null&&!TextUtils.isEmpty(mIv_right_menu.getTag(VIEW_FUNTION_TAG).toString())?mIv_right_menu.getTag(VIEW_FUNTION_TAG).toString():"");
        } else if (id == R.id.iv_best_right_menu) {
            compareDrawable(mIv_best_right_menu.getDrawable(),mIv_best_right_menu.getTag(VIEW_FUNTION_TAG)!=null&&!TextUtils.isEmpty(mIv_best_right_menu.getTag(VIEW_FUNTION_TAG).toString())?mIv_best_right_menu.getTag(VIEW_FUNTION_TAG).toString():"");
        } else if (id == R.id.iv_right_upemoji) {//表情
            // Emoji and send clicks go to mMenuCallBack only when it is set, and pass the clicked
            // view along.
            if (mMenuCallBack != null) mMenuCallBack.upEmojiViewChange(iv_right_upemoji);
        } else if (id == R.id.iv_right_upsend) {//发送
            if (mMenuCallBack != null) mMenuCallBack.upSendMessage(iv_right_upsend);
        }
    }
    /**
     * Records in shared preferences that this bounce has been started.
     */
    public void startCourseMenuAnim() {
        livingSharePreHelper.setCourseMenuAnimIsStart(true);
        float trans = mIv_left_menu.getTranslationY();//获取Y坐标
        // Bounces the left button 30 pixels up and back to where it started. The current
        // translation is used as both start and end, so an offset already on the view is kept.
        ObjectAnimator firstAnim = ObjectAnimator.ofFloat(mIv_left_menu, "translationY", trans, trans - 30, trans);//Y轴上下平移
        firstAnim.setDuration(500);//动画执行时间
        firstAnim.start();
    }

    /**
     * Receives the mic codes from compareDrawable and checkHandupState: 17, 12 or 18.
     */
    public interface onMicCallBack {
        void onUpMic(int micStatus);
    }

    private onMicCallBack mOnUpMicCallBack;

    public void setOnMicCallBack(onMicCallBack mUpMicCallBack) {
        this.mOnUpMicCallBack = mUpMicCallBack;
    }

    /**
     * 比较当前选择的图标
     *
     * @param iconDrawable
     */
    private void compareDrawable(Drawable iconDrawable,String strFuction) {
        // Returns before any check while the pop callback is unset, so mic clicks are ignored too,
        // even though they use mOnUpMicCallBack.
        if (iBottomPopCallBack == null) return;
        // The checks run in this order and the first match wins. Each one accepts either a
        // drawable match or a function-string match, so an icon matching an earlier resource takes
        // that branch even if its string names a later function.
        if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_consult)||strFuction.equals("consult")) {//直播咨询
            iBottomPopCallBack.function(10);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_share)||strFuction.equals("share")) {//直播分享
            iBottomPopCallBack.function(14);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_grade)||strFuction.equals("score")) {//直播成绩
            iBottomPopCallBack.function(16);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_quiz)||strFuction.equals("quiz")) {//直播问答
            iBottomPopCallBack.function(13);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_outline)||strFuction.equals("outline")) {//直播大纲
            iBottomPopCallBack.function(15);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_course)||strFuction.equals("course")) {//直播课程
            iBottomPopCallBack.function(11);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_sharepyq)||strFuction.equals(VIEW_FUNTION_SHARE_PYQ)) {//分享朋友圈提示
            iBottomPopCallBack.function(19);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_micing)||strFuction.equals(MICING)) {//连麦中
            if (mOnUpMicCallBack != null){
                mOnUpMicCallBack.onUpMic(18);
            }
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_handsup)||strFuction.equals(HANDSUP)) {//举手
            if (mOnUpMicCallBack != null){
                mOnUpMicCallBack.onUpMic(12);
            }
            // A handsup click resets the shared mic state to 0 after notifying the callback.
            LVDataTransfer.getInstance().getDataBean().currentMicState = 0;
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_living_menu_communication)||strFuction.equals("communication")) {//communication
            // communication sends 17 directly at state 0. Any other state goes to
            // checkHandupState, which sends 12 for 1 and 18 for 2, and nothing for other values.
            if (LVDataTransfer.getInstance().getDataBean().currentMicState == 0) {
                if (mOnUpMicCallBack != null){
                    mOnUpMicCallBack.onUpMic(17);
                }
            } else {
                checkHandupState();
            }
        } else if (isDrawableFuntion(iconDrawable,R.drawable.dialog_new_comming_zl)||strFuction.equals("datum")) {//资料
            iBottomPopCallBack.function(23);
        } else if (isDrawableFuntion(iconDrawable,R.drawable.lv_icon_skin_night)||strFuction.equals("night")) {//夜间-》白天
            iBottomPopCallBack.function(24);
            // skinClick on the menu is cleared for 500 ms after a night click, then set again from
            // a Handler on the thread that handled the click.
            mAllExpandButton.skinClick = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAllExpandButton.skinClick = true;
                }
            }, 500);
        }
    }


    /**
     * 检查听课状态
     */
    private void checkHandupState() {
        // Maps the shared mic state to a callback code. Values outside 0 to 2 send nothing.
        if (mOnUpMicCallBack == null) return;
        switch (LVDataTransfer.getInstance().getDataBean().currentMicState) {
            case 0:
                mOnUpMicCallBack.onUpMic(17);
                break;
            case 1:
                mOnUpMicCallBack.onUpMic(12);
                break;
            case 2:
                mOnUpMicCallBack.onUpMic(18);
                break;
        }
    }

    /**
     * Moves the mic slot to the icon for the shared mic state: 0 communication, 1 handsup, 2
     * micing. Other values change nothing.
     */
    private void setSkinMicIcon() {
        switch (LVDataTransfer.getInstance().getDataBean().currentMicState) {
            case 0:
                setMicDownIcon();
                break;
            case 1:
                setMicHandsup();
                break;
            case 2:
                setMicINGIcon();
                break;
        }
    }

    /**
     * 比较icon是否为指定的功能
     *
     * @param iconDrawable
     * @param resid
     * @return
     */
    public boolean isDrawableFuntion(Drawable iconDrawable, int resid) {
        // A drawable matches if its constant state equals that of resid loaded through the view's
        // context, ContextHelper's context or mContext, each both through ContextCompat and
        // through Resources. This loads up to six drawables per check. A null drawable or null
        // constant state gives false.
        if(iconDrawable==null)return false;
        return null != iconDrawable.getConstantState() && (iconDrawable.getConstantState().equals(getDrawableOther(getContext(), resid).getConstantState()) || iconDrawable.getConstantState().equals(getDrawable(getContext(), resid).getConstantState())||iconDrawable.getConstantState().equals(getDrawable(ContextHelper.getContext(), resid).getConstantState())||iconDrawable.getConstantState().equals(getDrawableOther(ContextHelper.getContext(), resid).getConstantState())||iconDrawable.getConstantState().equals(getDrawable(mContext, resid).getConstantState())||iconDrawable.getConstantState().equals(getDrawableOther(mContext, resid).getConstantState()) ) ;
    }

    private Drawable getDrawable(Context context,int resid){
        return ContextCompat.getDrawable(context,resid);
    }
    private Drawable getDrawableOther(Context context,int resid){
        return  context.getResources().getDrawable(resid);
    }

    /**
     * Receives the emoji and send clicks. When unset, those clicks do nothing.
     */
    IBottomMenulCallBack mMenuCallBack;

    public void setBottomMenuCallBack(IBottomMenulCallBack mMenuCallBack) {
        this.mMenuCallBack = mMenuCallBack;
    }

    public interface IBottomMenulCallBack {
        public void upEmojiViewChange(ImageView iv_right_upemoji);

        public void upSendMessage(ImageView iv_right_upsend);
    }

    /**
     * Declares a single show-emoji hook for an activity.
     */
    public interface IBottomMenulCallBackForAct {
        public void upEmojiViewShow();
    }

    /**
     * Receives the codes compareDrawable sends: 10, 11, 13, 14, 15, 16, 19, 23 and 24.
     */
    public interface IBottomPopCallBack {
        void function(int beforeicon);
    }

    /**
     * Must be set for any menu click to have an effect, because compareDrawable returns at once
     * while it is null.
     */
    IBottomPopCallBack iBottomPopCallBack;

    public void setBottomPopCallBack(IBottomPopCallBack iBottomPopCallBack) {
        this.iBottomPopCallBack = iBottomPopCallBack;
    }


    /**
     * Switches to the keyboard layout with setVisibility directly rather than setViewState. This
     * keeps each button's "show"/"hide" plain tag so showDownInput can restore it.
     */
    public void showUpInput() {
        mEv_input_chat.setCursorVisible(true);
        mIv_left_menu.setVisibility(View.GONE);
        mIv_right_menu.setVisibility(View.GONE);
        iv_right_upemoji.setVisibility(View.VISIBLE);
        mIv_best_right_menu.setVisibility(View.GONE);
        iv_right_upsend.setVisibility(View.VISIBLE);
        mAllExpandButton.setVisibility(View.GONE);
    }

    /**
     * Each function button reappears only if its plain tag is exactly "show". A missing or other
     * tag leaves it hidden, and the emoji and send buttons are hidden again.
     */
    public void showDownInput() {
        mEv_input_chat.setCursorVisible(false);
        if (mIv_left_menu.getTag() != null && !TextUtils.isEmpty(mIv_left_menu.getTag().toString()) && mIv_left_menu.getTag().toString().equals("show")) {
            mIv_left_menu.setVisibility(View.VISIBLE);
        } else {
            mIv_left_menu.setVisibility(View.GONE);
        }
        if (mIv_right_menu.getTag() != null && !TextUtils.isEmpty(mIv_right_menu.getTag().toString()) && mIv_right_menu.getTag().toString().equals("show")) {
            mIv_right_menu.setVisibility(View.VISIBLE);
        } else {
            mIv_right_menu.setVisibility(View.GONE);
        }
        if (mIv_best_right_menu.getTag() != null && !TextUtils.isEmpty(mIv_best_right_menu.getTag().toString()) && mIv_best_right_menu.getTag().toString().equals("show")) {
            mIv_best_right_menu.setVisibility(View.VISIBLE);
        } else {
            mIv_best_right_menu.setVisibility(View.GONE);
        }
        if (iv_right_upemoji.getVisibility() == View.VISIBLE)
            iv_right_upemoji.setVisibility(View.GONE);
        if (iv_right_upsend.getVisibility() == View.VISIBLE)
            iv_right_upsend.setVisibility(View.GONE);
        if (mAllExpandButton.getTag() != null && !TextUtils.isEmpty(mAllExpandButton.getTag().toString()) && mAllExpandButton.getTag().toString().equals("show")) {
            // The expandable menu stays hidden while the last flip was SHARE, because the
            // far-right button is standing in for it.
            if (CURRENT_ANIM_TYPE != SHARE) mAllExpandButton.setVisibility(View.VISIBLE);
        } else {
            mAllExpandButton.setVisibility(View.GONE);
        }
    }

    /**
     * 控件淡化消失
     *
     * @param view
     */
    public void setHideAnimation(View view) {
        // Starts an 800 ms fade that holds its final state, then sets the view GONE at once. A
        // null view is ignored.
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(800);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            view.setVisibility(View.GONE);
        }
    }
    /**
     * 控件浓化显示
     *
     * @param view
     */
    public void setShowAnimation(View view) {
        // Starts a 500 ms fade-in that holds its final state and makes the view visible at once. A
        // null view is ignored.
        if (view != null) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(500);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shouldStop is set before disposing, so every pending delayed step sees it at its guard
        // and stops.
        shouldStop = true;
        disposeTnterval();
        super.onDetachedFromWindow();
    }

    /**
     * 开始旋转动画
     *
     * @param ifHasAllExpandButton 是否带有AllExpandButton
     * @param ifisMIv_right_menu 是否是mIv_right_menu，是则操控mIv_right_menu控件，否则去操控mIv_best_right_menu控件
     */
    private void startRotationAnim(final View mView,int type,final  boolean ifHasAllExpandButton, final boolean ifisMIv_right_menu) {
        // Same guard as startRotation. It is checked again because this also runs from delayed
        // steps.
        if(shouldStop||LVDataTransfer.getInstance().getDataBean().isShowKeybord)return;
        // A SHARE flip shows the share guide, then after shareContinueTime seconds flips back,
        // opens the share guide and may schedule the next round. Example: with shareContinueTime 5
        // and shareIntervalTime 60, share shows for 5 s, and the next SHARE is requested 60 s
        // after the flip back.
        if (type ==SHARE){
            PromptViewHelper.getInstance().showShareJFGuide(shareProomptView,ifisMIv_right_menu,iBottomPopCallBack);
            ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                if(shouldStop||LVDataTransfer.getInstance().getDataBean().isShowKeybord)return;
             startRotation(RECOVER_SHARE);
                PromptViewHelper.getInstance().goShareGuide();
                Log.e("引导", "goShareGuide   -----------" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                // The recover flip has only been scheduled here, and the repeat timer starts at
                // the same moment.
                doShareRepeat();
            }, LVDataTransfer.getInstance().getDataBean().shareContinueTime, TimeUnit.SECONDS);
        }else if (type == TONIGHT ||type == TOLIGHT){
            // The day/night guide is shown, and the flip back is requested three seconds later
            // whether or not this flip goes ahead.
            PromptViewHelper.getInstance().showToNightOrLightGuide(nightProomptView,lightProomptView,ifisMIv_right_menu);
            ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                startRotation(RECOVER_TONIGHTORTOLIGHT);
            }, 3, TimeUnit.SECONDS);
        }
        // Stored before the early return below, so a skipped flip still updates the type that
        // showDownInput reads.
        CURRENT_ANIM_TYPE = type;
        View mView2 = mView;
        // When asked to work on the right button, the flip targets it only if it carries share,
        // share-to-moments or night. With night nothing flips. With any other tag the passed view
        // is used instead.
        if (ifisMIv_right_menu) {
            if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) != null && (mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("share") || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals(VIEW_FUNTION_SHARE_PYQ) || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night"))) {
                if (mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night")) {
                    mView2 = null;
                } else {
                    mView2 = mIv_right_menu;
                }
            }
        }
        if (mView2 == null) return;
        final View finalMView = mView2;
        // An open menu is closed before the 360 degree Y-axis flip starts.
        if (mIsExpand&&mAllExpandButton != null) mAllExpandButton.collapse();
        // 以Y轴为旋转轴旋转 从0度旋转到360度
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(finalMView, "rotationY", 0F, 360F);
        // 动画时长
        oa2.setDuration(700);
        // 开始动画
        oa2.setInterpolator(new DecelerateInterpolator());
        oa2.start();
        // Only the end callback does any work. The listener reacts when the 700 ms flip completes.
        oa2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Icons and tags are swapped 50 ms after the flip ends, behind the same stop and
                // keyboard guard, so the change follows the finished rotation.
                ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                  if(shouldStop||LVDataTransfer.getInstance().getDataBean().isShowKeybord)return;
                    // The right-button case is decided by its current keyed tag together with the
                    // flag passed in. Here RECOVER_TONIGHTORTOLIGHT changes nothing, because only
                    // share and night types are handled.
                    if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) != null && (mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("share") || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals(VIEW_FUNTION_SHARE_PYQ) || mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("night")) && ifisMIv_right_menu) {
                        if (type == SHARE) {
                            setViewState(mIv_right_menu, View.VISIBLE);
                            mIv_right_menu.setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                            mIv_right_menu.setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                        }else if (type == TONIGHT||type == TOLIGHT){
                            setViewState(mIv_right_menu, View.VISIBLE);
                            mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            mIv_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                        }
                        else if (type == RECOVER_SHARE) {
                            setViewState(mIv_right_menu, View.VISIBLE);
                            mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                            mIv_right_menu.setTag(VIEW_FUNTION_TAG, "share");
                        }
                    } else if(finalMView instanceof  AllAngleExpandableButton){
                        if (type ==SHARE) {
                            setViewState(finalMView, View.GONE);
                            setViewState(mIv_best_right_menu, View.VISIBLE);
                            mIv_best_right_menu.setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                            Log.e("底部导航","onAnimationEnd AllAngleExpandableButton SHARE>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }else if (type == TONIGHT){
                            setViewState(finalMView, View.GONE);
                            setViewState(mIv_best_right_menu, View.VISIBLE);
                            mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航","onAnimationEnd AllAngleExpandableButton TONIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                        else if (type == TOLIGHT){
                            setViewState(finalMView, View.GONE);
                            setViewState(mIv_best_right_menu, View.VISIBLE);
                            mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航","onAnimationEnd AllAngleExpandableButton TOLIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                        else if (type == RECOVER_SHARE) {
                            // With the flag set, the expandable menu comes back and the far-right
                            // button hides. Otherwise the far-right button keeps the slot and
                            // shows share.
                            if (ifHasAllExpandButton) {
                                setViewState(finalMView, View.VISIBLE);
                                setViewState(mIv_best_right_menu, View.GONE);
                                Log.e("底部导航","onAnimationEnd ifHasAllExpandButton RECOVER_SHARE 1>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.GONE);
                                setViewState(mIv_best_right_menu, View.VISIBLE);
                                mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                                mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "share");
                                Log.e("底部导航","onAnimationEnd mIv_best_right_menu RECOVER_SHARE 2>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        }else if (type == RECOVER_TONIGHTORTOLIGHT) {
                            if (ifHasAllExpandButton) {
                                setViewState(finalMView, View.VISIBLE);
                                setViewState(mIv_best_right_menu, View.GONE);
                                Log.e("底部导航","onAnimationEnd ifHasAllExpandButton RECOVER_SHARE 1>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.GONE);
                                setViewState(mIv_best_right_menu, View.VISIBLE);
                                mIv_best_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                                mIv_best_right_menu.setTag(VIEW_FUNTION_TAG, "night");
                                Log.e("底部导航","onAnimationEnd mIv_best_right_menu RECOVER_SHARE 2>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        }
                    }else if(finalMView instanceof  ImageView){
                        // For an image button, SHARE turns share into share-to-moments on the
                        // right button when it carries share, otherwise on the flipped button
                        // itself.
                        if (type ==SHARE) {
                            // The right button is tested by its own tag even when another image
                            // button was flipped.
                            if (mIv_right_menu.getTag(VIEW_FUNTION_TAG)!=null&&mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals("share")) {
                                setViewState(mIv_right_menu, View.VISIBLE);
                                mIv_right_menu.setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                                mIv_right_menu.setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                                Log.e("底部导航","222222 onAnimationEnd mIv_right_menu SHARE>0>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }else {
                                setViewState(finalMView, View.VISIBLE);
                                ((ImageView) finalMView).setImageResource(R.drawable.lv_icon_living_menu_sharepyq);
                                ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, VIEW_FUNTION_SHARE_PYQ);
                                Log.e("底部导航","222222 onAnimationEnd mIv_best_right_menu SHARE>1>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        }else if (type == TONIGHT){
                            ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航","222222 onAnimationEnd mIv_best_right_menu TONIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                        else if (type == TOLIGHT){
                            ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                            ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "night");
                            Log.e("底部导航","222222 onAnimationEnd mIv_best_right_menu TOLIGHT>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                        else if (type == RECOVER_SHARE) {
                            // A recover with the expandable menu restores the menu and hides the
                            // flipped button. Without it, share comes back on the right button if
                            // that button holds share-to-moments, or else on the flipped button.
                            if (ifHasAllExpandButton) {
                                setViewState(mAllExpandButton, View.VISIBLE);
                                setViewState(finalMView, View.GONE);
                                Log.e("底部导航","222222 onAnimationEnd ifHasAllExpandButton RECOVER_SHARE 1>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                // The right button's share-to-moments tag is checked before the
                                // flipped button, since a prior share flip may have changed either
                                // one.
                                if (mIv_right_menu.getTag(VIEW_FUNTION_TAG) != null && mIv_right_menu.getTag(VIEW_FUNTION_TAG).equals(VIEW_FUNTION_SHARE_PYQ)) {
                                    setViewState(mIv_right_menu, View.VISIBLE);
                                    mIv_right_menu.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                                    mIv_right_menu.setTag(VIEW_FUNTION_TAG, "share");
                                    Log.e("底部导航","222222 onAnimationEnd mIv_right_menu SHARE>0>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                                } else {
                                    setViewState(finalMView, View.VISIBLE);
                                    setViewState(mAllExpandButton, View.GONE);
                                    ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_living_menu_share));
                                    ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "share");
                                    Log.e("底部导航","222222 onAnimationEnd mIv_best_right_menu RECOVER_SHARE 2>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                                }
                            }
                        }else if (type == RECOVER_TONIGHTORTOLIGHT) {//通用判断
                            if (ifHasAllExpandButton) {
                                setViewState(mAllExpandButton, View.VISIBLE);
                                setViewState(finalMView, View.GONE);
                                Log.e("底部导航","222222 onAnimationEnd RECOVER_SHARE 1>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            } else {
                                setViewState(finalMView, View.VISIBLE);
                                setViewState(mAllExpandButton, View.GONE);
                                ((ImageView) finalMView).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.lv_icon_skin_night));
                                ((ImageView) finalMView).setTag(VIEW_FUNTION_TAG, "night");
                                Log.e("底部导航","222222 onAnimationEnd RECOVER_SHARE 2>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                        }else if (type == MENURECOVER){
                            // MENURECOVER always ends with the expandable menu visible and the
                            // flipped button hidden, so it also repairs a slot left swapped by an
                            // earlier flip.
                            setViewState(finalMView, View.GONE);
                            setViewState(mAllExpandButton, View.VISIBLE);
                            Log.e("底部导航","222222 onAnimationEnd MENURECOVER>>"+Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    }
                }, 50, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * A zero shareTime or shareContinueTime stops the share cycle here. Otherwise the next SHARE
     * request follows after shareIntervalTime seconds, and startRotation's guards can still end
     * it.
     */
    private void doShareRepeat() {
        if (LVDataTransfer.getInstance().getDataBean().shareTime == 0 || LVDataTransfer.getInstance().getDataBean().shareContinueTime == 0)
            return;
        // The next round goes through startRotation, so the flip target is chosen again from the
        // menu state at that moment.
        ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
         startRotation(SHARE);
        }, LVDataTransfer.getInstance().getDataBean().shareIntervalTime, TimeUnit.SECONDS);
    }

    /**
     * Disposes whichever of the two share disposables is set. Calling it twice is harmless.
     */
    public void disposeTnterval() {
        if (mdDisposableShare != null) mdDisposableShare.dispose();
        if (mdDisposableShareRe != null) mdDisposableShareRe.dispose();
    }

}
