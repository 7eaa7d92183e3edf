/*
 * Runs the course home screen for one class: a vertical list of mixed rows under a collapsing
 * header, whose content comes from a CourseHomePresenter. initDataBeforeView builds the presenter
 * and the shared row list allData before initView attaches the adapter, so the two share one list.
 * The presenter answers network requests through the reset*, show* and handle* callbacks, which
 * change allData in place and notify the adapter through changeRecyclerView. Four anchor tabs
 * scroll to sections, helped by a placeholder row and delayed smooth scrolls, while the scroll
 * listener keeps the highlighted tab in step. Pop-ups take turns through the isAbleShowDialog
 * flag, retrying every second, and EventBus events drive download results and service actions.
 */
package com.evdanix.ai_class.ui_new.course_home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.PayOrderApi;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.ComplaintDialog;
import com.evdanix.ai_class.dialog.CoursePastDownDialog;
import com.evdanix.ai_class.dialog.NoticeDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.dialog.OtherAppTipDialog;
import com.evdanix.ai_class.dialog.OtherCoursePastLGDialog;
import com.evdanix.ai_class.dialog.RebuildCourseDialog;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.TeacherInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.MiniProjectShowHelper;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.other.ClassInterviewHelper;
import com.evdanix.ai_class.ui.aiclass.other.DownloadSuccessListener;
import com.evdanix.ai_class.ui.aiclass.other.CoursewareDownloadHelper;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentActivity;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.work.WorkActivity;
import com.evdanix.ai_class.ui_new.course_home.adapter.CourseHomeAdapter;
import com.evdanix.ai_class.ui_new.course_home.adapter.CourseHomeAdapter.PlaceViewStatus;
import com.evdanix.ai_class.ui_new.course_home.bean.FunctionBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.other.CourseHomeLeftView;
import com.evdanix.ai_class.ui_new.course_home.other.OtherClassLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.presenter.CourseHomePresenter;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.ExclusivePrivilegeNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.SwitchClassNew;
import com.evdanix.ai_class.ui_new.teacher_dialogue.TeacherDialogueListActivity;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.library.utils.DensityUtil2;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.qbank_transfer.QbankConfig;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent;
import com.evdanix.textdown.helper.TextDownFileHelper;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

public class CourseHomeActivity extends DActivity implements OnItemClickListener, CourseHomeContract.IView,LoadingCallBack {

  private CoordinatorLayout cl_course_home;
  private AppBarLayout abl_course_home;
  private View cl_course_home_root;
  private View cl_course_home_title;
  private ImageView iv_title_back_white;
  private ImageView iv_title_back_black;
  private CourseHomeLeftView iv_title_left_bg;
  private View iv_title_tip;
  private View iv_title_bg;
  private TextView tv_title_name;
  private TextView tv_title_tip;
  private TextView tv_title_num;
  private TextView tv_title_anchor_1;
  private TextView tv_title_anchor_2;
  private TextView tv_title_anchor_3;
  private TextView tv_title_anchor_4;
  private View v_anchor_cursor_1;
  private View v_anchor_cursor_2;
  private View v_anchor_cursor_3;
  private View v_anchor_cursor_4;
  private RecyclerView rlv_course_home;
  private CourseHomeAdapter adapter;
  /**
   * Colours for the collapsing header: blackC is the expanded colour and whiteC the fully
   * collapsed one. goldenC is where the title text starts before it fades to blackC.
   */
  private int blackC;
  private int whiteC;
  private CourseHomePresenter presenter;
  private RelativeLayout rl_other_layout;
  private View v_other_shadow;
  private OtherClassLayoutManager otherClassLayoutManager;
  private View iv_wx_bdc;
  private ObjectAnimator tranLeft;
  private ObjectAnimator tranRight;
  /**
   * Whether this SKU offers the vocabulary mini-program button. The scroll listener only slides
   * the button when this is true.
   */
  private boolean isWxBdcShow = false;
  /**
   * True while the mini-program button sits fully in view. It decides whether an up-scroll slides
   * the button in or a down-scroll slides it out.
   */
  private boolean isTranViewShow;
  /**
   * Cleared when a slide animation starts and set back when it ends, so a new slide never starts
   * over a running one.
   */
  private boolean isTranAnimFinish = true;
  private int goldenC;
  private TextDownBeanDao mockDao;
  /**
   * When true, the next onResume reloads the mock-exam row and then clears the flag. Entering an
   * exam (action 31) or action 35 sets it again so the row is fresh on return.
   */
  private boolean mock_Refresh = true;
  /**
   * Forces onResume to reload services. It starts true and is set again by dropout, switchClass
   * and restudy, because those leave for a web page that can change the class's services.
   */
  private boolean service_Refresh = true;
  /**
   * Gate that lets only one of the notice dialog and the WeChat bind/unbind panels be up at a
   * time. Showing one clears it and closing it sets it back; waiting dialogs poll it once a
   * second.
   */
  private volatile boolean isAbleShowDialog;
  private NoticeDialog dialog;
  private View cl_unbind;
  private View v_replace_vx_dialog;
  private View v_replace_unbind_close;
  private View v_replace_unbind_bt;
  private SimpleDraweeView sdv_unbind_face;
  private SimpleDraweeView sdv_bind_face;
  private View cl_wx_bind;
  private View v_replace_bind_close;
  private View v_replace_bind_first;
  private View v_replace_bind_second;
  private View v_replace_bind_three;
  /**
   * Lets the unbind panel open expanded at most once per arming. handleWxUnBindDialog clears it,
   * and the exclusive-privilege service event arms it again.
   */
  private boolean firstShowUnBindWx;
  /**
   * Once an exclusive-privilege item has been put at the head of the service list, this makes
   * resetService add it again whenever the list is replaced from the network.
   */
  private boolean isShowExclusivePrivilegeService;
  /**
   * Highlighted anchor tab, 1 to 4. It starts at 0, so the first changePosition(1) styles tab 1
   * without first restyling any old tab.
   */
  private int idx;
  private int noticeId;
  /**
   * Screen x of the mini-program button, read on the first scroll while it is shown. 0 means it
   * has not been read yet.
   */
  private float viewX;
  /**
   * True while an anchor tap is scrolling the list, so the scroll listener does not reset the tab.
   * MoveToPosition clears it 200 ms after its final scroll.
   */
  boolean mIsMove = false;
  /**
   * Set by MoveToPosition when the adapter had no placeholder view at the start of the jump. It
   * lets the delayed step apply the placeholder even when the target is near the top.
   */
  boolean mIsPlace = false;
  /**
   * Runs the settle scroll of anchor jumps; onDestroy clears its queue so no scroll runs after the
   * screen is gone.
   */
  Handler smoothHandler = new Handler();
  private SafeLinearLayoutManager linearLayoutManager;
  private float tranX;
  /**
   * Measured height of the root layout, set in resetVPHeight. The bind panels use it to test
   * whether the service row fits on screen and as the height their start position is computed
   * from.
   */
  private int thisHeight;
  /**
   * Placeholder variant chosen by the last anchor tap, passed to the adapter so the target row can
   * be scrolled to the top.
   */
  private PlaceViewStatus mPlaceStatus;
  /**
   * While false, each onResume asks again for teacher-dialogue data. resetTeacherDialogue sets it
   * back to false.
   */
  private boolean td_Refresh;
  /**
   * Row model shared with the adapter: a "learn" marker, a banner list, FunctionBean,
   * TeacherDialogueBean, MockAndPdfBean, the services title and list, and the agreement title and
   * list. Most rows are found by type through getTypeIndex, while the banner always sits at index
   * 1. Every change must be followed by an adapter notify.
   */
  private volatile List<Object> allData;
  /**
   * Set after the user leaves to bind WeChat, so the next getOtherDialogData removes the
   * "privilege_ed" tag once and the bind panel can show again.
   */
  private boolean isRemoveDialogTag;
  private ExpectAnim tvAnim;
  private ExpectAnim expectAnim;
  private ExpectAnim leftAnim;
  /**
   * Per-student flag from shared preferences. When it is true, onResume does not ask for class
   * messages itself; handleFirstDialog decides instead.
   */
  private boolean isFirstDialog;
  /**
   * Each of firstD to fiveD lets one start-up dialog in handleFirstDialog show once. OnItemClick
   * resets all of them, so a later tap can bring them back.
   */
  private boolean firstD;
  private boolean secondD;
  private boolean threeD;
  private boolean fourD;
  private boolean fiveD;
  /**
   * Makes the message request from handleFirstDialog status 0 happen at most once per screen
   * instance.
   */
  private boolean onlyOnce;
  private ProgressDialog progressDialog;

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.ai_activity_course_home;
  }

  /**
   * Reads the class from either a "scheme" bundle or a plain "classBean" extra, then builds the
   * presenter and the first row list. This must run before initView, which hands the adapter to
   * the RecyclerView.
   */
  @Override
  public void initDataBeforeView() {
    // Roll-call fill data is fetched in the background when the shared helper does not hold it
    // yet, which it reports as a value of zero or below.
    if (ClassListFiltHelper.getInstance().getIsRollFill() <= 0) {
      ClassListFiltHelper.getInstance().getRollFillByNet(null, null);
    }
    Bundle scheme = getIntent().getBundleExtra("scheme");
    ClassListBean classListBean = null;
    if (scheme != null) {
      classListBean = scheme.getParcelable("classBean");
    } else {
      classListBean = getIntent().getParcelableExtra("classBean");
    }
    // With no class passed, the screen finishes but still goes on with an empty bean. This lets
    // the presenter and adapter set-up below finish this lifecycle pass without a null class.
    if (classListBean == null) {
      Log.e("LG", "跳转班级主页的页面没有传递班级信息");
      classListBean = new ClassListBean();
      finish();
    }
    presenter = new CourseHomePresenter(this, classListBean);
    mockDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
    isFirstDialog = SharePreHelper.getClassDialogStep(presenter.getClassStudentId());
    blackC = ContextCompat.getColor(this, R.color.cl_13110f);
    whiteC = ContextCompat.getColor(this, R.color.cl_f6f6f6);
    goldenC = ContextCompat.getColor(this, R.color.cl_edd5a0);
    // Starting layout is index 0 "learn", 1 FunctionBean, 2 the services title, 3 the service
    // list, then the agreement title and list when the class has an open agreement. A banner later
    // inserted at index 1 moves every later row down by one.
    allData = new ArrayList<>();
    allData.add("learn");
    allData.add(new FunctionBean());
    allData.add(new TitleBean("服务"));
    allData.add(presenter.getMyServices());
    if (presenter.hasOpenTcp()) {
      allData.add(new TitleBean("协议"));
      List<TcpBean> tcpBeans = new ArrayList<>();
      // Type 4 is the one agreement type handled by OnItemClick action 6 that opens the
      // course-activation web page.
      tcpBeans.add(new TcpBean("课程开课协议", "", "签署时间"
          + DateUtils2.formatDate(classListBean.getClassOpenNoticeTime(), "yyyy.MM.dd"), 4));
      allData.add(tcpBeans);
    }
    adapter = new CourseHomeAdapter(this, allData, this);

    // Slide distance for the mini-program button, 50 dp; at density 3 that is 150 px.
    tranX = CollectionUtils.dp2px(50f);
    AiClassFrameHelper.getInstance().resetTkSkuInfo((int) classListBean.getSkuId());
  }

  /**
   * The status bar starts white here. colorAnim later rewrites its colour on every header offset
   * change.
   */
  @Override
  protected void initImmersionBar() {
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.fitsSystemWindows(true)
        .statusBarColor(com.evdanix.tool_core.R.color.cl_ffffff)
        .keyboardEnable(false)
        .statusBarDarkFont(false)
        .init();
  }

  @Override
  public void findView(View view, Bundle savedInstanceState) {
    cl_course_home = (CoordinatorLayout) FBIA(R.id.cl_course_home);
    abl_course_home = (AppBarLayout) FBIA(R.id.abl_course_home);
    cl_course_home_root = FBIA(R.id.cl_course_home_root);
    cl_course_home_title = FBIA(R.id.cl_course_home_title);
    iv_title_back_white = (ImageView) FBIA(R.id.iv_title_back_white);
    iv_title_back_black = (ImageView) FBIA(R.id.iv_title_back_black);
    iv_title_bg = FBIA(R.id.iv_title_bg);
    iv_title_left_bg = (CourseHomeLeftView) FBIA(R.id.iv_title_left_bg);
    iv_title_tip = FBIA(R.id.iv_title_tip);
    tv_title_name = (TextView) FBIA(R.id.tv_title_name_fl);
    tv_title_num = (TextView) FBIA(R.id.tv_title_num);
    tv_title_tip = (TextView) FBIA(R.id.tv_title_tip);
    tv_title_anchor_1 = (TextView) FBIA(R.id.tv_title_anchor_1);
    tv_title_anchor_2 = (TextView) FBIA(R.id.tv_title_anchor_2);
    tv_title_anchor_3 = (TextView) FBIA(R.id.tv_title_anchor_3);
    tv_title_anchor_4 = (TextView) FBIA(R.id.tv_title_anchor_4);
    v_anchor_cursor_1 = FBIA(R.id.v_anchor_cursor_1);
    v_anchor_cursor_2 = FBIA(R.id.v_anchor_cursor_2);
    v_anchor_cursor_3 = FBIA(R.id.v_anchor_cursor_3);
    v_anchor_cursor_4 = FBIA(R.id.v_anchor_cursor_4);
    rlv_course_home = (RecyclerView) FBIA(R.id.rlv_course_home);
    iv_wx_bdc = FBIA(R.id.iv_wx_bdc);
    rl_other_layout = (RelativeLayout) FBIA(R.id.rl_other_layout);
    v_other_shadow = FBIA(R.id.v_other_shadow);
    cl_unbind = FBIA(R.id.cl_unbind);
    v_replace_vx_dialog = FBIA(R.id.v_replace_vx_dialog);
    v_replace_unbind_close = FBIA(R.id.v_replace_unbind_close);
    v_replace_unbind_bt = FBIA(R.id.v_replace_unbind_bt);
    sdv_unbind_face = (SimpleDraweeView) FBIA(R.id.sdv_unbind_face);
    sdv_bind_face = (SimpleDraweeView) FBIA(R.id.sdv_bind_face);
    cl_wx_bind = FBIA(R.id.cl_wx_bind);
    v_replace_bind_close = FBIA(R.id.v_replace_bind_close);
    v_replace_bind_first = FBIA(R.id.v_replace_bind_first);
    v_replace_bind_second = FBIA(R.id.v_replace_bind_second);
    v_replace_bind_three = FBIA(R.id.v_replace_bind_three);
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    // SafeLinearLayoutManager is the list's layout manager; MoveToPosition and smoothScroll read
    // visible positions from it.
    linearLayoutManager = new SafeLinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    rlv_course_home.setLayoutManager(linearLayoutManager);
    // Without an item animator, the many notifyItemChanged calls from changeRecyclerView rebind
    // rows at once, with no cross-fade.
    rlv_course_home.setItemAnimator(null);
    rlv_course_home.setNestedScrollingEnabled(true);
    rlv_course_home.setAdapter(adapter);
    tv_title_name.setText(presenter.getCourseName());
    tv_title_num.setText(presenter.getCourseNum());
    tv_title_tip.setText(presenter.getCourseTip());
    iv_title_tip.setVisibility(View.GONE);
    // The ExpectAnim objects are built here because the AppBarLayout offset listener registered in
    // initListener calls setPercent on them.
    initExpectAnim();
    resetWxBdcApp(AiClassFrameHelper.getInstance().isSkuHasBDC(presenter.getCourseSkuId()));
    // idx is 0 at this point, so this styles tab 1 as active without restyling an earlier tab.
    changePosition(1);
    // The agreement tab is hidden when there is no agreement; changeRecyclerView makes it visible
    // once agreement rows are added.
    if (!presenter.hasOpenTcp()) {
      tv_title_anchor_4.setVisibility(View.GONE);
      v_anchor_cursor_4.setVisibility(View.GONE);
    } else {
      tv_title_anchor_4.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Starts the first network requests once views exist. The results come back through the IView
   * callbacks further down.
   */
  @Override
  public void initDataAfterView() {
    // Arms the unbind panel and opens the pop-up gate before any request can ask for a dialog.
    firstShowUnBindWx = true;
    isAbleShowDialog = true;
    AiClassFrameHelper.getInstance().syncSkuInfo(presenter.getCourseSkuId());
    presenter.getClassBBSInfo();
    // The class announcement banner is requested only when the SKU has that feature; otherwise
    // resetBanner is never called and no banner row is added.
    if (AiClassFrameHelper.getInstance().isSkuHasBJGG(presenter.getCourseSkuId())) {
      presenter.getAdByNet();
    }
    presenter.getClassDateInfo();
    //网络拦截
    if (!ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
      // When the helper says network interception is needed, the filter status is fetched in
      // onResume instead, with true, so it runs on every return to this screen.
      presenter.getFiltStatusByNet(false);
    }
  }

  @Override
  public void initListener() {

    rlv_course_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        //内部跳转的锚点控制
        if (!mIsMove) {
          // The last fully visible position is used to tell when the user has scrolled back up
          // from the end of the list.
          int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
          // The padding placeholder added by an anchor jump is dropped once the last row is no
          // longer fully visible, so it does not stay below the content.
          if (adapter.getPlaceViewStatus() != PlaceViewStatus.GONE
              && lastItemPosition < allData.size() - 1) {
            adapter.setPlaceView(PlaceViewStatus.GONE);
          }
          // Maps the first visible row to a tab. Position 0 gives 1; the services title or service
          // list gives 3; the agreement title or list gives 4; a banner list gives 1; any other
          // object (function, teacher dialogue, mock) gives 2. For example, a first visible index
          // 2 that is the services TitleBean gives 3. An index outside the list, such as -1 for an
          // empty list, is passed on unchanged.
          int index = firstItemPosition;
          if (firstItemPosition < allData.size() && firstItemPosition >= 0) {
            if (firstItemPosition != 0) {
              if (allData.get(firstItemPosition) instanceof TitleBean) {
                if (((TitleBean) allData.get(firstItemPosition)).getTitle().equals("服务")) {
                  index = 3;
                } else {
                  index = 4;
                }
              } else if (allData.get(firstItemPosition) instanceof List) {
                if (CollectionUtils.isNotEmpty((List) allData.get(firstItemPosition))) {
                  if (((List) allData.get(firstItemPosition)).get(0) instanceof AbsServiceNew) {
                    index = 3;
                  } else if (((List) allData.get(firstItemPosition)).get(0) instanceof BannerEntity) {
                    index = 1;
                  } else {
                    index = 4;
                  }
                }
              } else {
                index = 2;
              }
            } else {
              index = 1;
            }
          }
          changePosition(index);
        }
        //背单词小程序入口控制
        if (isWxBdcShow) {
          // The first scroll while the button is visible records its x. Up-scrolls (dy < 0) slide
          // it in at full alpha and down-scrolls slide it out. Moves of 1 px or less, and moves
          // during a running slide, are ignored.
          if (iv_wx_bdc.isShown()) {
            if (viewX == 0) {
              viewX = iv_wx_bdc.getX();
            }
            if (isTranAnimFinish && Math.abs(dy) > 1) {
              if (dy < 0) {
                if (!isTranViewShow) {
                  iv_wx_bdc.setAlpha(1f);
                  tranLeft.start();
                }
              } else if (dy > 0) {
                if (isTranViewShow) {
                  tranRight.start();
                }
              }
            }
          }
        }
      }
    });
    // The offset is 0 when the header is fully expanded and grows negative as it collapses. Each
    // effect turns it into a fraction of its own distance.
    abl_course_home.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // leftAnim fades the course number over the first 25 dp of collapse. At density 3 that is
        // 75 px, so an offset of -37 gives about 0.49.
        int total = CollectionUtils.dp2px(25);
        if (i <= total) {
          float percent = (i * 1f / total);
          leftAnim.setPercent(Math.abs(percent));
        } else {
          leftAnim.setPercent(1f);
        }
        // tvAnim runs the tip and left-background changes over 70 dp of collapse.
        int tvtotal = CollectionUtils.dp2px(70);
        if (i <= tvtotal) {
          float percent = (i * 1f / tvtotal);
          tvAnim.setPercent(Math.abs(percent));
        } else {
          tvAnim.setPercent(1f);
        }

        // The colour and title effects use 124 dp, capped at 1. At density 3 that is 372 px, so an
        // offset of -186 gives 0.5, a header colour halfway between blackC and whiteC, and the
        // title raised 15 dp.
        int tipT = CollectionUtils.dp2px(124);
        float one = Math.abs(i * 1f / tipT);
        if (one > 1) {
          one = 1;
        }
        //滑动到顶部把view结束掉
        if (one == 0 && adapter.getPlaceView() != null && adapter.getPlaceView().getHeight() > 0) {
          // A fully expanded header means the list is back at the top, so an anchor placeholder
          // that still has height is removed.
          adapter.setPlaceView(PlaceViewStatus.GONE);
        }
        colorAnim(one);
        titleNameAnim(one);
      }
    });
    // Both back icons are bound because expectAnim swaps which one is visible as the header
    // collapses.
    ClickHelper.bindClick(iv_title_back_white, this);
    ClickHelper.bindClick(iv_title_back_black, this);
    ClickHelper.bindClick(tv_title_anchor_1, this);
    ClickHelper.bindClick(tv_title_anchor_2, this);
    ClickHelper.bindClick(tv_title_anchor_3, this);
    ClickHelper.bindClick(tv_title_anchor_4, this);
    ClickHelper.bindClick(iv_wx_bdc, this);
    //绑定弹窗
    ClickHelper.bindClick(v_replace_unbind_close, this);
    ClickHelper.bindClick(v_replace_unbind_bt, this);
    ClickHelper.bindClick(v_replace_bind_close, this);
    ClickHelper.bindClick(v_replace_bind_first, this);
    ClickHelper.bindClick(v_replace_bind_second, this);
    ClickHelper.bindClick(v_replace_bind_three, this);
    ClickHelper.bindClick(v_replace_vx_dialog, this);
  }

  /**
   * Handles header taps, anchor tabs, the mini-program button and the buttons of the two bind
   * overlays. The tip views only get this listener after resetTitleTip binds them.
   */
  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.iv_title_back_black || view.getId() == R.id.iv_title_back_white) {
      onBackPressed();
    } else if (view.getId() == R.id.tv_title_tip || view.getId() == R.id.iv_title_tip) {
      showDateInfoDialog();
    } else if (view.getId() == R.id.v_replace_bind_first) {
            /*
             * 1、如果班级允许转班，
             * 2、则获取转班的position
             * 3、执行action
             * 4、如果失败，就toast
             * */
      int position = getTypeIndex("service") + 1;
      // The service list is the row right after the services title. The first item with alias
      // "change" runs its own switch-class action. Without one, the toast says the class has ended
      // when its type is 2, and otherwise that it has no switch-class service.
      boolean isChange = false;
      for (AbsServiceNew item : (List<AbsServiceNew>) allData.get(position)) {
        if ("change".equals(item.getAlias())) {
          isChange = true;
          item.execute(this);
          break;
        }
      }
      if (!isChange) {
        int type = presenter.getClassListBean().getType();
        ToastHelper.showToast(type == 2 ? "本班级已结课，请申请重修" : "本班级无转班服务");
      }
    } else if (view.getId() == R.id.v_replace_bind_second) {
      AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
    } else if (view.getId() == R.id.v_replace_bind_three) {
      AiClassFrameHelper.getInstance().jumpWxRemindAction();
    } else if (view.getId() == R.id.v_replace_bind_close) {
      handleWxBindDialog(false);
    } else if (view.getId() == R.id.v_replace_unbind_bt) {
      // The unbind button first shrinks the panel back to the service row. Only after the
      // animation ends does it hide the overlay, open the gate, leave to bind WeChat, and tag both
      // privilege dialogs as shown.
      handleWxUnBindDialog(false, new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          cl_unbind.setVisibility(View.GONE);
          v_replace_vx_dialog.setVisibility(View.GONE);
          isAbleShowDialog = true;
          AiClassFrameHelper.getInstance().jumpWxGZHBindAction();
          // Makes the next getOtherDialogData remove the "privilege_ed" tag, so the bind panel can
          // appear after the user returns bound.
          isRemoveDialogTag = true;
          presenter.setDialogTag("privilege_un");
          presenter.setDialogTag("privilege_ed");
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
    } else if (view.getId() == R.id.v_replace_unbind_close) {
      // Closing without binding runs the same shrink-and-hide as the bind button, but does not
      // leave the screen or arm the tag removal.
      handleWxUnBindDialog(false, new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          cl_unbind.setVisibility(View.GONE);
          v_replace_vx_dialog.setVisibility(View.GONE);
          isAbleShowDialog = true;
          presenter.setDialogTag("privilege_un");
          presenter.setDialogTag("privilege_ed");
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
    } else if (view.getId() == R.id.tv_title_anchor_1) {
            /*
            * 1、移除之前的任务
            * 2、将补位的view隐藏
            * 3、滚动recyclerview
            * 4、补位，等待下一个任务
            * 5、再次变换position
            * */
      if (runnable != null) {
        // Each anchor tap cancels the previous tap's pending task first, so fast taps never run
        // two jumps at once.
        rlv_course_home.removeCallbacks(runnable);
      }
      // The top tab needs no padding: the placeholder is removed, the list scrolls to row 0, and
      // tab 1 is highlighted 150 ms later.
      mPlaceStatus = PlaceViewStatus.GONE;
      adapter.setPlaceView(mPlaceStatus);
      MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, 0,
          mPlaceStatus);
      runnable = new Runnable() {
        @Override
        public void run() {
          changePosition(1);
        }
      };
      rlv_course_home.postDelayed(runnable, 150);
    } else if (view.getId() == R.id.tv_title_anchor_2) {
      /*
       1、设置补位的view
       2、执行behaviorToTop方法
       3、滚动recyclerview
       4、替换当前的position
       */
      mPlaceStatus = (tv_title_anchor_4.getVisibility() == View.VISIBLE) ?
          PlaceViewStatus.ASSIST
          : PlaceViewStatus.ASSIST_NT;
      // The placeholder gives enough trailing room for the function row to reach the top. The _NT
      // variants are picked when the agreement tab is hidden, so the adapter can size it for a
      // list without agreement rows.
      adapter.setPlaceView(mPlaceStatus);
      if (runnable != null) {
        rlv_course_home.removeCallbacks(runnable);
      }
      // Collapsing the header first means the delayed scroll measures row positions against the
      // final header height.
      behaviorToTop();
      runnable = new Runnable() {
        @Override
        public void run() {
          changePosition(2);
          MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(),
              rlv_course_home,
              getTypeIndex("function"), mPlaceStatus);
        }
      };
      rlv_course_home.postDelayed(runnable, 150);
    } else if (view.getId() == R.id.tv_title_anchor_3) {
      mPlaceStatus = (tv_title_anchor_4.getVisibility() == View.VISIBLE) ?
          PlaceViewStatus.SERVICE
          : PlaceViewStatus.SERVICE_NT;
      // mIsMove stops the scroll listener from moving the highlight while the list scrolls to the
      // services title. MoveToPosition clears it again.
      mIsMove = true;
      adapter.setPlaceView(mPlaceStatus);
      if (runnable != null) {
        rlv_course_home.removeCallbacks(runnable);
      }
      behaviorToTop();
      runnable = new Runnable() {
        @Override
        public void run() {
          changePosition(3);
          MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(),
              rlv_course_home,
              getTypeIndex("service"), mPlaceStatus);
        }
      };
      rlv_course_home.postDelayed(runnable, 150);
    } else if (view.getId() == R.id.tv_title_anchor_4) {
      mPlaceStatus = PlaceViewStatus.TCP;
      mIsMove = true;
      // The agreement section is always last, so the jump targets the last item. If reading the
      // adapter count throws, it falls back to the last index of allData.
      adapter.setPlaceView(mPlaceStatus);
      if (runnable != null) {
        rlv_course_home.removeCallbacks(runnable);
      }
      behaviorToTop();
      runnable = new Runnable() {
        @Override
        public void run() {
          changePosition(4);
          try {
            MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(),
                rlv_course_home,
                adapter.getItemCount() - 1, mPlaceStatus);
          } catch (Exception e) {
            MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(),
                rlv_course_home, allData.size() - 1, mPlaceStatus);
            e.printStackTrace();
          }
        }
      };
      rlv_course_home.postDelayed(runnable, 150);
    } else if (view.getId() == R.id.iv_wx_bdc) {
      //跳转到背单词小程序
      TwoBtContentDialog dialog = TwoBtContentDialog.newInstance(true, false, Gravity.CENTER);
      // Dismissing either dialog in this flow calls PuwManager.allowShow again, so other queued
      // pop-ups may appear.
      dialog.setDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          PuwManager.getInstance().allowShow();
        }
      });
      dialog.setTitle("即将打开示例背单词小程序")
          .setCancelText("取消").setConfirmText("确定")
          .setConfirmListener(new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
              //判断是否安装了微信
              if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                // ShareSDK's Wechat platform reports whether the WeChat client is installed. When
                // it is not, a one-button notice replaces the jump to the mini program.
                OneBtTitleDialog dialog = OneBtTitleDialog.newInstance(false, false, Gravity.CENTER);
                dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                  @Override
                  public void onDismiss(DialogInterface dialog) {
                    PuwManager.getInstance().allowShow();
                  }
                });
                dialog.setTitle(
                    "抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序")
                    .setAction(
                        getString(R.string.str_duia_d_dialog_sure)).show(
                    getSupportFragmentManager(),
                    null);
              } else {
                MiniProjectShowHelper.jumpBeiDanCiApp(CourseHomeActivity.this);
              }
            }
          })
          .show(getSupportFragmentManager(), null);
    }
  }

  /**
   * Refreshes what may have changed while the user was on another screen, then runs the
   * interception check or the message request.
   */
  @Override
  public void onResume() {
    super.onResume();
    // Posted so the root view has been laid out before its height is read; resetVPHeight retries
    // when it still reads 0.
    rlv_course_home.post(new Runnable() {
      @Override
      public void run() {
        resetVPHeight();
      }
    });
    if (!td_Refresh) {
      presenter.getFamousDialogue();
    }
    if (mock_Refresh) {
      presenter.getMock();
      mock_Refresh = false;
    }
    // Services reload on the first resume, after a dropout, switch or restudy trip, or when
    // another screen sets the helper flag. Both flags are cleared, so one reload covers both
    // reasons.
    if (service_Refresh || AiClassFrameHelper.getInstance().isNeedrefreshCHService()) {
      presenter.getMyServiceByNet();
      if (service_Refresh) {
        service_Refresh = false;
      }
      if (AiClassFrameHelper.getInstance().isNeedrefreshCHService()) {
        AiClassFrameHelper.getInstance().setNeedrefreshCHService(false);
      }
    }
    //网络拦截
    if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
      // Interception takes priority: while it is needed, class messages are not requested here.
      presenter.getFiltStatusByNet(true);
    } else {
      if (!isFirstDialog) {
        presenter.getMsgByNet();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.destroy();
    }
    // Drops any pending settle scroll and mIsMove reset from MoveToPosition after the views are
    // destroyed.
    if (smoothHandler != null) {
      smoothHandler.removeCallbacksAndMessages(null);
    }
  }

    /*
     * 通过AppBarLayout的behavior把头部收起，让列表滑到顶部
     */

  public void behaviorToTop() {
    // Sends the AppBarLayout behavior a non-touch nested pre-scroll of 1000 px downward. The
    // behavior consumes only the scroll range still left, so the header collapses fully with no
    // user gesture. Anchor jumps and the bind panels call this before scrolling the list.
    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) abl_course_home.getLayoutParams();
    CoordinatorLayout.Behavior behavior = params.getBehavior();
    if (behavior instanceof AppBarLayout.Behavior) {
      AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
      if (appBarLayoutBehavior != null) {
        appBarLayoutBehavior.onNestedPreScroll(cl_course_home, abl_course_home, rlv_course_home, 0,
            1000,
            new int[]{0, 0},
            ViewCompat.TYPE_NON_TOUCH);
      }
    }
  }

  /**
   * Builds the three lines of the class-date dialog. When allowGua is 1 the wording changes and
   * line two uses deadLine instead of classStopTime. Line one stays empty when classEnd is 0 or
   * less, and line three is the class type title and class number joined by "-".
   */
  private void showDateInfoDialog() {
    boolean isDYC = presenter.getClassShortInfo().getAllowGua() == 1;
    String one = "";
    if (presenter.getClassShortInfo().getClassEnd() > 0) {
      one = (isDYC ? "本期" : "") + "直播课至"
          + DateUtils2.formatDate(presenter.getClassShortInfo().getClassEnd())
          + "结课";
    }
    String two = (isDYC ? "重修服务期如满足延期条件，至"
        + DateUtils2.formatDate(presenter.getClassShortInfo().getDeadLine()) :
        "重修服务期至" + DateUtils2.formatDate(presenter.getClassShortInfo().getClassStopTime()));
    String three =
        presenter.getClassShortInfo().getClassTypeTitle() + "-" + presenter.getClassShortInfo()
            .getClassNo();
    ClassExpireDateDialog dialog = ClassExpireDateDialog.newInstance();
    dialog.setExpireDates(one, two, three);
    dialog.show(getSupportFragmentManager(), "");
  }

  /**
   * Routes adapter taps by action code. Class type 6 allows only a few actions, and the rest go
   * through the switch below.
   */
  @Override
  public void OnItemClick(int position, final Object data, int action) {
    // Clears the once-only guards, so start-up dialogs brought back by the interception check can
    // show again.
    fiveD = fourD = threeD = secondD = firstD = false;
    // If the presenter takes the tap for its filter dialog and interception is still needed, the
    // filter status is fetched again and the tap goes no further.
    if (presenter.handleFiltDialog()) {
      if (ClassListFiltHelper.getInstance()
          .isNeedInterceptByNet(presenter.getClassStudentId())) {
        presenter.getFiltStatusByNet(true);
        return;
      }
    }
    // For class type 6, only video (22), question bank (21) and the other-course dialog (13) work.
    // Every other action shows the course-past dialog instead.
    if (presenter.getClassListBean().getType() == 6) {
      if (action == 22) {
        EventTracker.trackVideo(
            AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
        AiClassFrameHelper.getInstance().jumpToVideoList(presenter.getCourseSkuId());
      } else if (action == 21) {
        EventTracker.trackQbank(
            AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
        AiClassFrameHelper.getInstance().jumpToQbankHome(presenter.getCourseSkuId());
      } else if (action == 13) {
        showOtherCoursePastDialog();
      } else {
        showDownTipDialog();
      }
      return;
    }
    switch (action) {
      // Service items carry their own action, so action 5 hands control back to the tapped
      // AbsServiceNew with this activity.
      case 5:
        ((AbsServiceNew) data).execute(this);
        break;
      case 11:
        // Class course type 10 has no main-line course, so a toast replaces the jump. Otherwise
        // interview type 1 opens AppointmentActivity and anything else opens CourseActivity.
        if (presenter.getClassListBean().getClassCourseType() == 10) {
          ToastHelper.showToast("该班级为习题班  未配置主线课程");
          break;
        }
        Intent wxActivity = null;
        if (ClassInterviewHelper.getInterviewType(presenter.getClassListBean()) == 1) {
          wxActivity = new Intent(this, AppointmentActivity.class);
        } else {
          wxActivity = new Intent(this, CourseActivity.class);
        }
        wxActivity.putExtra("classBean", presenter.getClassListBean());
        startActivity(wxActivity);
        break;
      case 12:
        //我的客服
        if (!NetworkUtils.isNetworkAvailable(this)) {
          // Customer service needs the network and a class with hasService 1. Either failure ends
          // in a toast.
          ToastHelper.showToast(
              getString(R.string.ai_str_duia_d_net_error_tip));
          break;
        }
        if (presenter.getClassListBean().getHasService() == 1) {
          SobotHelper.serviceByNet(this, 15855875, presenter.getCourseSkuId(), this,
              presenter.getClassListBean().getClassScheduleId() + "");
        } else {
          ToastHelper.showToast("暂未开通教务服务");
        }
        break;
      case 13:
        // A new layer manager is made on each tap. onBackPressed closes it when it is showing.
        otherClassLayoutManager =
            new OtherClassLayoutManager(getSupportFragmentManager(), v_other_shadow,
                rl_other_layout, presenter.getClassListBean(), 0);
        otherClassLayoutManager.show();
        break;
      case 14:
        Intent workActivity = new Intent(this, WorkActivity.class);
        workActivity.putExtra("classBean", presenter.getClassListBean());
        startActivity(workActivity);
        break;
      case 21:
        EventTracker.trackQbank(
            AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
        AiClassFrameHelper.getInstance().jumpToQbankHome(presenter.getCourseSkuId());
        break;
      case 22:
        EventTracker.trackVideo(
            AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
        AiClassFrameHelper.getInstance().jumpToVideoList(presenter.getCourseSkuId());
        break;
      case 23:
        // ableJumpDY decides whether the community is open for this class; if not, a toast appears
        // and nothing else happens.
        if (!presenter.ableJumpDY()) {
          ToastHelper.showToast(getString(R.string.ai_class_communityIsNotOpen));
          return;
        }
        EventTracker.trackCommunity(
            AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
        PackageManager pm = this.getPackageManager();
        Intent communityIntent = IntentHelper.getIntent(61573, null);
        communityIntent.addCategory(Intent.CATEGORY_DEFAULT);
        communityIntent.putExtra("classId", (long) presenter.getClassId());
        communityIntent.putExtra("classType", (long) presenter.getClassListBean().getCourseType());
        communityIntent.putExtra("sku", presenter.getCourseSkuId());
        // The intent is only started when some activity can handle it. If none can, the tap
        // silently does nothing instead of throwing ActivityNotFoundException.
        if (!pm.queryIntentActivities(communityIntent, 0).isEmpty()) {
          startActivity(communityIntent);
        }
        break;
      case 24:
        // When the pay-terms status dialog is shown, the textbook page is not opened. A SKU id of
        // 0 also skips it.
        if (ClassListDataHelper
            .showPayTermsStatusDialog(CourseHomeActivity.this, presenter.getClassListBean())) {
          return;
        }
        if (presenter.getCourseSkuId() != 0) {
          EventTracker.trackTextbook(
              AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
          Intent intent1 = new Intent(this, TextbookActivity.class);
          intent1.putExtra("skuId", String.valueOf(presenter.getCourseSkuId()));
          intent1.putExtra("classTypeId",
              String.valueOf(presenter.getClassListBean().getClassTypeId()));
          intent1.putExtra("classId", presenter.getClassId());
          intent1.putExtra("classNo", presenter.getClassListBean().getClassNo());
          intent1.putExtra("coverUrl",
              presenter.getClassListBean().getClassTypeCoverAppUrl() + "");
          intent1.putExtra("title", presenter.getClassListBean().getClassTypeTitle() + "");
          intent1.putExtra("vipStatus", 1);
          startActivity(intent1);
        }
        break;
      case 25:
        BannerEntity entity = (BannerEntity) data;
        // Type stays -1 when reading the banner type throws; the ad jump helper still gets the
        // call with that value.
        int type = -1;
        try {
          type = entity.getType();
        } catch (Exception e) {
          e("banner的类型配置异常！");
        }
        AiClassFrameHelper.getInstance()
            .handleClassAdJump(CourseHomeActivity.this, type, entity, "课程首页", false);
        EventTracker.trackBanner("课程首页", null);
        break;
      case 31:
        //进考试
        MockExamRecordBean mockExamRecordBean = presenter.getMockExamBean()
            .getClassMockExamRecordBean();
        // A record with no userPaperId is sent to the answer page with status -1 instead of its
        // write status. mock_Refresh is then set so returning reloads the mock row.
        int status = mockExamRecordBean.getWriteStatus();
        if (!CollectionUtils.hasText(mockExamRecordBean.getUserPaperId())) {
          status = -1;
        }
        AiClassFrameHelper.toAnswerPage(QbankConfig.ActionCodes.instance.getMockType(),
            status,
            "" + presenter.getMockExamBean().getPaperId(),
            mockExamRecordBean.getUserPaperId(),
            mockExamRecordBean.getMockId(), 1,
            presenter.getMockExamBean().getClassId(),
            null, AiClassFrameHelper.getInstance()
                .getMenuIdBySkuId(AppChannelUtil.getSkuId(ContextHelper.getContext())) + "",
            presenter.getMockExamBean().getReportTime(), "", 0);
        mock_Refresh = true;
        break;
      case 32:
        MockExamBean mockExamBean = (MockExamBean) data;
        // A live mock only opens when its stream id is present: type 1 needs a CC room id and type
        // 2 needs a Gensee id. In any other case the tap does nothing. The stats call needs a
        // record, since its mock id is read from it.
        if (mockExamBean.getType() == 1
            && CollectionUtils.hasText(mockExamBean.getCcRoomId())) {
          if (mockExamBean.getClassMockExamRecordBean() != null) {
            AiClassHelper.MockExamTongJi(
                mockExamBean.getClassMockExamRecordBean().getMockId() + "", "3");
          }
          AiClassFrameHelper.playMockLiving(mockExamBean.getClassStartTime(),
              mockExamBean.getClassEndTime(),
              mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getType(),
              mockExamBean
                  .getCcRoomId(), mockExamBean.getPlayPass(), mockExamBean.getGenseeId(),
              mockExamBean.getName(), mockExamBean.getAuthorityUserId(),
              mockExamBean.getTeacherName(), mockExamBean.getLiveRoomSignature(), 1, false,
              mockExamBean.getRedpackNotice(), (int) presenter.getClassListBean().getSkuId());
        } else if (mockExamBean.getType() == 2
            && CollectionUtils.hasText(mockExamBean.getGenseeId())) {
          if (mockExamBean.getClassMockExamRecordBean() != null) {
            AiClassHelper.MockExamTongJi(
                mockExamBean.getClassMockExamRecordBean().getMockId() + "", "3");
          }
          AiClassFrameHelper.playMockLiving(mockExamBean.getClassStartTime(),
              mockExamBean.getClassEndTime(),
              mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getType(),
              mockExamBean
                  .getCcRoomId(), mockExamBean.getPlayPass(), mockExamBean.getGenseeId(),
              mockExamBean.getName(), mockExamBean.getAuthorityUserId(),
              mockExamBean.getTeacherName(), mockExamBean.getLiveRoomSignature(), 1, false,
              mockExamBean.getRedpackNotice(), (int) presenter.getClassListBean().getSkuId());
        }
        break;
      case 33:
        MockExamBean mockExamBean1 = (MockExamBean) data;
        if (mockExamBean1.getClassMockExamRecordBean() != null) {
          AiClassHelper.MockExamTongJi(
              mockExamBean1.getClassMockExamRecordBean().getMockId() + "", "4");
        }
        AiClassFrameHelper.playMockRecord(mockExamBean1.getClassStartTime(),
            mockExamBean1.getClassEndTime(),
            mockExamBean1.getClassId(), mockExamBean1.getId(), mockExamBean1.getType(),
            mockExamBean1.getCcRoomId(),
            mockExamBean1.getVideoId(), mockExamBean1.getCcLiveId(), mockExamBean1.getPlayPass(),
            mockExamBean1.getGenseeId(),
            mockExamBean1.getName(), mockExamBean1.getAuthorityUserId(),
            mockExamBean1.getTeacherName(),
            mockExamBean1.getLiveRoomSignature(), false, (int) presenter.getClassListBean().getSkuId());
        break;
      case 34:
        // The mock PDF is opened from the database record (download type 2) only when its URL
        // equals the formatted current pptUrl and its state is 1. State other than 1 means still
        // downloading. A URL mismatch means the courseware changed: the old record is deleted and
        // the user is asked to download again.
        final MockExamBean lesson = presenter.getMockExamBean();
        TextDownBean textDownBean = presenter.getTextDownBean(2);
        if (textDownBean != null) {//说明已经下载了
          if (textDownBean.getDownUrl()
              .equals(CollectionUtils.formatUrl(lesson.getPptUrl()))) {//已经下载
            if (textDownBean.getDownState() == 1) {//任务成功
              Intent mIntent = new Intent(this, OpenTextActivity.class);
              mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              mIntent.putExtra("filePath", textDownBean.getFilePath());
              startActivity(mIntent);
            } else {
              ToastHelper.showTip("下载中");
            }
          } else {//课件更改
            CourseWareRecordHelper.getInstance().delRecord(textDownBean.getFilePath(), lesson.getClassId()
                , lesson.getId(), lesson.getName(), lesson.getName());
            OneBtTitleDialog.newInstance(false, false, Gravity.CENTER)
                .setAction("知道了")
                .setTitle("老师更新了课件内容，需要重新缓存")
                .setListener(new BaseClickHelper.OnDialogClickListener() {
                  @Override
                  public void onClick(View v) {
                    startDownLoadPdf(lesson);
                  }
                }).show(getSupportFragmentManager(), null);
          }
        } else {
          startDownLoadPdf(lesson);
        }
        break;
      case 35:
        mock_Refresh = true;
        Intent intent7 = IntentHelper.getIntent(61576, null);
        intent7.putExtra("classId", presenter.getClassId());
        intent7.putExtra("skuId", presenter.getCourseSkuId());
        startActivity(intent7);
        break;
      case 36:
        ToastHelper.showToast((String) data);
        break;
      case 37:
        presenter.getExamQuery();
        break;
      case 81://老师答疑
        Intent intent = new Intent(this, TeacherDialogueListActivity.class);
        intent.putExtra("classId", presenter.getClassId());
        intent.putExtra("skuId", presenter.getCourseSkuId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        break;
      case 82://老师答疑PDF
        // Same check for the teacher-dialogue PDF, stored as download type 6. After a new download
        // succeeds, initCourseware(6) reloads its record so the row can refresh.
        TextDownBean textDownBean1 = presenter.getTextDownBean(6);
        if (textDownBean1 != null) {//说明已经下载了
          if (textDownBean1.getDownUrl()
              .equals(
                  CollectionUtils.formatUrl(presenter.getTeacherDialogueBean().getPptUrl()))) {//已经下载
            if (textDownBean1.getDownState() ==
                1) {//任务成功
              Intent mIntent =
                  IntentHelper.getIntent(61569, null);
              mIntent.putExtra("fileName",
                  textDownBean1.getFileName());
              mIntent.putExtra("filePath", textDownBean1.getFilePath());
              startActivity(mIntent);
            } else {
              ToastHelper.showTip("下载中");
            }
          } else {//课件更改
            CourseWareRecordHelper.getInstance().delRecord(textDownBean1.getFilePath(),
                presenter.getTeacherDialogueBean().getClassId()
                , presenter.getTeacherDialogueBean().getId(),
                presenter.getTeacherDialogueBean().getName(),
                presenter.getTeacherDialogueBean().getName());
            OneBtTitleDialog.newInstance(false, false, Gravity.CENTER)
                .setAction("知道了")
                .setTitle("老师更新了课件内容，需要重新缓存")
                .setListener(new BaseClickHelper.OnDialogClickListener() {
                  @Override
                  public void onClick(View v) {
                    CoursewareDownloadHelper.downloadDialoguePdf(CourseHomeActivity.this, mockDao,
                        presenter.getClassListBean().getClassId(),
                        presenter.getTeacherDialogueBean().getId(),
                        presenter.getTeacherDialogueBean().getName(),
                        presenter.getTeacherDialogueBean().getPptUrl(),
                        new DownloadSuccessListener() {
                          @Override
                          public void onSuccess() {
                            presenter.initCourseware(6);
                          }
                        });
                  }
                }).show(getSupportFragmentManager(), null);
          }
        } else {
          CoursewareDownloadHelper
              .downloadDialoguePdf(CourseHomeActivity.this, mockDao,
                  presenter.getClassListBean().getClassId(),
                  presenter.getTeacherDialogueBean().getId(),
                  presenter.getTeacherDialogueBean().getName(),
                  presenter.getTeacherDialogueBean().getPptUrl(), new DownloadSuccessListener() {
                    @Override
                    public void onSuccess() {
                      presenter.initCourseware(6);
                    }
                  });
        }
        break;
      case 83:
        presenter.changeSubNum();
        break;
      case 84:
        TeacherDialogueBean teacherDialogueBean =
            (TeacherDialogueBean) data;
        // The same stream-id check as action 32 applies, but a missing id ends in a failure toast
        // instead of doing nothing.
        if ((teacherDialogueBean.getType() == 1 &&
            CollectionUtils
                .hasText(teacherDialogueBean
                    .getCcRoomId()))
            || (teacherDialogueBean.getType() == 2 &&
            CollectionUtils
                .hasText(teacherDialogueBean
                    .getGenseeId()))) {
          AiClassHelper.MockExamTongJi(teacherDialogueBean.getId() + "", "3");
          AiClassFrameHelper.playMockLiving(teacherDialogueBean.getClassStartTime(),
              teacherDialogueBean.getClassEndTime(),
              teacherDialogueBean.getClassId(), teacherDialogueBean.getId(),
              teacherDialogueBean.getType(),
              teacherDialogueBean
                  .getCcRoomId(), teacherDialogueBean.getPlayPass(),
              teacherDialogueBean.getGenseeId(),
              teacherDialogueBean.getName(), teacherDialogueBean.getAuthorityUserId(),
              teacherDialogueBean.getTeacherName(),
              teacherDialogueBean.getLiveRoomSignature(), 1, true,
              teacherDialogueBean.getRedpackNotice(),
              (int) presenter.getClassListBean().getSkuId());
        } else {
          ToastHelper.showTip("打开直播失败！");
        }
        break;
      case 85://老师答疑直播回放
        TeacherDialogueBean dialogueBean = (TeacherDialogueBean) data;
        AiClassHelper.MockExamTongJi(dialogueBean.getId() + "", "4");
        AiClassFrameHelper.playMockRecord(dialogueBean.getClassStartTime(),
            dialogueBean.getClassEndTime(),
            dialogueBean.getClassId(), dialogueBean.getId(), dialogueBean.getType(),
            dialogueBean.getCcRoomId(),
            dialogueBean.getVideoId(), dialogueBean.getCcLiveId(), dialogueBean.getPlayPass(),
            dialogueBean.getGenseeId(),
            dialogueBean.getName(), dialogueBean.getAuthorityUserId(),
            dialogueBean.getTeacherName(),
            dialogueBean.getLiveRoomSignature(), true, (int) presenter.getClassListBean().getSkuId());
        break;
      case 86://老师答疑查成绩
        presenter.getExamQuery();
        break;
      case 6:
        TcpBean tcpBean = (TcpBean) data;
        switch (tcpBean.getType()) {
          case 1:
            // Agreement status 3 blocks the insurance (type 1) and course (type 2) agreement pages
            // with a toast.
            if (presenter.getClassListBean().getAgreementStatus() == 3) {
              ToastHelper.showToast("保险协议已失效");
              return;
            }
            UrlHostHelper.jumpToInsuranceInfo(this, presenter.getClassId() + "",
                presenter.getClassListBean().getOrderId() + "",
                presenter.getClassStudentId() + "");
            break;
          case 2:
            if (presenter.getClassListBean().getAgreementStatus() == 3) {
              ToastHelper.showToast("课程协议已失效");
              return;
            }
            UrlHostHelper.jumpToAgreementInfo(this, presenter.getClassId() + "",
                presenter.getClassListBean().getOrderId() + "",
                presenter.getClassStudentId() + "");
            break;
          case 3:
            UrlHostHelper.jumpToScholarship(this,
                presenter.getClassListBean().getClassTypeId() + "",
                presenter.getClassStudentId() + "");
            break;
          case 4:
            // Types 4 and 5 open web pages built from the "muc" base URL, with os=2 and the
            // current app type added. Type 4 passes the class student id and type 5 passes the
            // employment-agreement template id.
            Intent intent1 = new Intent(this, PayWebActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("url",
                NewWapLoginUrlUtil.getBaseUrl("muc")
                    + "courseactivation?classStudentId=" + presenter.getClassListBean()
                    .getClassStudentId()
                    + "&os=2&appType="
                    + AppTypeHelper2.getAppType());
            startActivity(intent1);
            break;
          case 5:
            Intent intent2 = new Intent(this, PayWebActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("url",
                NewWapLoginUrlUtil.getBaseUrl("muc")
                    + "jobagreement?templateId=" + presenter.getClassShortInfo()
                    .getEmploymentAgreementTemplateId()
                    + "&os=2&appType="
                    + AppTypeHelper2.getAppType());
            startActivity(intent2);
            break;
          case 6:
            // Type 6 does not jump at once: the presenter fetches insurance data and calls
            // jumpInsurance with the result.
            presenter.getNewInsurance();
            break;
          default:
            break;
        }
        break;
    }
  }

  /**
   * Starts the mock PDF download. The success callback reloads the type-2 record so later taps on
   * action 34 see it.
   */
  private void startDownLoadPdf(final MockExamBean lesson) {
    CoursewareDownloadHelper downloadHelper = new CoursewareDownloadHelper(CourseHomeActivity.this);
    downloadHelper
        .downloadMockPdf(lesson, mockDao,
            presenter.getClassListBean().getClassTypeTitle(),
            presenter.getClassListBean().getClassNo(),
            presenter.getClassListBean().getClassTypeCoverAppUrl(),
            presenter.getClassListBean().getClassTypeId(),
            lesson.getClassId(), new HashMap<>(), TextDownFileHelper.getInstance(),
            new DownloadSuccessListener() {
              @Override
              public void onSuccess() {
                presenter.initCourseware(2);
              }
            });
  }

  //下载成功
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CoursewareDownloadEvent event) {
    if (event == null) {
      return;
    }
    // On state 0 the record is marked complete only after its download task is gone, then the mock
    // row (dbType 2) or teacher-dialogue row (dbType 6) is refreshed.
    if (event.getState() == 0 && event.getDownBean() != null) {
      // The download type picks which record and row to update: 2 is the mock PDF and 6 the
      // teacher-dialogue PDF.
      int dbType = event.getDownBean().getDownType();
      //已存入到数据库里
      TextDownBean textDownBean = presenter.getTextDownBean(dbType);
      if (textDownBean != null) {
        //下载任务已不存在时更新
        if (TextDownFileHelper.getInstance().getDownTask(textDownBean.getFilePath()) == null) {
          textDownBean.setDownState(1);
          // Saved through mockDao so the later record lookups in OnItemClick actions 34 and 82
          // find state 1 and open the file instead of showing "下载中".
          mockDao.update(textDownBean);
          FileUtils.refreshFile(textDownBean.getFilePath());
          if (dbType == 2) {
            changeRecyclerView(2, "mock");
          } else if (dbType == 6) {
            presenter.getTeacherDialogueBean().setStatePdf(2);
            changeRecyclerView(2, "teacherDialogue");
          }
        }
      }
    } else if (event.getState() == 3) {
      // a failed download dropped its row: both PDF rows are read again, so the next tap downloads again
      presenter.initCourseware(2);
      presenter.initCourseware(6);
    }
  }

  /**
   * Moves the tab highlight. The old tab idx goes back to 15 sp normal in the brown colour and
   * loses its cursor, and the new one becomes 18 sp bold with its cursor shown. For example, going
   * from idx 3 to position 1 restyles tab 3 and then tab 1. Calling it with the current idx does
   * nothing.
   */
  public void changePosition(int position) {
    if (idx == position) {
      return;
    }
    switch (idx) {
      case 1:
        tv_title_anchor_1
            .setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
        tv_title_anchor_1.setTextSize(15);
        tv_title_anchor_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        v_anchor_cursor_1.setVisibility(View.GONE);
        break;
      case 2:
        tv_title_anchor_2
            .setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
        tv_title_anchor_2.setTextSize(15);
        tv_title_anchor_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        v_anchor_cursor_2.setVisibility(View.GONE);
        break;
      case 3:
        tv_title_anchor_3
            .setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
        tv_title_anchor_3.setTextSize(15);
        tv_title_anchor_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        v_anchor_cursor_3.setVisibility(View.GONE);
        break;
      case 4:
        tv_title_anchor_4
            .setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
        tv_title_anchor_4.setTextSize(15);
        tv_title_anchor_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        v_anchor_cursor_4.setVisibility(View.GONE);
        break;
    }
    switch (position) {
      case 1:
        tv_title_anchor_1
            .setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
        tv_title_anchor_1.setTextSize(18);
        v_anchor_cursor_1.setVisibility(View.VISIBLE);
        tv_title_anchor_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case 2:
        tv_title_anchor_2
            .setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
        tv_title_anchor_2.setTextSize(18);
        v_anchor_cursor_2.setVisibility(View.VISIBLE);
        tv_title_anchor_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case 3:
        tv_title_anchor_3
            .setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
        tv_title_anchor_3.setTextSize(18);
        v_anchor_cursor_3.setVisibility(View.VISIBLE);
        tv_title_anchor_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
      case 4:
        tv_title_anchor_4
            .setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
        tv_title_anchor_4.setTextSize(18);
        v_anchor_cursor_4.setVisibility(View.VISIBLE);
        tv_title_anchor_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        break;
    }
    idx = position;
  }

  /**
   * Each call makes a new ArgbEvaluator and sets one colour, blended from blackC to whiteC by f,
   * on the title bar, its background, the left background view and the status bar. At f = 0 all
   * are blackC and at f = 1 all are whiteC.
   */
  public void colorAnim(float f) {
    cl_course_home_title.setBackgroundColor((Integer) new ArgbEvaluator()
        .evaluate(f, blackC, whiteC));
    iv_title_bg.setBackgroundColor(
        (Integer) new ArgbEvaluator().evaluate(f, blackC, whiteC));
    iv_title_left_bg.setBgColor(
        (Integer) new ArgbEvaluator().evaluate(f, blackC, whiteC));
    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f)
        .statusBarColorInt((Integer) new ArgbEvaluator().evaluate(f, blackC, whiteC))
        .init();
  }

  /**
   * A zero-duration animator set applies the translation at once: the title rises 30 dp times f,
   * so 15 dp at f = 0.5. Its colour blends from goldenC to blackC, and expectAnim swaps the white
   * and black back icons at the same fraction.
   */
  private void titleNameAnim(float f) {
    float squarePx = -CollectionUtils.dp2px((30 * f));
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tv_title_name,
        PropertyValuesHolder.ofFloat("translationY", squarePx));
    AnimatorSet set = new AnimatorSet();
    set.play(animator);
    set.setDuration(0);
    set.start();
    tv_title_name.setTextColor((Integer) new ArgbEvaluator().evaluate(f, goldenC, blackC));
    expectAnim.setPercent(f);
  }

  /**
   * Builds three ExpectAnim objects that the offset listener drives only through setPercent, never
   * by playing them. leftAnim hides the course number. tvAnim hides both tip views and changes
   * iv_title_left_bg against iv_title_bg. expectAnim swaps which back icon is visible.
   */
  private void initExpectAnim() {
    leftAnim = new ExpectAnim()
        .expect(tv_title_num)
        .toBe(Expectations.invisible())
        .toAnimation();
    tvAnim = new ExpectAnim()
        .expect(tv_title_tip)
        .toBe(Expectations.invisible())
        .expect(iv_title_tip)
        .toBe(Expectations.invisible())
        .expect(iv_title_left_bg)
        .toBe(Expectations.a(0.0F, 0.0F))
        .toBe(Expectations.b(iv_title_bg))
        .toBe(Expectations.b())
        .toAnimation();
    expectAnim = new ExpectAnim()
        .expect(iv_title_back_white)
        .toBe(Expectations.visible(), Expectations.invisible())
        .expect(iv_title_back_black)
        .toBe(Expectations.invisible(), Expectations.visible())
        .expect(iv_title_back_black)
        .toBe(Expectations.invisible(), Expectations.visible())
        .toAnimation();
  }

  /**
   * Sizes the list to the root height minus 90 dp; at density 3 a 2000 px root gives 1730 px.
   * While the root reads 0, it tries again every 300 ms. thisHeight keeps the full root height for
   * the bind panels.
   */
  private void resetVPHeight() {
    if (rlv_course_home == null) {
      return;
    }
    ViewGroup.LayoutParams params = rlv_course_home.getLayoutParams();
    if (cl_course_home_root == null || cl_course_home_root.getMeasuredHeight() <= 0) {
      ClickHelper.delay(TimeUnit.MILLISECONDS, 300, null, new BaseClickHelper.DelayListener() {
        @Override
        public void onDelay(Long aLong) {
          resetVPHeight();
        }
      });
      return;
    }
    int height = cl_course_home_root.getMeasuredHeight() - DensityUtil2.dip2px(this, 90);
    params.height = height;
    thisHeight = cl_course_home_root.getMeasuredHeight();
    rlv_course_home.setLayoutParams(params);
  }

  /**
   * Shows the other-course dialog with the warranty range as "（yy.MM.dd-yy.MM.dd）".
   */
  private void showOtherCoursePastDialog() {
    OtherCoursePastLGDialog.newInstance(presenter.getClassId(),
        presenter.getClassListBean().getClassStudentId(), presenter.getClassListBean().getClassTypeId(),
        "（" + DateUtils2.formatDate(presenter.getWarrantyStart(), "yy.MM.dd")
            + "-" + DateUtils2.formatDate(presenter.getWarrantyEnd(), "yy.MM.dd")
            + "）")
        .show(getSupportFragmentManager(), "");
  }

  /**
   * Builds the notice dialog and stores it and noticeId in fields, so the polling in
   * HandlerNoticeDialog and the confirm jump can use them later. A missing user name becomes an
   * empty string. A notice with no text shows the replacement view instead.
   */
  @Override
  public void showNewNoticeDialog(NoticeBean noticeBean) {
    dialog = NoticeDialog.newInstance(true, true, Gravity.CENTER);
    String userName = noticeBean.getUser() != null && CollectionUtils.hasText(
        noticeBean.getUser().getUsername()) ?
        noticeBean.getUser().getUsername() : "";
    noticeId = noticeBean.getId();
    dialog.setCloseListener(new BaseClickHelper.OnDialogClickListener() {
      @Override
      public void onClick(View v) {
        // The close button opens the pop-up gate and drops the stored dialog. It also has the
        // presenter reset its notice state.
        dialog.dismiss();
        isAbleShowDialog = true;
        dialog = null;
        presenter.resetNoticeState();
      }
    }).setSecondInfo(userName,
        DateUtils2.formatDate(noticeBean.getCreateTime(), "yyyy.MM.dd"),
        DateUtils2.formatDate(noticeBean.getCreateTime(), "HH:mm:ss"))
        .setTitle("班级公告")
        .setConfirmListener(new BaseClickHelper.OnDialogClickListener() {
          @Override
          public void onClick(View v) {
            UrlHostHelper.jumpToNoticeDetail(CourseHomeActivity.this, noticeId + "",
                UserInfoHelper.getUserId() + "", presenter.getClassId() + "");
          }
        });
    if (CollectionUtils.hasText(noticeBean.getNotice())) {
      dialog.setContent(noticeBean.getNotice());
    } else {
      dialog.setShowReplace(true);
    }
    dialog.setDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        // Any dismissal tags "notice" as shown with the presenter and opens the gate.
        presenter.setDialogTag("notice");
        isAbleShowDialog = true;
      }
    });
    HandlerNoticeDialog();
  }

  /**
   * Shows the stored notice once the gate is open and records it as read with the user, notice and
   * class ids. Until then it checks again every second.
   */
  private void HandlerNoticeDialog() {
    if (isAbleShowDialog && dialog != null) {
      dialog.show(getSupportFragmentManager(), "");
      isAbleShowDialog = false;
      presenter.saveNotice((int) UserInfoHelper.getUserId(), noticeId, presenter.getClassId());
    } else {
      ClickHelper.delay(TimeUnit.SECONDS, 1, null, new BaseClickHelper.DelayListener() {
        @Override
        public void onDelay(Long aLong) {
          HandlerNoticeDialog();
        }
      });
    }
  }

  @Override
  public void showSwitchClassDialog() {
    RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
        .setAction(CollectionUtils.getResString(R.string.ai_class_know))
        .setContent("")
        .setTitle(
            CollectionUtils.getResString(
                R.string.ai_class_switchclass_commit))
        .show(getSupportFragmentManager(), null);
  }

  /**
   * The reapply button calls switchClass, which also marks services for reload on return.
   */
  @Override
  public void showSwitchClassFailDialog() {
    RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
        .setAction(
            CollectionUtils.getResString(R.string.ai_class_reapply))
        .setContent(presenter.getServiceApiBean().getClassStudentChangeView())
        .setTitle(
            CollectionUtils.getResString(
                R.string.ai_class_switchclass_notpass))
        .setListener(new RebuildCourseDialog.ActionListener() {
          @Override
          public void onClick(View v) {
            switchClass();
          }
        }).show(getSupportFragmentManager(), null);
  }

  @Override
  public void showDropoutDialog() {
    RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
        .setAction(CollectionUtils.getResString(R.string.ai_class_know))
        .setContent("")
        .setTitle(
            CollectionUtils.getResString(R.string.ai_class_dropout_commit))
        .show(getSupportFragmentManager(), null);
  }

  /**
   * Opens the unbind panel once the gate is open and the presenter still allows "privilege_un",
   * checking every second until both hold. Nothing happens once firstShowUnBindWx has been
   * cleared.
   */
  @Override
  public void showWxUnbindDialog() {
    if (firstShowUnBindWx) {
      if (isAbleShowDialog && presenter.ableShowDialog("privilege_un")) {
        handleWxUnBindDialog(true, null);
      } else {
        ClickHelper
            .delay(TimeUnit.SECONDS, 1, null, new BaseClickHelper.DelayListener() {
              @Override
              public void onDelay(Long aLong) {
                showWxUnbindDialog();
              }
            });
      }
    }
  }

  /**
   * Same one-second polling for the bind panel, gated by the "privilege_ed" tag. Unlike the unbind
   * panel, it has no once-only flag.
   */
  @Override
  public void showWxBindDialog() {
    if (isAbleShowDialog && presenter.ableShowDialog("privilege_ed")) {
      handleWxBindDialog(true);
    } else {
      ClickHelper.delay(TimeUnit.SECONDS, 1, null, new BaseClickHelper.DelayListener() {
        @Override
        public void onDelay(Long aLong) {
          showWxBindDialog();
        }
      });
    }
  }

  /**
   * Adds an ExclusivePrivilegeNew at the head of the service list unless one is already there. The
   * list must hold at least one entry, since its head is read for the check. The refresh is posted
   * so it runs after any layout in progress.
   */
  @Override
  public void showWxBindEntrance() {
    int index = getTypeIndex("service") + 1;
    if (!"exclusive_privilege".equals(((List<AbsServiceNew>) allData.get(index)).get(0).getAlias())) {
      isShowExclusivePrivilegeService = true;
      ((List<AbsServiceNew>) allData.get(index)).add(0, new ExclusivePrivilegeNew());
      rlv_course_home.post(new Runnable() {
        @Override
        public void run() {
          changeRecyclerView(1, "service");
        }
      });
    }
  }

  @Override
  public void showDropoutFailDialog() {
    RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
        .setAction(
            CollectionUtils.getResString(R.string.ai_class_reapply))
        .setContent(presenter.getServiceApiBean().getClassDropOutView())
        .setTitle(
            CollectionUtils.getResString(
                R.string.ai_class_dropout_notpass))
        .setListener(new RebuildCourseDialog.ActionListener() {
          @Override
          public void onClick(View v) {
            dropout();
          }
        }).show(getSupportFragmentManager(), null);
  }

  @Override
  public void showRestudyDialog() {
    RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
        .setAction(CollectionUtils.getResString(R.string.ai_class_know))
        .setContent("")
        .setTitle(
            CollectionUtils.getResString(
                R.string.ai_class_restudy_commit))
        .show(getSupportFragmentManager(), null);
  }

  @Override
  public void showRestudyFailDialog() {
    RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
        .setAction(
            CollectionUtils.getResString(R.string.ai_class_reapply))
        .setContent(presenter.getServiceApiBean().getClassRebuildView())
        .setTitle(
            CollectionUtils.getResString(
                R.string.ai_class_restudy_notpass))
        .setListener(new RebuildCourseDialog.ActionListener() {
          @Override
          public void onClick(View v) {
            restudy();
          }
        }).show(getSupportFragmentManager(), null);
  }

  /**
   * Paying opens the order page for the restudy order id and finishes this screen.
   */
  @Override
  public void showRestudyToPayDialog() {
    RebuildCourseDialog.newInstance(true, false, Gravity.CENTER)
        .setAction(CollectionUtils.getResString(R.string.ai_class_pay))
        .setContent(
            "支付后即可加入" + presenter.getServiceApiBean().getNewClassNo() + "班级中学习。")
        .setTitle(
            CollectionUtils.getResString(
                R.string.ai_class_restudy_pass))
        .setListener(new RebuildCourseDialog.ActionListener() {
          @Override
          public void onClick(View v) {
            UrlHostHelper
                .jumpToOrderPay(CourseHomeActivity.this, "3", presenter.getServiceApiBean()
                    .getClassRebuildOrderId() + "");
            finish();
          }
        }).show(getSupportFragmentManager(), null);
  }

  /**
   * dropout, switchClass and restudy differ only in their tracking event and the code passed to
   * jumpToPrivilegeWap. Each one sets service_Refresh so the service list reloads when the user
   * comes back.
   */
  private void dropout() {
    service_Refresh = true;
    EventTracker.trackDropout();
    UrlHostHelper.jumpToPrivilegeWap(CourseHomeActivity.this, 3,
        presenter.getClassId(), presenter.getClassStudentId());
  }

  private void switchClass() {
    service_Refresh = true;
    EventTracker.trackSwitchClass();
    UrlHostHelper.jumpToPrivilegeWap(CourseHomeActivity.this, 1,
        presenter.getClassId(), presenter.getClassStudentId());
  }

  private void restudy() {
    service_Refresh = true;
    EventTracker.trackRestudy();
    UrlHostHelper.jumpToPrivilegeWap(CourseHomeActivity.this, 2,
        presenter.getClassId(), presenter.getClassStudentId());
  }

    /*
     * 1、显示背单词小程序的入口
     * 2、初始化动画
     */

  private void resetWxBdcApp(boolean isOpenWxApp) {
    // When re-enabled after viewX was recorded, the button is put back at that x at full alpha and
    // marked as shown.
    isWxBdcShow = isOpenWxApp;
    if (isWxBdcShow) {
      if (viewX != 0) {
        iv_wx_bdc.setAlpha(1f);
        iv_wx_bdc.setX(viewX);
        isTranViewShow = true;
      }
    }
    if (isWxBdcShow) {
      isTranViewShow = true;
      iv_wx_bdc.setVisibility(View.VISIBLE);
      // The two slide animators are built only once, from viewX at that moment. While viewX is
      // still 0 they move translationX between tranX and 0; at density 3 that is 150 px. Sliding
      // out ends at alpha 0.8, and sliding in is started at alpha 1 by the scroll listener.
      if (tranLeft == null) {
        tranLeft = ObjectAnimator.ofFloat(iv_wx_bdc, "translationX", viewX + tranX, viewX);
        tranLeft.setDuration(300);
        tranLeft.addListener(new Animator.AnimatorListener() {

          @Override
          public void onAnimationStart(Animator animation) {
            isTranAnimFinish = false;
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            isTranViewShow = true;
            isTranAnimFinish = true;
          }

          @Override
          public void onAnimationCancel(Animator animation) {

          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }
        });
      }
      if (tranRight == null) {
        tranRight = ObjectAnimator.ofFloat(iv_wx_bdc, "translationX", viewX, viewX + tranX);
        tranRight.setDuration(300);
        tranRight.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            isTranAnimFinish = false;
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            iv_wx_bdc.setAlpha(0.8f);
            isTranViewShow = false;
            isTranAnimFinish = true;
          }

          @Override
          public void onAnimationCancel(Animator animation) {

          }

          @Override
          public void onAnimationRepeat(Animator animation) {

          }
        });
      }
    } else {
      iv_wx_bdc.setVisibility(View.GONE);
    }
  }

  @Override
  public void resetTcp() {
        /*
        * 1、判断有没有协议数据
        * 2、刷新协议的position
        * */
    if (CollectionUtils.isNotEmpty(presenter.getTcpBeans())) {
      // Agreement rows are only added or refreshed when the presenter holds agreement entries; an
      // empty result leaves the list and the hidden tab as they are.
      changeRecyclerView(1, "tcp");
    }
  }

    /*
    * 1、判断有没有服务的position
    * 2、用新的集合替换老的集合
    * 3、刷新这行
    * */

  @Override
  public void resetService() {
    // Replaces the service list row with the presenter's new list, keeping the same position. The
    // exclusive-privilege item is put back in front when it was shown before. The switch-class
    // item gets its right icon when judgeSwitchTip holds. An empty result leaves the old list in
    // place.
    if (CollectionUtils.isNotEmpty(presenter.getMyServices())) {
      int position = getTypeIndex("service") + 1;
      allData.remove(position);
      List<AbsServiceNew> absServices = presenter.getMyServices();
      if (isShowExclusivePrivilegeService
          && !"exclusive_privilege".equals(absServices.get(0).getAlias())) {
        absServices.add(0, new ExclusivePrivilegeNew());
      }
      boolean judgeSwitchTip = presenter.judgeSwitchTip();
      if (judgeSwitchTip) {
        for (AbsServiceNew item : absServices) {
          if ("change".equals(item.getAlias())) {
            ((SwitchClassNew) item).setRightIcon(judgeSwitchTip);
            break;
          }
        }
      }
      allData.add(position, absServices);
      changeRecyclerView(1, "service");
    }
  }

    /*
    * 有模考数据时刷新模考这行，没有时移除
    * */

  @Override
  public void resetMock() {
    // With a mock exam the row is updated or inserted (action 1); with none it is removed (action
    // 3).
    if (presenter.getMockExamBean() != null) {
      changeRecyclerView(1, "mock");
    } else {
      changeRecyclerView(3, "mock");
    }
  }

  @Override
  public void resetTeacherDialogue() {
    td_Refresh = false;
    if (presenter.getTeacherDialogueBean() != null) {
      changeRecyclerView(1, "teacherDialogue");
    } else {
      changeRecyclerView(3, "teacherDialogue");
    }
  }

    /*
     * 1、判断服务这行是否在可见区域内
     * 2、不在的话，先滑到顶部再显示
     * 3、从服务这行的位置缩放展开弹窗
     * */

  private void handleWxUnBindDialog(boolean isFirst, Animator.AnimatorListener listener) {
    // Opens (isFirst) or closes the unbind panel with a scale animation centred near the service
    // row. When the row's top plus 92 dp would pass thisHeight, or the row is not bound, the
    // header is collapsed and the list scrolled to the row. y is the row's screen top, or 92 dp
    // above the bottom of tempY when the row has no holder.
    int position = getTypeIndex("service") + 1;
    CourseHomeAdapter.ViewHolder holder = (CourseHomeAdapter.ViewHolder) rlv_course_home
        .findViewHolderForAdapterPosition(position);
    int[] points = new int[2];
    if (holder == null || holder.itemView == null) {
      behaviorToTop();
      rlv_course_home.scrollToPosition(position);
    } else {
      holder.itemView.getLocationOnScreen(points);
      if (points[1] + CollectionUtils.dp2px(92) > thisHeight) {
        behaviorToTop();
        rlv_course_home.scrollToPosition(position);
      }
    }
    if (isFirst) {
      if (!"exclusive_privilege".equals(((List<AbsServiceNew>) allData.get(position)).get(0).getAlias())) {
        isShowExclusivePrivilegeService = true;
        ((List<AbsServiceNew>) allData.get(position)).add(0, new ExclusivePrivilegeNew());
      }
    }
    changeRecyclerView(1, "service");
    // tempY is the screen height minus the status bar, unless resetVPHeight has recorded a root
    // height, which is used instead.
    int tempY = CollectionUtils.getScreenHeight() - CollectionUtils.getStatusBarHeight(this);
    if (thisHeight > 0) {
      tempY = thisHeight;
    }
    int y = tempY - CollectionUtils.dp2px(92f);
    if (holder != null && holder.itemView != null) {
      holder.itemView.getLocationOnScreen(points);
      y = points[1];
    }
    if (isFirst && firstShowUnBindWx) {
      //加载老师图标
      List<TeacherInfoBean> infoBeans = presenter.getClassListBean().getTeacherInfo();
      if (CollectionUtils.isNotEmpty(infoBeans)) {
        ImageHelper.loadImage(sdv_unbind_face, UrlUtils.getFullUrl(infoBeans.get(0).getTeacherPicUrl()));
      }
      cl_unbind.setVisibility(View.VISIBLE);
      v_replace_vx_dialog.setVisibility(View.VISIBLE);
      // The start state is 10% scale, moved left by half the screen width minus 68 dp and down
      // toward the row. For a 1080 px wide screen at density 3, translationX is 204 - 540 = -336.
      // With tempY 1800 and y 900, translationY is 900 - (1800 - 138 - 900) = 138. It then grows
      // to identity over 500 ms.
      ObjectAnimator beforeAnimator = ObjectAnimator
          .ofPropertyValuesHolder(cl_unbind,
              PropertyValuesHolder.ofFloat("translationX", CollectionUtils.dp2px(68) - CollectionUtils.getScreenWidth()/2f),
              PropertyValuesHolder.ofFloat("translationY", tempY/2f - (tempY - CollectionUtils.dp2px(46) - y)),
              PropertyValuesHolder.ofFloat("scaleY", 0.1f),
              PropertyValuesHolder.ofFloat("scaleX", 0.1f));
      AnimatorSet beforeAnimatorSet = new AnimatorSet();
      beforeAnimatorSet.play(beforeAnimator);
      beforeAnimatorSet.setDuration(0);
      beforeAnimatorSet.start();
      ObjectAnimator afterAnimator = ObjectAnimator
          .ofPropertyValuesHolder(cl_unbind,
              PropertyValuesHolder.ofFloat("translationX", 0f),
              PropertyValuesHolder.ofFloat("translationY", 0f),
              PropertyValuesHolder.ofFloat("scaleY", 1f),
              PropertyValuesHolder.ofFloat("scaleX", 1f));
      AnimatorSet afterAnimatorSet = new AnimatorSet();
      afterAnimatorSet.play(afterAnimator);
      afterAnimatorSet.setDuration(500);
      afterAnimatorSet.start();
      // Opening the panel closes the pop-up gate; the close paths in onClick open it again when
      // their animation ends.
      isAbleShowDialog = false;
      firstShowUnBindWx = false;
    } else {
      // Closing plays the shrink toward the row over 500 ms. The caller's listener hides the
      // overlay when it ends.
      ObjectAnimator beforeAnimator = ObjectAnimator
          .ofPropertyValuesHolder(cl_unbind,
              PropertyValuesHolder.ofFloat("translationX", CollectionUtils.dp2px(68) - CollectionUtils.getScreenWidth()/2f),
              PropertyValuesHolder.ofFloat("translationY", tempY/2f - (tempY - CollectionUtils.dp2px(46) - y)),
              PropertyValuesHolder.ofFloat("scaleY", 0.1f),
              PropertyValuesHolder.ofFloat("scaleX", 0.1f));
      AnimatorSet beforeAnimatorSet = new AnimatorSet();
      beforeAnimatorSet.play(beforeAnimator);
      beforeAnimatorSet.setDuration(500);
      beforeAnimatorSet.addListener(listener);
      beforeAnimatorSet.start();
    }
  }

  /**
   * Same placement and animation as the unbind panel, for the bound state. On open it also sets
   * the switch-class icon when judgeSwitchTip holds. Its close path carries its own end listener,
   * which hides the overlay, opens the gate and tags both privilege dialogs.
   */
  private void handleWxBindDialog(boolean isFirst) {
    int position = getTypeIndex("service") + 1;
    CourseHomeAdapter.ViewHolder holder = (CourseHomeAdapter.ViewHolder) rlv_course_home
        .findViewHolderForAdapterPosition(position);
    int[] points = new int[2];
    if (holder == null || holder.itemView == null) {
      behaviorToTop();
      rlv_course_home.scrollToPosition(position);
    } else {
      holder.itemView.getLocationOnScreen(points);
      if (points[1] + CollectionUtils.dp2px(92) > thisHeight) {
        behaviorToTop();
        rlv_course_home.scrollToPosition(position);
      }
    }
    if (isFirst) {
      if (presenter.judgeSwitchTip()) {
        for (AbsServiceNew item : (List<AbsServiceNew>) allData.get(position)) {
          if ("change".equals(item.getAlias())) {
            ((SwitchClassNew) item).setRightIcon(true);
            break;
          }
        }
      }
      if (!"exclusive_privilege".equals(((List<AbsServiceNew>) allData.get(position)).get(0).getAlias())) {
        isShowExclusivePrivilegeService = true;
        ((List<AbsServiceNew>) allData.get(position)).add(0, new ExclusivePrivilegeNew());
      }
    }
    changeRecyclerView(1, "service");

    int tempY = CollectionUtils.getScreenHeight() - CollectionUtils.getStatusBarHeight(this);
    if (thisHeight > 0) {
      tempY = thisHeight;
    }
    int y = tempY - CollectionUtils.dp2px(92f);
    if (holder != null && holder.itemView != null) {
      holder.itemView.getLocationOnScreen(points);
      y = points[1];
    }
    if (isFirst) {
      //加载老师图标
      List<TeacherInfoBean> infoBeans = presenter.getClassListBean().getTeacherInfo();
      if (CollectionUtils.isNotEmpty(infoBeans)) {
        ImageHelper.loadImage(sdv_bind_face, UrlUtils.getFullUrl(infoBeans.get(0).getTeacherPicUrl()));
      }
      cl_wx_bind.setVisibility(View.VISIBLE);
      v_replace_vx_dialog.setVisibility(View.VISIBLE);
      ObjectAnimator beforeAnimator = ObjectAnimator
          .ofPropertyValuesHolder(cl_wx_bind,
              PropertyValuesHolder.ofFloat("translationX", CollectionUtils.dp2px(68) - CollectionUtils.getScreenWidth()/2f),
              PropertyValuesHolder.ofFloat("translationY", tempY/2f - (tempY - CollectionUtils.dp2px(46) - y)),
              PropertyValuesHolder.ofFloat("scaleY", 0.1f),
              PropertyValuesHolder.ofFloat("scaleX", 0.1f));
      AnimatorSet beforeAnimatorSet = new AnimatorSet();
      beforeAnimatorSet.play(beforeAnimator);
      beforeAnimatorSet.setDuration(0);
      beforeAnimatorSet.start();
      ObjectAnimator afterAnimator = ObjectAnimator
          .ofPropertyValuesHolder(cl_wx_bind,
              PropertyValuesHolder.ofFloat("translationX", 0f),
              PropertyValuesHolder.ofFloat("translationY", 0f),
              PropertyValuesHolder.ofFloat("scaleY", 1f),
              PropertyValuesHolder.ofFloat("scaleX", 1f));
      AnimatorSet afterAnimatorSet = new AnimatorSet();
      afterAnimatorSet.play(afterAnimator);
      afterAnimatorSet.setDuration(500);
      afterAnimatorSet.start();
      isAbleShowDialog = false;
    } else {
      ObjectAnimator beforeAnimator = ObjectAnimator
          .ofPropertyValuesHolder(cl_wx_bind,
              PropertyValuesHolder.ofFloat("translationX", CollectionUtils.dp2px(68) - CollectionUtils.getScreenWidth()/2f),
              PropertyValuesHolder.ofFloat("translationY", tempY/2f - (tempY - CollectionUtils.dp2px(46) - y)),
              PropertyValuesHolder.ofFloat("scaleY", 0.1f),
              PropertyValuesHolder.ofFloat("scaleX", 0.1f));
      AnimatorSet beforeAnimatorSet = new AnimatorSet();
      beforeAnimatorSet.play(beforeAnimator);
      beforeAnimatorSet.setDuration(500);
      beforeAnimatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          cl_wx_bind.setVisibility(View.GONE);
          v_replace_vx_dialog.setVisibility(View.GONE);
          isAbleShowDialog = true;
          presenter.setDialogTag("privilege_un");
          presenter.setDialogTag("privilege_ed");
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      beforeAnimatorSet.start();
    }
  }

  @Override
  public void resetPdf(int dbType) {
    // A PDF row is only refreshed when a download record of that type exists; the refresh rebuilds
    // the row with that record.
    if (dbType == 2 && presenter.getTextDownBean(dbType) != null) {
      changeRecyclerView(2, "mock");
    } else if (dbType == 6 && presenter.getTextDownBean(dbType) != null) {
      changeRecyclerView(2, "teacherDialogue");
    }
  }

  @Override
  public void resetSub() {
    changeRecyclerView(2, "teacherDialogue");
  }

    /*
    * 有广告数据时替换或插入广告这行
    * */

  @Override
  public void resetBanner() {
    // The banner row is replaced or inserted at index 1 only when banners exist; an empty result
    // leaves any old banner row in place.
    if (CollectionUtils.isNotEmpty(presenter.getBannerEntities())) {
      changeRecyclerView(1, "banner");
    }
  }

  @Override
  public void resetTitleTip() {
    // The tip icon and the clicks that open the date dialog are only enabled when guaType is 2 and
    // a deadline is set. The tip text is updated in every case.
    if (presenter.getClassShortInfo() != null && presenter.getClassShortInfo().getGuaType() == 2 && presenter.getClassShortInfo()
        .getDeadLine()
        != 0) {
      iv_title_tip.setVisibility(View.VISIBLE);
      ClickHelper.bindClick(tv_title_tip, this);
      ClickHelper.bindClick(iv_title_tip, this);
    }
    tv_title_tip.setText(presenter.getCourseTip());
  }

  @Override
  public void showSwitchClassIcon() {
    // The switch-class item in the service list gets its right icon. The row refresh is posted so
    // it happens outside the current layout or callback.
    for (AbsServiceNew item : (List<AbsServiceNew>) allData
        .get(getTypeIndex("service") + 1)) {
      if ("change".equals(item.getAlias())) {
        ((SwitchClassNew) item).setRightIcon(true);
        break;
      }
    }
    rlv_course_home.post(new Runnable() {
      @Override
      public void run() {
        changeRecyclerView(1, "service");
      }
    });
  }

  @Override
  public void showServiceFeedbackDialog(final FeedbackBean bean) {
    // The feedback dialog waits, checking every second, until the presenter allows the "evaluate"
    // tag. Submitting hands the ratings to PayOrderApi.
    if (presenter.ableShowDialog("evaluate")) {
      ComplaintDialog.newInstance().bindFeedback(bean, new ComplaintDialog.EvaluationListener() {
        @Override
        public void evaluationClick(int lifeId, int know, int overAll, String mTagStr) {
          PayOrderApi.submitEvaluation(lifeId, know, overAll, mTagStr);
        }
      }).show(getSupportFragmentManager(), "");
    } else {
      ClickHelper
          .delay(TimeUnit.SECONDS, 1, null, new BaseClickHelper.DelayListener() {
            @Override
            public void onDelay(Long aLong) {
              showServiceFeedbackDialog(bean);
            }
          });
    }
  }

  /**
   * Runs one step of the start-up dialog sequence chosen by the presenter's status. 0 asks for
   * class messages once when isFirstDialog is false. 3 fetches roll-call fill data. 1, 2, 4, 5 and
   * 6 each show their helper dialog once until OnItemClick clears the guards; statuses 5 and 6
   * both open the insurance tip.
   */
  @Override
  public void handleFirstDialog(int firstDialogHandleStatus) {
    switch (firstDialogHandleStatus) {
      case 0:
        if (!isFirstDialog && !onlyOnce) {
          onlyOnce = true;
          presenter.getMsgByNet();
        }
        break;
      case 1:
        if (!firstD) {
          firstD = true;
          //开课弹窗
          ClassListFiltHelper.getInstance().showClassOpenTip(this,
              presenter.getClassStudentId(),
              getSupportFragmentManager());
        }
        break;
      case 2:
        if (!secondD) {
          secondD = true;
          //点名弹窗
          ClassListFiltHelper.getInstance()
              .showRollCardTip(this, getSupportFragmentManager());
        }
        break;
      case 3:
        presenter.getRollFillByNet();
        break;
      case 4:
        if (!threeD) {
          threeD = true;
          //协议弹窗
          ClassListFiltHelper.getInstance()
              .showXieYiTip(this, presenter.getClassId(),
                  presenter.getClassListBean().getOrderId(),
                  presenter.getClassStudentId(),
                  getSupportFragmentManager());
        }
        break;
      case 5:
        if (!fourD) {
          fourD = true;
          //保险弹窗
          ClassListFiltHelper.getInstance()
              .showBaoXianTip(this, presenter.getClassId(),
                  presenter.getClassListBean().getOrderId(),
                  presenter.getClassStudentId(),
                  getSupportFragmentManager());
        }
        break;
      case 6:
        if (!fiveD) {
          fiveD = true;
          //保险弹窗
          ClassListFiltHelper.getInstance()
              .showBaoXianTip(this, presenter.getClassId(),
                  presenter.getClassListBean().getOrderId(),
                  presenter.getClassStudentId(),
                  getSupportFragmentManager());
        }
        break;
    }
  }

  /**
   * Decides whether the privilege panels may appear. When the helper flag is off, the presenter
   * says no WeChat dialog is needed, or the class type is 3, both privilege tags are set so the
   * panels never show. Otherwise the bind tag is removed once if armed and the panel parameters
   * are fetched. Service feedback is requested in every case.
   */
  @Override
  public void getOtherDialogData() {
    if (AiClassFrameHelper.getInstance().isShow518WXGZH()) {
      if (presenter.isNoNeedWxDialogByNet()) {
        presenter.setDialogTag("privilege_un");
        presenter.setDialogTag("privilege_ed");
      } else {
        if (presenter.getClassListBean().getType() != 3) {
          if (isRemoveDialogTag) {
            isRemoveDialogTag = false;
            presenter.removeDialogTag("privilege_ed");
          }
          //请求特权弹窗参数
          presenter.getProUpParam();
        } else {
          presenter.setDialogTag("privilege_un");
          presenter.setDialogTag("privilege_ed");
        }
      }
    } else {
      presenter.setDialogTag("privilege_un");
      presenter.setDialogTag("privilege_ed");
    }
    presenter.getServiceFeedback();
  }

  @Override
  public void jumpInsurance(final InsuranceBean insuranceBean) {
    // A null result means the insurance request failed, so only a network toast is shown.
    if (insuranceBean != null) {
      Intent intent = new Intent(CourseHomeActivity.this, ServiceStatusActivity.class);
      // Insure status 0 shows a waiting page when data processing is 0 (ten working days) or 1 (24
      // hours). Any other processing value does nothing.
      if (insuranceBean.getInsureStatus() == 0) {
        if (insuranceBean.getDataProcessStatus() == 0) {
          intent.putExtra("content", "保险数据生成中，预计10个工作日完成");
          intent.putExtra("classListBean", presenter.getClassListBean());
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        } else if (insuranceBean.getDataProcessStatus() == 1) {
          intent.putExtra("content", "保险数据生成中，预计24小时完成");
          intent.putExtra("classListBean", presenter.getClassListBean());
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        }
      } else {
        // Insure type 2 always opens the upgrade page. For other types, show status 0 opens the
        // delisted page.
        if (insuranceBean.getInsureType() == 2) {
          UrlHostHelper.jumpToUpInsurance(CourseHomeActivity.this, presenter.getClassId() + "",
              presenter.getClassListBean().getOrderId() + "",
              presenter.getClassStudentId() + "", presenter.getCourseSkuId() + "",
              presenter.getClassListBean().getHasService());
        } else {
          if (insuranceBean.getShowStatus() == 0) {//不显示
            startActivity(new Intent(this, InsureOffActivity.class));//显示下架页面
          } else {
            if (insuranceBean.getInsureType() == 1) {
              // For type 1 an unsigned agreement brings up the insurance sign dialog. A signed one
              // shows the same processing-status pages. Once processing is past both states, app
              // type 1 opens the claim page and any other app type gets a tip dialog.
              if (insuranceBean.getSignStatus() == 0) {//未签协议，弹出协议弹窗
                ClassListFiltHelper.getInstance()
                    .showBaoXianTip(this, presenter.getClassId(), presenter.getClassListBean()
                            .getOrderId(),
                        presenter.getClassStudentId(), getSupportFragmentManager());
              } else {//已经签署协议
                if (insuranceBean.getDataProcessStatus() == 0) {
                  intent.putExtra("content", "保险数据生成中，预计10个工作日完成");
                  intent.putExtra("classListBean", presenter.getClassListBean());
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  startActivity(intent);
                } else if (insuranceBean.getDataProcessStatus() == 1) {
                  intent.putExtra("content", "保险数据生成中，预计24小时完成");
                  intent.putExtra("classListBean", presenter.getClassListBean());
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  startActivity(intent);
                } else {
                  if (AppTypeHelper2.getAppType() == 1) {
                    Intent intent1 = IntentHelper.getIntent(61552, null);
                    intent1.putExtra("classType",
                        presenter.getClassType());
                    intent1.putExtra("insureId", insuranceBean.getInsureId());
                    intent1.putExtra("periodId", insuranceBean.getPeriodId());
                    intent1.putExtra("skuId", presenter.getCourseSkuId());
                    intent1.putExtra("classStudentId", presenter.getClassStudentId());
                    intent1.putExtra("classId", presenter.getClassId());
                    intent1.putExtra("claimStatus", insuranceBean.getClaimStatus());
                    intent1.putExtra("classListBean", presenter.getClassListBean());
                    startActivity(intent1);
                  } else {
                    OtherAppTipDialog.newInstance(true, true, Gravity.CENTER).show(
                        getSupportFragmentManager(), "");
                  }
                }
              }
            }
          }
        }
      }
    } else {
      ToastHelper.showToast("网络不给力，请检查网络设置");
    }
  }

  /**
   * Blocks other PuwManager pop-ups while the red-packet dialog is up and allows them again on
   * dismiss. An empty image list shows a network error toast instead.
   */
  @Override
  public void showLivingRedDialog(ArrayList<String> imgList) {
    if (CollectionUtils.isNotEmpty(imgList)) {
      CourseLivingRedDialog dialog = CourseLivingRedDialog.newInstance(true, false,
          Gravity.CENTER).setImgList(imgList);
      dialog.setDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          PuwManager.getInstance().allowShow();
        }
      });
      dialog.show(getSupportFragmentManager(), "");
      PuwManager.getInstance().forbidShow();
    } else {
      ToastHelper
          .showToast(getString(R.string.net_error_tip));
    }
  }

  /**
   * Returns the first matching index, or -1 when absent. For "service" and "tcp" it finds the
   * title row, so callers add 1 to reach the list row. "banner" is not matched here;
   * changeRecyclerView uses the fixed index 1 for it.
   */
  private int getTypeIndex(String type) {
    int index = -1;
    for (int i = 0; i < allData.size(); i++) {
      if (type.equals("teacherDialogue") && allData.get(i) instanceof TeacherDialogueBean ||
          type.equals("function") && allData.get(i) instanceof FunctionBean ||
          type.equals("mock") && allData.get(i) instanceof MockAndPdfBean ||
          type.equals("service")
              && allData.get(i) instanceof TitleBean && "服务"
              .equals(((TitleBean) allData.get(i)).getTitle()) ||
          (type.equals("tcp") && allData.get(i) instanceof TitleBean
              && "协议".equals(((TitleBean) allData.get(i)).getTitle()))
          ) {
        return i;
      }
    }
    return index;
  }

  private void closeClass() {
    // Closing the class asks for confirmation first; only the confirm button asks the presenter to
    // close it.
    final TwoBtContentDialog dialog = TwoBtContentDialog.newInstance(true, false, Gravity.CENTER);
    dialog.setCancelText("取消").setConfirmText("确认关闭")
        .setContent("关班后学习权限永久关闭")
        .setConfirmColor(R.color.cl_e1bb69)
        .setCancelListener(new BaseClickHelper.OnDialogClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        }).setConfirmListener(new BaseClickHelper.OnDialogClickListener() {
      @Override
      public void onClick(View v) {
        presenter.closeClass();
        dialog.dismiss();
      }
    }).show(getSupportFragmentManager(), null);
  }

  @Override
  public void finishActivity() {
    finish();
  }

  private void toNotice() {
    if (!NetworkUtils.isNetworkConnected()) {
      ToastHelper.showToast("网络连接异常，请检查您的网络");
      return;
    }
    UrlHostHelper
        .jumpToNoticeList(this, presenter.getClassListBean().getClassTypeId() + "", presenter
            .getClassId() + "", presenter.getCourseSkuId() + "");
  }

  private void toQueryResult() {
    // Builds a login-free web URL for this SKU with ext type 1 and passes the same SKU and ext
    // type to the result page.
    WapLoginFree wapLoginFree = new WapLoginFree();
    wapLoginFree.setSku(presenter.getCourseSkuId() + "");
    wapLoginFree.setAppType(PayCreater.getInstance().appType);
    wapLoginFree.setExtType(1);
    String url = WapJumpUtils.getWapUrl("58", wapLoginFree);
    Intent intent = new Intent(this, QueryResultWebActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("skuId", presenter.getCourseSkuId());
    intent.putExtra("extType", 1);
    startActivity(intent);
  }

  private void toCheck() {
    Intent intent = IntentHelper.getIntent(61571, null);
    startActivity(intent);
  }

  private void toComplaint() {
    if (NetworkUtils.isNetworkAvailable(this)) {
      UrlHostHelper
          .jumpToComplaint(CourseHomeActivity.this, presenter.getClassId() + "");
    } else {
      ToastHelper.showTip("网络连接异常，请检查您的网络");
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MyServiceEvent event) {
    // Service events from the list are turned away for class type 6 and when the network is down.
    // Otherwise each action code calls its handler.
    if (presenter.getClassListBean().getType() == 6) {
      showDownTipDialog();
    } else {
      if (!NetworkUtils.isNetworkAvailable(this)) {
        ToastHelper.showToast(
            getString(R.string.ai_str_duia_d_net_error_tip));
      } else {
        switch (event.action) {
          case 6684688: //退班
            dropout();
            break;
          case 6684704: //重修
            restudy();
            break;
          case 6684705: //缴费
            showRestudyToPayDialog();
            break;
          case 6684720://转班
            switchClass();
            break;
          case 6684736://关闭权限
            closeClass();
            break;
          case 6684752: //公告列表
            toNotice();
            break;
          case 6684784: //投诉
            toComplaint();
            break;
          case 6684816: //合同查看
            toCheck();
            break;
          case 6684928: //成绩查询
            toQueryResult();
            break;
          case 6684944: //积分商城
            AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
            break;
          case 6684960:// 专属特权
            // A bound user gets the bind panel. An unbound user re-arms firstShowUnBindWx so the
            // unbind panel can open again even after it was shown once.
            if (presenter.isWxHasBind()) {
              showWxBindDialog();
            } else {
              firstShowUnBindWx = true;
              showWxUnbindDialog();
            }
            break;
          default:
            break;
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onServicePastEvent(ServicePastEvent event) {
    showDownTipDialog();
  }

  /**
   * Shown for class type 6 and on ServicePastEvent, in place of the requested action.
   */
  private void showDownTipDialog() {
    CoursePastDownDialog.newInstance(presenter.getClassId()).show(getSupportFragmentManager(), "");
  }

  /**
   * Applies one row change to allData and the adapter. action 1 updates or inserts, 2 updates
   * only, 3 removes; the banner, service and agreement types ignore action. It is synchronized so
   * two presenter callbacks cannot change the list at the same time.
   */
  private synchronized void changeRecyclerView(int action, String type) {
    if (CollectionUtils.isNotEmpty(allData)) {
      int index = 3;
      int classCodes = -1;
      if (type.equals("banner")) {
        classCodes = 4;
      } else if (type.equals("service")) {
        classCodes = 1;
      } else if (type.equals("mock")) {
        classCodes = 3;
      } else if (type.equals("teacherDialogue")) {
        classCodes = 2;
      } else if (type.equals("tcp")) {
        classCodes = 0;
      }
      switch (classCodes) {
        case 4://广告
          // The banner is the only row with a fixed index: a List at 1 is replaced, and anything
          // else there gets the banner inserted in front of it.
          if (allData.get(1) instanceof List) {
            allData.remove(1);
            allData.add(1, presenter.getBannerEntities());
            adapter.notifyItemChanged(1);
          } else {
            allData.add(1, presenter.getBannerEntities());
            adapter.notifyItemInserted(1);
          }
          break;
        case 1://服务
          // The service list is changed in place by its callers, so only a rebind is needed here.
          int i = getTypeIndex("service") + 1;
          adapter.notifyItemChanged(i);
          break;
        case 2://老师
          i = getTypeIndex("teacherDialogue");
          switch (action) {
            case 1:
              if (i != -1) {
                allData.remove(i);
                allData.add(i, new TeacherDialogueBean(presenter.getTeacherDialogueBean()));
                adapter.notifyItemChanged(i);
              } else {
                // A new teacher-dialogue row goes right after FunctionBean: index 3 with a banner
                // ([learn, banner, function]) or 2 without one. A new copy of the bean is stored
                // each time.
                i = index;
                if (!(allData.get(1) instanceof List)) {
                  i = 2;
                }
                allData.add(i, new TeacherDialogueBean(presenter.getTeacherDialogueBean()));
                adapter.notifyItemInserted(i);
              }
              break;
            case 2:
              if (i != -1) {
                allData.remove(i);
                allData.add(i, new TeacherDialogueBean(presenter.getTeacherDialogueBean()));
                adapter.notifyItemChanged(i);
              }
              break;
            case 3:
              if (i != -1) {
                allData.remove(i);
                adapter.notifyItemRemoved(i);
              }
              break;
          }
          break;
        case 3://模考
          i = getTypeIndex("mock");
          boolean isExist = i != -1;
          switch (action) {
            case 1:
              if (isExist) {
                allData.remove(i);
                allData.add(i,
                    new MockAndPdfBean(presenter.getMockExamBean(), presenter.isMockMore()));
                adapter.notifyItemChanged(i);
              } else {
                // A new mock row goes after FunctionBean and after any teacher-dialogue row. For
                // example, with a banner and a teacher-dialogue row it goes in at 3 + 1 = 4.
                i = 2;
                if (allData.get(1) instanceof List) {
                  i = 3;
                }
                if (getTypeIndex("teacherDialogue") != -1) {
                  i = i + 1;
                }
                allData.add(i,
                    new MockAndPdfBean(presenter.getMockExamBean(), presenter.isMockMore()));
                adapter.notifyItemInserted(i);
              }
              break;
            case 2:
              if (isExist) {
                allData.remove(i);
                allData.add(i,
                    new MockAndPdfBean(presenter.getMockExamBean(), presenter.getTextDownBean(2),
                        presenter
                            .isMockMore()));
                adapter.notifyItemChanged(i);
              }
              break;
            case 3:
              if (isExist) {
                allData.remove(i);
                adapter.notifyItemRemoved(i);
              }
              break;
          }
          break;
        case 0://协议
          // Agreement rows are always last. An existing section has its final list replaced, and a
          // new one gets a title and a list appended as two inserted items. The agreement tab is
          // then shown.
          if (getTypeIndex("tcp") != -1) {
            allData.remove(allData.size() - 1);
            allData.add(presenter.getTcpBeans());
            adapter.notifyItemChanged(allData.size() - 1);
          } else {
            int in = allData.size();
            allData.add(new TitleBean("协议"));
            allData.add(presenter.getTcpBeans());
            adapter.notifyItemRangeInserted(in, 2);
          }
          tv_title_anchor_4.setVisibility(View.VISIBLE);
          break;
      }
      // Finally every row is rebound, after the structural notify above has been sent.
      adapter.notifyItemRangeChanged(0, allData.size());
    }
  }

  @Override
  public void showShareLoading() {
    // The loading dialog is created once and reused for later shows.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog();
      progressDialog.setCanCancel(true);
      progressDialog.setMessage("加载中...");
    }
    progressDialog.show(getSupportFragmentManager(), null);
  }

  @Override
  public void hideShareLoading() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void onShareSubscribe(Disposable disposable) {

  }

  /**
   * Scrolls to the target, then after 150 ms sets the placeholder when no placeholder view existed
   * at the start or when the target is past index 1 and the placeholder has height. After a
   * further 150 ms it scrolls again, because the added height changes where the row can settle.
   * mIsMove is cleared 200 ms later, about 500 ms after the tap's own 150 ms delay.
   */
  public void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position,
      final PlaceViewStatus status) {
    smoothScroll(manager, mRecyclerView, position);
    mIsPlace = adapter.getPlaceView() == null;
    if (runnable != null) {
      rlv_course_home.removeCallbacks(runnable);
    }
    final int finalPosition = position;
    rlv_course_home.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mIsPlace || ((finalPosition > 1) && adapter.getPlaceView().getHeight() > 0)) {
          adapter.setPlaceView(status);
          smoothHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              smoothScroll(manager, mRecyclerView, finalPosition);
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  mIsMove = false;
                }
              }, 200);
            }
          }, 150);
        }
        rlv_course_home.removeCallbacks(this);
      }
    }, 150);
  }

  /**
   * Pending delayed task of the last anchor tap; each new tap and MoveToPosition remove it before
   * posting new work.
   */
  private Runnable runnable;

  /**
   * A target at or above the first visible row is reached with smoothScrollToPosition. A visible
   * target is scrolled by its child's top so it lands at the top; with first visible 2, target 5
   * and last 7, child 3's top is used. A target below the screen uses smoothScrollToPosition,
   * which only brings it into view, so MoveToPosition scrolls a second time. Exceptions are
   * printed and the scroll is skipped.
   */
  void smoothScroll(LinearLayoutManager manager, RecyclerView view, int position) {
    try {
      int firstItemPosition = manager.findFirstVisibleItemPosition();
      int lastItemPosition = manager.findLastVisibleItemPosition();
      if (position <= firstItemPosition) {
        view.smoothScrollToPosition(position);
      } else if (position <= lastItemPosition) {
        int movePosition = position - firstItemPosition;
        int top = view.getChildAt(movePosition).getTop();
        view.smoothScrollBy(0, top);
      } else {
        view.smoothScrollToPosition(position);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Back closes the other-class layer first. While a bind overlay is showing, back does nothing,
   * so the panel has to be closed by its own buttons.
   */
  @Override
  public void onBackPressed() {
    //收起其他班级的弹层
    if (otherClassLayoutManager != null && otherClassLayoutManager.isShow()) {
      otherClassLayoutManager.dismiss();
    } else if (v_replace_vx_dialog == null || !v_replace_vx_dialog.isShown()) {
      super.onBackPressed();
    }
  }
}
