/*
 * Drives the special-class course page, whose host activity must implement SpecialInteraction or
 * onAttach throws. The header holds a row of shortcut items that are found and clicked by their
 * title tags. initDataAfterView asks CoursePresenter for the mock-exam state and class summary,
 * and the presenter answers through the SpecialCourseView callbacks. showClassInfo applies the
 * share-lock layout, then loads pro-up params either at once or after the host's dialog flow.
 * showProUpParam sets the privilege item's visibility and may open a bind or bound dialog; the
 * dialogs' bind callback sets needRefresh so onResume reloads the params.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.ai_class.AiClassRes.AnimRes;
import com.evdanix.ai_class.AiClassRes.DrawableRes;
import com.evdanix.ai_class.AiClassRes.IdRes;
import com.evdanix.ai_class.AiClassRes.LayoutRes;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.ShareLockDialog;
import com.evdanix.ai_class.dialog.SpecialClassBindWeChatDialog;
import com.evdanix.ai_class.dialog.SpecialClassBoundWeChatDialog;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.event.ShareSaleLockViewEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.TeacherInfoBean;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.presenter.CoursePresenter;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.course.view.other.ClassDialogCallback;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialCourseFragment extends ClassBaseFragment implements SpecialCourseView {


  /**
   * Created in initDataBeforeView, so it is null before that; onResume checks for this.
   */
  protected CoursePresenter presenter;
  private SpecialInteraction interaction2;


  @Override protected int getClassMode() {
    return 1;
  }

  /**
   * Fails fast at attach time, so any later use of interaction2 has a host to call.
   */
  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof SpecialInteraction) {
      interaction2 = (SpecialInteraction) activity;
    } else {
      throw new IllegalArgumentException("activity must implements specialInteraction");
    }
  }

  @Override public void initDataBeforeView() {
    super.initDataBeforeView();
    presenter = new CoursePresenter(this);
  }

  @Override public void initDataAfterView() {
    super.initDataAfterView();
    // The result comes back through setMockExamVisible, which shows or keeps hiding the exam
    // entry.
    presenter.loadMockExamState((long) classBean.getClassId(), (long) classBean.getSkuId(),
        UserInfoHelper.getUserId());
    // Starts the class summary load, whose result arrives in showClassInfo.
    initInterviewViews();
  }

  /**
   * Routes the pro-up param load through the host's dialog only while the stored count for this
   * class student is below 3 and the home-dimension flag is true; otherwise the params load at
   * once. For example, with a count of 2 and the flag true, the host shows its dialog and the load
   * waits for its dismissal.
   */
  private void setupViewPager() {
    //判断是否已显示过班级弹窗，根据spf判断是否已经显示过3次了
    if (SharePreHelper.getClassShowDialog(classBean.getClassStudentId()) < 3
        && interaction2 != null && SharePreHelper.getClassShowDialogHomeDimension()) {
      //只在主维度的时候显示
      interaction2.showDialogWhenReady(new ClassDialogCallback() {
        @Override public void onDialogDismissed() {
          presenter.loadProUpParam();
        }
      });
      // Both preference updates run as soon as the dialog is requested, not on dismissal, so a
      // second call before dismissal takes the else branch.
      SharePreHelper.setClassShowDialog(classBean.getClassStudentId());
      SharePreHelper.setClassShowDialogHomeDimension(false);
    } else {
      presenter.loadProUpParam();
    }
  }

  @Override protected View getHeaderView() {
    // The header is inflated with no parent, and initTopItems fills the field references before
    // the base class gets the view.
    View header = LayoutInflater.from(activity).inflate(LayoutRes.ai_special_course_layout, null);
    initTopItems(header);
    return header;
  }

  /**
   * Stays null until getHeaderView runs, which is why the tag lookups below check it first.
   */
  private LinearLayout topScrollLayout;
  private View viewTop;
  private View viewShareLock;
  HorizontalScrollView scrollLayout;

  private void initTopItems(View view) {
    topScrollLayout = (LinearLayout) view.findViewById(IdRes.ll_top_scroll_layout);
    viewTop = view.findViewById(IdRes.view_top);
    viewShareLock = view.findViewById(IdRes.view_share_lock);
    scrollLayout = (HorizontalScrollView) view.findViewById(IdRes.hsv_layout);
    // The order matters: children 0 and 1 are hidden by index further down, so the mock-exam and
    // privilege items must stay first.
    List<SpecialItem> mStringList = new ArrayList<>();
    mStringList.add(new SpecialItem("模考入口",DrawableRes.ai_special_course_mkds));
    mStringList.add(new SpecialItem("专属特权",DrawableRes.ai_exclusive_privilege));
    mStringList.add(new SpecialItem("班级信息",DrawableRes.ai_special_course_bjxx));
    // The points-center item exists only when the SKU supports it, so the row holds six or seven
    // items.
    if (AiClassFrameHelper.getInstance().isSkuHasJF(classBean.getSkuId())){
      mStringList.add(new SpecialItem("积分中心",DrawableRes.ai_special_course_jfzx));
    }
    mStringList.add(new SpecialItem("电子教材",DrawableRes.ai_special_course_dzjc));
    mStringList.add(new SpecialItem("课程评价",DrawableRes.ai_special_course_kepj));
    mStringList.add(new SpecialItem("投诉建议",DrawableRes.ai_special_course_tsjy));
    // Sizes each item so about four and a half fit across the screen minus 25dp. For example, a
    // 1080 px screen at density 3 gives (1080 - 75) * 2 / 9 = 223 px after integer division.
    int itemH = (CollectionUtils.getScreenWidth() - CollectionUtils.dp2px(25f)) * 2 / 9;
    for (int i = 0; i < mStringList.size(); i++) {
      SpecialItem specialItem = mStringList.get(i);
      View item = LayoutInflater.from(activity).inflate(LayoutRes.ai_special_top_item_layout, null);
      ImageView img = (ImageView) item.findViewById(IdRes.iv_top_item);
      TextView tv = (TextView) item.findViewById(IdRes.tv_top_item);
      img.setImageResource(specialItem.getIconRes());
      tv.setText(specialItem.getTitle());
      // The title is stored as the tag, and onClick, setMockExamVisible and
      // setSpecialItemVisibility all match items by it.
      item.setTag(specialItem.getTitle());
      ClickHelper.setClickListener(item,this);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      // The last item gets a 25dp right margin, and the trailing spacer added below adds another
      // 25dp.
      if (i == mStringList.size() - 1) {
        lp.rightMargin = CollectionUtils.dp2px(25);
      }
      lp.width = itemH;
      topScrollLayout.addView(item, lp);
    }
    //模考入口和专属特权先隐藏
    View viewR = new View(activity);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    lp.width = CollectionUtils.dp2px(25);
    topScrollLayout.addView(viewR,lp);
    // These two items become visible again only through setMockExamVisible and
    // setSpecialItemVisibility.
    topScrollLayout.getChildAt(0).setVisibility(View.GONE);
    topScrollLayout.getChildAt(1).setVisibility(View.GONE);
    showTopViews();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Views without a tag return here; each shortcut item carries its title as its tag.
    String text = (String) v.getTag();
    if (text == null){
      return;
    }
    if (text.equals("专属特权")) {
      // Does nothing until showProUpParam has stored the params.
      if (proUpParam != null) {
        showProUpDialog(proUpParam);
      }
    } else if (text.equals("班级信息")) {//班级信息
      showClassInfoDialog();
    }else if(text.equals("电子教材")){//电子教材
      jumpToTextbook();
    }else if (text.equals("课程评价")){//课程评价
      jumpToEvaluation();
    }else if (text.equals("投诉建议")){//投诉建议
      jumpToComplaint();
    }else if (text.equals("模考入口")){//模考入口
      jumpToExam();
    }else if (text.equals("积分中心")){//积分中心
      AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
    }
  }

  @Override protected int getScrollRange() {
    return CollectionUtils.dp2px(100f);
  }

  /**
   * Blends the background from selectedColor at ratio 0 to unselectedColor at ratio 1. The
   * ExpectAnim is built once, on the first call that finds view_top, and is then scrubbed by
   * ratio. At ratio 0.5, view_top and both side views sit at alpha 0.5 and the color is halfway.
   */
  @Override public void fadeTopView(float ratio, View view) {
    if (view != null) {
      view.setBackgroundColor((int) new ArgbEvaluator().evaluate(ratio, selectedColor, unselectedColor));

      if (view.findViewById(IdRes.view_top) != null) {
        // Later calls drive the views captured here, even if a different view is passed in.
        if (expectAnim == null) {
          expectAnim =new ExpectAnim()
              .expect(view.findViewById(IdRes.view_top))
              .toBe(Expectations.alpha(1f), Expectations.alpha(0f))
              .expect(specialLeftView)
              .toBe(Expectations.alpha(1f), Expectations.alpha(0f))
              .expect(specialRightView)
              .toBe(Expectations.alpha(1f), Expectations.alpha(0f))
              .toAnimation();
        }
        expectAnim.setPercent(ratio);
      }
    }
  }

  /**
   * Left empty, so the base class's header alpha step is replaced by nothing; fading happens in
   * fadeTopView.
   */
  @Override protected void setHeaderAlpha(float ratio) {
  }

  private ExpectAnim expectAnim;
  /**
   * Chooses the privilege dialogs' animation style, and is true only while the mock-exam item is
   * visible.
   */
  private boolean examEntryVisible = false;

  /**
   * Stays null until showClassInfo runs; the class info dialog, setAppBarExpanded and
   * jumpToTextbook read it.
   */
  ClassShortInfo classInfo;
  /**
   * Requested only for a type-8 class with userShare 0, so it stays null for other classes and the
   * share-lock extras and dialog are skipped.
   */
  UserReceiveTokenEntity receiveToken;

  @Override public void showClassInfo(ClassShortInfo info) {
    // The info is stored and forwarded even when it is null; only the branch below checks it.
    this.classInfo = info;
    if (interaction2 != null){
      interaction2.onSpecialClassInfo(info);
    }
    updateShareLockState(info);
    BusHelper.post(new ShareSaleLockViewEvent(info));
    // Either path ends in loadProUpParam, either directly or after the host's dialog is dismissed.
    if (classInfo != null && CollectionUtils.isNotEmpty(classInfo.getStudyQrImgs())){
      setupViewPager();
    }else {
      presenter.loadProUpParam();
    }
  }

  /**
   * 判断班级课程分享锁状态
   * 用户是否显示状态判断：用户未解锁
   */
  private void updateShareLockState(ClassShortInfo info) {
    // Only course type 8 changes the toolbar; other types leave its height and the share views as
    // they are.
    if (info != null && info.getClassCourseType() == 8){
      if (interaction2 != null){
        interaction2.onSpecialStateChanged(8);
      }
      if (info.getUserShare() == 0){
        //上边距 46+60
        toolBar.getLayoutParams().height = CollectionUtils.dp2px(106);
        viewShareLock.setVisibility(View.VISIBLE);
        shareTopLayout.setVisibility(View.VISIBLE);
        // Fetches the share token that jumpToTextbook and the share-unlock dialog need.
        presenter.loadReceiveToken((long) classBean.getClassStudentId(), (int) UserInfoHelper.getUserId());
      }else {
        // A shared type-8 class drops back to the 46dp toolbar and hides the share-lock views.
        toolBar.getLayoutParams().height = CollectionUtils.dp2px(46);
        viewShareLock.setVisibility(View.GONE);
        shareTopLayout.setVisibility(View.GONE);
      }
    }
  }

  @Override public void setMockExamVisible(boolean visible) {
    // The flag is reset first, so it stays false if the header is not built yet, the item is
    // missing, or visible is false.
    examEntryVisible = false;
    if (topScrollLayout != null){
      View examItem = null;
      for (int i = 0; i < topScrollLayout.getChildCount(); i++) {
        // The loop keeps the last match, and title tags are unique in this row.
        if ("模考入口".equals(topScrollLayout.getChildAt(i).getTag())){
          examItem = topScrollLayout.getChildAt(i);
        }
      }
      if (examItem == null){
        return;
      }
      if (!visible){
        examItem.setVisibility(View.GONE);
      }else {
        examItem.setVisibility(View.VISIBLE);
        examEntryVisible = true;
      }
    }
  }

  @Override public void showReceiveToken(UserReceiveTokenEntity receiveToken){
    this.receiveToken = receiveToken;
  }


  @Override public void onResume() {
    super.onResume();
    // Reloads only after a bind callback has set needRefresh; showProUpParam clears it again.
    if (needRefresh && presenter != null){
      presenter.loadProUpParam();
    }

  }

  ProUpParamBean proUpParam;

  private boolean needRefresh = false;

  @Override public void showProUpParam(ProUpParamBean proUpParamBean) {
    // Cleared before anything else, so a later onResume does not reload until another bind
    // happens.
    needRefresh = false;
    proUpParam = proUpParamBean;
    // openProPu takes precedence. If it is "1", the helper flag is set, the bound dialog opens and
    // the item shows. Any other non-empty value shows the item only if that flag was set earlier.
    // Only when openProPu is empty does noOpenProPu apply. If both are empty, the item keeps its
    // current visibility, which starts as hidden.
    if (CollectionUtils.isNotEmpty(proUpParam.getOpenProPu())) {
      if (proUpParam.getOpenProPu().equals("1")) {
        AiClassFrameHelper.getInstance().setHasSepecialExit(true);
        showBoundWeChatDialog();
        setSpecialItemVisibility(View.VISIBLE);
      } else{
        if (AiClassFrameHelper.getInstance().isHasSepecialExit()){
          setSpecialItemVisibility(View.VISIBLE);
        }else {
          setSpecialItemVisibility(View.GONE);
        }
      }
    } else if (CollectionUtils.isNotEmpty(proUpParam.getNoOpenProPu())) {
      setSpecialItemVisibility(View.VISIBLE);
      if (proUpParam.getNoOpenProPu().equals("1")) {
        showBindWeChatDialog();
      }
    }
  }

  public void initInterviewViews() {
    // Its result comes back through showClassInfo, which also triggers the pro-up param load.
    presenter.loadClassShortInfo((int) UserInfoHelper.getUserId(), UserInfoHelper.getStudentId(), classBean.getClassStudentId());
  }


  private void showProUpDialog(ProUpParamBean proUpParamBean) {
    // Same precedence as showProUpParam.
    if (CollectionUtils.isNotEmpty(proUpParamBean.getOpenProPu())) {
      showBoundWeChatDialog();
    } else if (CollectionUtils.isNotEmpty(proUpParamBean.getNoOpenProPu())) {
      showBindWeChatDialog();
    }
  }

  SpecialClassBindWeChatDialog bindWeChatDialog;

  private void showBindWeChatDialog() {
    // 授权状态变化之后，当前的状态也变化
    scrollLayout.scrollTo(0, 0);
    // One dialog instance is reused across calls, so each call overwrites its animation and
    // callback.
    if (bindWeChatDialog == null) {
      bindWeChatDialog = SpecialClassBindWeChatDialog.newInstance();
    }
    // When the mock-exam item is visible, the privilege item is the second visible item instead of
    // the first, and the second animation style is used.
    if (examEntryVisible){
      bindWeChatDialog.setAnimation(AnimRes.exclusive_privilege_anim_style2);
    }else {
      bindWeChatDialog.setAnimation(AnimRes.exclusive_privilege_anim_style);
    }
    bindWeChatDialog.setCallback(new SpecialClassBindWeChatDialog.BindListener() {
      @Override public void onBind() {
        // Marks the params as stale so the next onResume reloads them.
        needRefresh = true;
      }
    }, ((TeacherInfoBean) classBean.getTeacherInfo().get(0)).getTeacherPicUrl());
    bindWeChatDialog.show(getChildFragmentManager(), "");
  }

  SpecialClassBoundWeChatDialog boundWeChatDialog;

  private void showBoundWeChatDialog() {
    // 授权状态变化之后，当前的状态也变化
    scrollLayout.scrollTo(0, 0);
    // Follows the same reuse, animation and refresh rules as showBindWeChatDialog.
    if (boundWeChatDialog == null) {
      boundWeChatDialog = SpecialClassBoundWeChatDialog.newInstance();
    }
    if (examEntryVisible){
      boundWeChatDialog.setAnimation(AnimRes.exclusive_privilege_anim_style2);
    }else {
      boundWeChatDialog.setAnimation(AnimRes.exclusive_privilege_anim_style);
    }
    boundWeChatDialog.setCallback(new SpecialClassBindWeChatDialog.BindListener() {
      @Override public void onBind() {
        needRefresh = true;
      }
    }, ((TeacherInfoBean) classBean.getTeacherInfo().get(0)).getTeacherPicUrl());
    boundWeChatDialog.show(getChildFragmentManager(), "");
  }

  private void setSpecialItemVisibility(int visible){
    // Does nothing if the header has not been built or no item carries the privilege title.
    if (topScrollLayout != null){
      View specialItem = null;
      for (int i = 0; i < topScrollLayout.getChildCount(); i++) {
        if ("专属特权".equals(topScrollLayout.getChildAt(i).getTag())){
          specialItem = topScrollLayout.getChildAt(i);
        }
      }
      if (specialItem == null){
        return;
      }
      specialItem.setVisibility(visible);
    }

  }


  private void showClassInfoDialog() {
    if (classInfo == null) {
      return;
    }
    String  endClassTime = "";
    // Does nothing until classInfo has loaded. The live-class end line is left empty for a normal end or
    // when classEnd is not positive.
    boolean isNormalEnd = classBean.getHasAllCourseStatus() == 2 && classBean.getType() != 6;
    if (!isNormalEnd && classInfo.getClassEnd() > 0) {
      endClassTime = "直播课至" + DateUtils2.formatDate(classInfo.getClassEnd()) + "结课";
    }
    // The service line is always present. When allowGua is 1, the deadline is appended after a
    // comma, and the title is built as classTypeTitle-classNo.
    String  endServiceTime = "服务期至"+DateUtils2.formatDate(classInfo.getClassStopTime());
    String  endDeadLineTime;
    if(classInfo.getAllowGua()==1){
      endDeadLineTime = endServiceTime+","+"到期符合条件可逐年延期至"+DateUtils2.formatDate(classInfo.getDeadLine());
    }else {
      endDeadLineTime = endServiceTime;
    }
    ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
    dialog.setExpireDates(endClassTime, endDeadLineTime, classInfo.getClassTypeTitle() + "-" + classInfo.getClassNo());
    dialog.show(getChildFragmentManager(), "");
  }

  /**
   * 进入模考页面
   */
  private void jumpToExam() {
    // Builds the intent from a numeric route code and passes the class and SKU ids.
    Intent intent = IntentHelper.createIntent(61576, null);
    intent.putExtra("classId", classBean.getClassId());
    intent.putExtra("skuId",classBean.getSkuId());
    startActivity(intent);
  }

  /**
   * 进入评价
   */
  private void jumpToEvaluation() {
    // All three ids are passed as strings.
    UrlHostHelper.jumpToPingjia(activity, String.valueOf(classBean.getClassTypeId()),
        String.valueOf(classBean.getClassId()), String.valueOf(classBean.getClassStudentId()));
  }

  /**
   * 进入电子教材列表
   * 该页面有分享解锁状态显示
   */
  private void jumpToTextbook() {
    // Does nothing when skuId is 0.
    if (classBean != null && classBean.getSkuId() != 0) {
      EventTracker.trackClassHomeTextbook(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
      Intent intent = new Intent(activity, TextbookActivity.class);
      intent.putExtra("skuId", String.valueOf(classBean.getSkuId()));
      intent.putExtra("classTypeId", String.valueOf(classBean.getClassTypeId()));
      intent.putExtra("classId", classBean.getClassId());
      intent.putExtra("classNo", classBean.getClassNo());
      intent.putExtra("coverUrl", classBean.getClassTypeCoverAppUrl() + "");
      intent.putExtra("title", classBean.getClassTypeTitle() + "");
      intent.putExtra("vipStatus", UserInfoHelper.getVipStatus(classBean.getSkuId()));
      // Share-lock data is attached only after the token has loaded. The token is requested only
      // after classInfo is stored, so getUserShare has an object to read.
      if(receiveToken != null){
        ShareLockEntity shareLockEntity = new ShareLockEntity();
        shareLockEntity.setClassCourseType(classBean.getCourseType());
        shareLockEntity.setComId(receiveToken.getComId());
        shareLockEntity.setPrice(receiveToken.getPrice());
        shareLockEntity.setShareToken(receiveToken.getShareToken());
        shareLockEntity.setUserShare(classInfo.getUserShare());
        shareLockEntity.setUserId((int) UserInfoHelper.getUserId());
        shareLockEntity.setAdminId(receiveToken.getAdminId());
        intent.putExtra("shareLock",shareLockEntity);
      }
      startActivity(intent);
    }
  }

  /**
   * 进入投诉页面
   */
  private void jumpToComplaint() {
    // The complaint page opens only when a network connection is present; otherwise a toast is
    // shown.
    if (NetworkUtil.isNetworkConnected(activity)){
      UrlHostHelper.jumpToComplaint(activity, classBean.getClassId()+"");
    }else {
      ToastHelper.showMessage("网络连接异常，请检查您的网络");
    }

  }


  private void showTopViews() {
    // These side views come from the base class and are faded by fadeTopView.
    specialLeftView.setVisibility(View.VISIBLE);
    specialRightView.setVisibility(View.VISIBLE);
  }

  /**
   * 分享解锁
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void ShareSaleLock(ShareSaleLockEvent event){
    // Called by EventBus on the main thread, and shows the share dialog only once the share token
    // has loaded.
    if (event != null){
      if (receiveToken != null){
        ShareLockDialog.newInstance()
          .setShareData(activity,classBean.getSkuId(), UrlUtils.getFullUrl(classBean.getClassTypeCoverAppUrl()),receiveToken.getPrice(),receiveToken.getShareToken(),receiveToken.getComId() + "")
          .show(getFragmentManager(), null);
      }
    }
  }

  /**
   * 修改头部的展开状态
   */
  @Override
  public void setAppBarExpanded(boolean state) {
    // Applies only to a type-8 class that the user has not shared, where collapsing keeps the
    // 106dp toolbar visible. For example, a 900 px app bar at density 3 is offset by -(900 - 318)
    // = -582. Every other case uses the base behavior.
    if (classInfo != null && classInfo.getClassCourseType() == 8 && classInfo.getUserShare() == 0){
      CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
      CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
      if(behavior instanceof AppBarLayout.Behavior){
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior)behavior;
        if (state) {
          appBarLayoutBehavior.setTopAndBottomOffset(0);
        } else {
          appBarLayoutBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - CollectionUtils.dp2px(106)));
        }
      }
    }else {
      super.setAppBarExpanded(state);
    }
  }

  private class SpecialItem{
    private String title;
    private int iconRes;

    public SpecialItem(String title, int iconRes) {
      this.iconRes = iconRes;
      this.title = title;
    }

    public int getIconRes() {
      return iconRes;
    }

    public String getTitle() {
      // Never returns null, so setText and setTag get an empty title instead.
      return title ==null ? "" : title;
    }
  }

}
