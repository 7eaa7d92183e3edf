/*
 * Builds a scrolling home screen of cards: public class, goods, video course, mock tests and
 * chapters or inspiration categories, forum, ad banner and a floating button. Asynchronous
 * requests fill each card, and a card is hidden when its request returns nothing or fails. A sku
 * switch event drives refresh, which sets skuId, virtualSkudId and the subject tabs and reloads
 * the sku-wide cards. A tab selection drives switchSubjects and refreshSubject, which reload the
 * subject cards. Shared fields such as skuId, tikuSubjectId, groupId, percent, goodsBean and
 * pubicClassBean carry state between the loaders and the click handlers, and many branches test
 * whether a_2.l().h() returns 12 or 8.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.arch.lifecycle.q;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.dialog.JumpWxLPDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.app_ssx.ui.video.VideoListActivity;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXInspirationVM;
import com.evdanix.ssx.lib_common.ssx.a.k;
import com.evdanix.ssx.lib_common.ssx.a.n;
import com.evdanix.ssx.lib_common.ssx.a.o;
import com.evdanix.ssx.lib_common.ssx.bean.AdvertisingVo;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.GoodsBean;
import com.evdanix.ssx.lib_common.ssx.bean.PicCategories;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.bean.SignReturns;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.ssx.bean.VirtualTestBean;
import com.evdanix.ssx.lib_common.ui.base.BaseFragment;
import com.evdanix.ssx.lib_common.ui.widget.CircleImageView;
import com.evdanix.ssx.lib_common.ui.widget.RadarLivingView;
import com.evdanix.ssx.lib_common.ui.widget.RoundRectImageView;
import com.evdanix.ssx.lib_common.ui.widget.SlidingSinIndicatorTab;
import com.evdanix.ssx.lib_common.utils.DateUtils;
import com.evdanix.ssx.lib_common.utils.h;
import com.evdanix.ssx.lib_common.utils.i;
import com.evdanix.ssx.lib_common.utils.j;
import com.evdanix.ssx.lib_common.utils.l;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every view field is assigned in initView from the inflated layout, so any method that touches a
 * view must run after initView; rvInspirationCategory is the exception and is assigned only when
 * a_2.l().h() returns 12.
 */
public class HomeFragment extends BaseFragment {

    ImageView ivSwitchSku;
    TextView tvPublicClassTitle;

    RecyclerView top3Rv, topicRv;
    TextView tvForum;
    CircleImageView livePublicCover;
    TextView tvPublicClassPeriod;
    TextView tvPublicClassOrderedNum;
    TextView tvPublicClassBook;
    TextView tvPublicClassTag;
    SlidingSinIndicatorTab ssitHomeTab;
    RadarLivingView rlvLiving;
    TextView tvVideoCourseTitle;
    RoundRectImageView ivVideoCover;
    TextView tvGoodsCardTitle;
    TextView tvGoodsPrice;
    TextView tvGoodsSoldNum;
    TextView tvGoodsSubTitle;
    CircleImageView avatarTeacher1;
    CircleImageView avatarTeacher2;
    CircleImageView avatarTeacher3;
    TextView tvGoodsTeacher1;
    TextView tvGoodsTeacher2;
    TextView tvGoodsTeacher3;
    RecyclerView rvVirtualTest;
    RecyclerView rvChapters;
    ConstraintLayout cvVideoCard;
    ConstraintLayout cardBBS;
    TextView tvVideoList;
    TextView tvLearnedDays;
    TextView tvQbankAll;
    TextView tvReportClass;
    ImageView ivRequestHelp;
    ConstraintLayout cvSystem;
    TextView tvSpecial;
    TextView tvMJYT;
    TextView tvChapters;
    ImageView ivBookAvatar1;
    ImageView ivBookAvatar2;
    ImageView ivBookAvatar3;
    ConstraintLayout cvQbank;
    ConstraintLayout cvInspiration;
    NestedScrollView nsvHome;
    ConstraintLayout cvPublic;
    Banner banner;
    SmartRefreshLayout srlHome;
    View vBBSdivider;
    ImageView ivQbankAll;
    ConstraintLayout loadingLayout;
    ImageView ivLoading;
    ImageView ivJumpWxMp;
    RecyclerView rvInspirationCategory;
    ImageView ivForumAll;

    /**
     * Built in initView around banner with the argument 6.0f and the placeholder
     * R.drawable.banner_ph_12; initAdvertiseLogitech hands it each non-empty ad list.
     */
    com.evdanix.ssx.app_ssx.ui.a.a_2 bannerManager;

    /**
     * Last bean given to initPublicClassCard, null included, so appointmentEvent can redraw the
     * card without a new request.
     */
    private PubicClassBean pubicClassBean;

    /**
     * Created in initView and cleared in onDestroy; onResume reloads the qbank cards only while it
     * holds no disposables.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Set at the top of initGoodsCard before any view work, so it matches what the goods card
     * shows; cvSystem is GONE whenever it is null, so a visible card never posts a null bean from
     * its click handler.
     */
    private GoodsBean goodsBean = null;

    /**
     * Assigned in initViewModel; the ads, goods, public class, video, booking and sign-in loaders
     * all subscribe through it, so it must be set before refresh or any of them runs.
     */
    SSXHomeVM ssxHomeVM;
    SSXInspirationVM ssxInspirationVM;

    /**
     * Id of the selected tab's subject, written only in switchSubjects and sent with the video
     * course request; it stays null until switchSubjects has run.
     */
    String subjectId;
    /**
     * Copied from BigMainBean.getSku in refresh; it keys the ads, goods, public class, mock test
     * and chapter requests and the online-config percent key.
     */
    int skuId;
    /**
     * Copied from BigMainBean.getId in refresh; wherever a_2.l().h() returns 8 the code uses it
     * instead of skuId, for the video request and for every h.a, h.b and h.c call.
     */
    int virtualSkudId;
    /**
     * Read by both forum requests in initBBS; refreshSku writes it together with SkuHelper's
     * GROUP_ID.
     */
    int groupId;
    /**
     * Parsed from the subject's tiku id string in switchSubjects, falling back to -1 when that
     * string is not a number; both qbank requests send it.
     */
    int tikuSubjectId; // qbank id
    /**
     * Comma-separated pass rates read in getVirtualTestPercent; handleVirtualTests splits it per
     * paper and falls back to 80% when it is too short.
     */
    String percent;

    /**
     * Subjects of the current sku in tab order, replaced in refresh; switchSubjects indexes it by
     * the selected tab position.
     */
    List<SubjectVo> subjectVos;
    /**
     * Replaced by the response list in getSkuAdvertise and emptied in refreshSku before each
     * reload.
     */
    List<AdvertisingVo> skuAds = new ArrayList<>();

    TextView tvHomeGreet;

    String comId;

    @Override
    public int getLayoutId() {
        return R.layout.ssx_fragment_home_scrolling_content;
    }

    /**
     * Finds the views, sets up list layouts and decorations, attaches click listeners and only
     * then creates compositeDisposable; the a_2.l().h() check at the end decides whether the
     * inspiration or the qbank card starts visible.
     */
    @Override
    protected void initView(View view) {
        super.initView(view);
        ivSwitchSku = view.findViewById(R.id.iv_home_switch_sku);
        livePublicCover = view.findViewById(R.id.iv_home_live_avatar);
        tvPublicClassTitle = view.findViewById(R.id.tv_home_live_title);
        tvPublicClassPeriod = view.findViewById(R.id.tv_home_live_period);
        tvPublicClassOrderedNum = view.findViewById(R.id.tv_home_live_order_num);
        tvPublicClassBook = view.findViewById(R.id.tv_home_live_book);
        tvPublicClassTag = view.findViewById(R.id.tv_home_live_tag);
        ssitHomeTab = view.findViewById(R.id.ssit_home_indicators);
        rlvLiving = view.findViewById(R.id.rlv_home_live);


        tvVideoCourseTitle = view.findViewById(R.id.tv_home_video_title);
        ivVideoCover = view.findViewById(R.id.iv_home_video_cover);
        tvGoodsCardTitle = view.findViewById(R.id.tv_home_system_title);
        tvGoodsPrice = view.findViewById(R.id.tv_home_system_class_price);
        tvGoodsSoldNum = view.findViewById(R.id.tv_home_system_payed_count);
        tvGoodsSubTitle = view.findViewById(R.id.tv_home_system_content);
        tvGoodsPrice = view.findViewById(R.id.tv_home_system_class_price);
        avatarTeacher1 = view.findViewById(R.id.iv_home_system_avatar1);
        avatarTeacher2 = view.findViewById(R.id.iv_home_system_avatar2);
        avatarTeacher3 = view.findViewById(R.id.iv_home_system_avatar3);
        tvGoodsTeacher1 = view.findViewById(R.id.tv_home_system_teacher1);
        tvGoodsTeacher2 = view.findViewById(R.id.tv_home_system_teacher2);
        tvGoodsTeacher3 = view.findViewById(R.id.tv_home_system_teacher3);

        rvVirtualTest = view.findViewById(R.id.rv_home_qbank_history_test);
        rvChapters = view.findViewById(R.id.rv_home_qbank_chapters);

        top3Rv = view.findViewById(R.id.rv_home_bbs_tops);
        topicRv = view.findViewById(R.id.rv_home_bbs_module);
        tvHomeGreet = view.findViewById(R.id.tv_home_greet);

        cvVideoCard = view.findViewById(R.id.cl_home_video);
        cardBBS = view.findViewById(R.id.cl_home_bbs);
        tvVideoList = view.findViewById(R.id.tv_home_video_list);
        tvForum = view.findViewById(R.id.tv_home_forum);

        tvLearnedDays = view.findViewById(R.id.tv_home_learned_days);

        tvQbankAll = view.findViewById(R.id.tv_home_qbank);

        tvReportClass = view.findViewById(R.id.tv_home_report_class);
        ivRequestHelp = view.findViewById(R.id.iv_home_leave_msg);
        cvSystem = view.findViewById(R.id.cl_home_system);
        banner = view.findViewById(R.id.bv_home_ad_banner);
        tvSpecial = view.findViewById(R.id.tv_home_books);
        tvMJYT = view.findViewById(R.id.tv_home_qbank_subtitle);
        tvChapters = view.findViewById(R.id.tv_home_qbank_chapter);
        ivBookAvatar1 = view.findViewById(R.id.iv_live_book_avatar1);
        ivBookAvatar2 = view.findViewById(R.id.iv_live_book_avatar2);
        ivBookAvatar3 = view.findViewById(R.id.iv_live_book_avatar3);
        cvQbank = view.findViewById(R.id.cl_home_qbank);
        nsvHome = view.findViewById(R.id.ssx_nsv_home_content);
        cvPublic = view.findViewById(R.id.cl_home_live);
        srlHome = view.findViewById(R.id.srl_ssx_home);
        vBBSdivider = view.findViewById(R.id.v_home_bbs_divider);
        ivQbankAll = view.findViewById(R.id.iv_qbank_all);
        loadingLayout = view.findViewById(R.id.cl_ssx_loading);
        ivLoading = view.findViewById(R.id.iv_gif_ssx_home_loading);
        ivJumpWxMp = view.findViewById(R.id.civ_home_jump_wxp_dialog);
        ivForumAll = view.findViewById(R.id.iv_forum_all);


        /*----------banner-----------*/
        bannerManager = new com.evdanix.ssx.app_ssx.ui.a.a_2(getContext(), banner, 6.0f, R.drawable.banner_ph_12);

        // Mock test papers scroll horizontally; their adapter is set later in handleVirtualTests.
        rvVirtualTest.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // GridItemDecoration picks the left or right column from position % 2, so it only lines up
        // with the two-span GridLayoutManager set on the next line.
        rvChapters.addItemDecoration(new GridItemDecoration());
        rvChapters.setLayoutManager(new GridLayoutManager(getContext(), 2));

        top3Rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        topicRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // TopicItemDecoration only sets right offsets, giving the last label a wider gap at the
        // end.
        topicRv.addItemDecoration(new TopicItemDecoration());
        // The colour is black with alpha (int)(255 * 0.1) = 25 of 255; the cast drops the fraction
        // of 25.5.
        com.evdanix.ssx.lib_common.c.a_2 divider = new com.evdanix.ssx.lib_common.c.a_2(1,
                Color.argb((int) (255 * 0.1), 0, 0, 0), l.a(0.6f));
        top3Rv.addItemDecoration(divider);
        // Both vertical lists sit inside the NestedScrollView, so turning off their own nested
        // scrolling lets the page scroll as one.
        rvChapters.setNestedScrollingEnabled(false);

        top3Rv.setNestedScrollingEnabled(false);

        rvVirtualTest.addItemDecoration(new g());
        // Must be found before the a_2.l().h() branch below and before loadInsCategory, since both
        // set its visibility.
        cvInspiration = view.findViewById(R.id.cl_home_inspiration);

        // Runs after every listener target has been found above; a null view here would throw when
        // its listener is set.
        initListeners();

        compositeDisposable = new CompositeDisposable();

        // The same == 12 test appears in refreshSubject, onResume and the qbank click listener, so
        // changing the rule means changing all four places.
        if (12 == com.evdanix.ssx.lib_common.a_2.l().h()) {
            // This sku shows the inspiration card instead of the qbank card
            cvInspiration.setVisibility(View.VISIBLE);
            cvQbank.setVisibility(View.GONE);
            // The qbank entry's text and icon are swapped here, and its click listener in
            // initListeners routes to the inspiration screen under the same test.
            tvQbankAll.setText("\u7075\u611f");
            tvQbankAll.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ssx_function_ic_ins_default, 0, 0);
            // Assigned only in this branch, so loadInsCategory, which sets its adapter, must only
            // be reached while a_2.l().h() returns 12, as it is here and in refreshSubject.
            rvInspirationCategory = view.findViewById(R.id.rv_home_inspiration_category);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvInspirationCategory.setLayoutManager(layoutManager);

            view.findViewById(R.id.iv_home_inspiration_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigates by route path with ARouter; the qbank click listener uses the same
                    // path.
                    com.alibaba.android.arouter.d.a_2.a().a("/ssx/inspiration/InspirationActivity").navigation();
                }
            });
            // Relies on ssxInspirationVM already being assigned by initViewModel.
            loadInsCategory();
        } else {
            cvInspiration.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the inspiration categories; the card is hidden on failure.
     */
    private void loadInsCategory() {
        // Sends the value of b_2.c for this context; success shows the card with a fresh adapter c
        // over the returned list, failure hides the card, and nothing retries.
        ssxInspirationVM.a(com.evdanix.ssx.lib_common.utils.b_2.c(getContext()))
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<List<PicCategories>>() {
                    @Override
                    public void accept(List<PicCategories> picCategories) throws Exception {
                        showInsCategories(picCategories);
                    }

                    // Visibility is restored first because an earlier failure may have left the
                    // card GONE.
                    private void showInsCategories(List<PicCategories> picCategories) throws Exception {
                        cvInspiration.setVisibility(View.VISIBLE);
                        rvInspirationCategory.setAdapter(new c(getContext(), picCategories));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideInsCard(throwable);
                    }

                    private void hideInsCard(Throwable throwable) throws Exception {
                        cvInspiration.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void initViewModel() {
        // Both view models are obtained here, so initViewModel has to run before any loader; the
        // qbank module then gets skuId, which is still 0 if refresh has not yet run.
        ssxHomeVM = q.a(this).a(SSXHomeVM.class);
        ssxInspirationVM = q.a(this).a(SSXInspirationVM.class);
        com.evdanix.qbankbase.a.d.b(skuId);
        // Copies each profile field of d.h() into a qbank Users object, casting id to long and
        // turning registDate and vip into strings; onLoginStatusChanged repeats this copy but
        // takes the id from d.d().
        Users users = new Users();
        users.setId((long) com.evdanix.ssx.lib_common.ssx.d.h().id);
        users.setUsername(com.evdanix.ssx.lib_common.ssx.d.h().username);
        users.setEmail(com.evdanix.ssx.lib_common.ssx.d.h().email);
        users.setPassword(com.evdanix.ssx.lib_common.ssx.d.h().password);
        users.setMobile(com.evdanix.ssx.lib_common.ssx.d.h().mobile);
        users.setPicUrl(com.evdanix.ssx.lib_common.ssx.d.h().picUrl);
        users.setProfession(com.evdanix.ssx.lib_common.ssx.d.h().profession);
        users.setQqNum(com.evdanix.ssx.lib_common.ssx.d.h().qqNum);
        users.setRegistDate(String.valueOf(com.evdanix.ssx.lib_common.ssx.d.h().registDate));
        users.setSex(com.evdanix.ssx.lib_common.ssx.d.h().sex);
        users.setUserAddress(com.evdanix.ssx.lib_common.ssx.d.h().userAddress);
        users.setVip(String.valueOf(com.evdanix.ssx.lib_common.ssx.d.h().vip));
        com.evdanix.qbankbase.a.d.a(users);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registration here is balanced by the unregister call in onDestroyView, so each new view
        // registers once.
        super.onActivityCreated(savedInstanceState);
        org.greenrobot.eventbus.c.a().a(this);
        ivSwitchSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity can be null while the fragment is detached; the cast assumes the
                // host is SSXMainActivity.
                if (getActivity() != null) {
                    ((SSXMainActivity) getActivity()).openDrawer();
                }
            }
        });
        // Only the tab position is used; the second index and the name are ignored.
        ssitHomeTab.setOnTabItemSelectListener(new SlidingSinIndicatorTab.a_2() {
            @Override
            public void a(int i, int i1, String name) {
                switchSubjects(i);
            }
        });
    }

    /**
     * Loads the public class and goods cards, falling back to the cached data on failure.
     */
    private void fetchData() {
        // The public class and goods requests run independently and may finish in either order;
        // each touches only its own card.
        ssxHomeVM.a(skuId, 7)
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<PubicClassBean>() {
                    @Override
                    public void accept(PubicClassBean pubicClassBean) throws Exception {
                        onPublicClassLoaded(pubicClassBean);
                    }

                    private void onPublicClassLoaded(final PubicClassBean bean) throws Exception {
                        initPublicClassCard(bean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onPublicClassError(throwable);
                    }

                    private void onPublicClassError(Throwable throwable) throws Exception {
                        // The key is virtualSkudId when a_2.l().h() returns 8, else skuId; a null
                        // result from h.c reaches initPublicClassCard as null and hides the card,
                        // so both branches amount to passing liveBean through.
                        PubicClassBean liveBean = h.c(getActivity(),
                                com.evdanix.ssx.lib_common.a_2.l().h() == 8 ? virtualSkudId : skuId);
                        if (liveBean != null) {
                            initPublicClassCard(liveBean);
                        } else {
                            initPublicClassCard(null);
                        }
                    }
                }));


        ssxHomeVM.b(skuId)
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<List<GoodsBean>>() {
                    @Override
                    public void accept(List<GoodsBean> goodsBeans) throws Exception {
                        onGoodsLoaded(goodsBeans);
                    }

                    private void onGoodsLoaded(List<GoodsBean> goodsBeans) throws Exception {
                        GoodsBean bean = null;
                        // A non-empty list shows its last element, and that same element goes to
                        // h.a under the sku key; with three goods, index 2 is used. A null or
                        // empty list hides the card without calling h.a.
                        if (goodsBeans != null && goodsBeans.size() > 0) {
                            bean = goodsBeans.get(goodsBeans.size() - 1);
                            initGoodsCard(bean);
                            h.a(getActivity(), com.evdanix.ssx.lib_common.a_2.l().h() == 8 ? virtualSkudId : skuId, goodsBeans.get(goodsBeans.size() - 1));
                        } else {
                            initGoodsCard(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onGoodsError(throwable);
                    }

                    private void onGoodsError(Throwable throwable) throws Exception {
                        // Calls the two-argument h.a with the same key rule and shows a non-null
                        // result, otherwise hides the card.
                        GoodsBean goodsBean = h.a(getActivity(), com.evdanix.ssx.lib_common.a_2.l().h() == 8 ? virtualSkudId : skuId);
                        if (goodsBean != null) {
                            initGoodsCard(goodsBean);
                        } else {
                            initGoodsCard(null);
                        }
                    }
                }));

    }

    private void fetchVideoList() {
        // Sends a_2.l().h(), the key chosen by the == 8 rule, and subjectId, which is null until a
        // tab has been switched.
        ssxHomeVM.a(com.evdanix.ssx.lib_common.a_2.l().h(),
                com.evdanix.ssx.lib_common.a_2.l().h() == 8 ? virtualSkudId : skuId, subjectId)
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<VideoCourses>() {
                    @Override
                    public void accept(VideoCourses courses) throws Exception {
                        onVideoLoaded(courses);
                    }

                    private void onVideoLoaded(VideoCourses courses) throws Exception {
                        // Renders first, then passes the same courses to h.a under the sku key.
                        initVideoCourseCard(courses);
                        h.a(getContext(),
                                com.evdanix.ssx.lib_common.a_2.l().h() == 8 ? virtualSkudId : skuId, courses);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onVideoError(throwable);
                    }

                    private void onVideoError(Throwable throwable) throws Exception {
                        VideoCourses videoCourses = h.b(getActivity(),
                                com.evdanix.ssx.lib_common.a_2.l().h() == 8 ? virtualSkudId : skuId);
                        // When h.b returns null, the video card keeps whatever visibility and
                        // content it had before this request.
                        if (videoCourses != null) {
                            initVideoCourseCard(videoCourses);
                        }
                    }
                }));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    private void initGoodsCard(@Nullable GoodsBean bean) {
        // Stored before the null test so the goods click always posts what is on screen.
        goodsBean = bean;
        if (bean == null) {
            cvSystem.setVisibility(View.GONE);
        } else {
            cvSystem.setVisibility(View.VISIBLE);

            tvGoodsCardTitle.setText(bean.getName());

            // Smaller currency sign in front of the price
            SpannableStringBuilder builder = new SpannableStringBuilder(String.format(Locale.CHINA,
                    "\u00a5%1$.0f", bean.getRealPrice()));
            builder.setSpan(new RelativeSizeSpan(0.55f),
                    0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvGoodsPrice.setText(builder);

            // Inserts getRespStuNum as an integer into the fixed text; Locale.CHINA fixes how the
            // digits are formatted.
            tvGoodsSoldNum.setText(String.format(Locale.CHINA, "\u5df2\u8d2d\u4e70%1$d\u4eba", bean.getRespStuNum()));
            // An empty description blanks the subtitle even if descriptionTwo is set; otherwise
            // descriptionTwo, when present, is appended directly, so 'A' and 'B' give 'AB'.
            tvGoodsSubTitle.setText(TextUtils.isEmpty(bean.getDescription()) ? ""
                    : bean.getDescription() +
                    (TextUtils.isEmpty(bean.getDescriptionTwo()) ? "" : bean.getDescriptionTwo()));

            // Up to three teachers
            TextView[] tvTeachers = new TextView[]{tvGoodsTeacher1, tvGoodsTeacher2, tvGoodsTeacher3};
            CircleImageView civAvatars[] = new CircleImageView[]{avatarTeacher1, avatarTeacher2, avatarTeacher3};
            // All three slots are hidden first so a bean with fewer teachers does not leave names
            // or avatars from the previous render.
            for (int i = 0; i < 3; i++) {
                tvTeachers[i].setVisibility(View.GONE);
                civAvatars[i].setVisibility(View.GONE);
            }
            // Stops at the smaller of the list size and three: five teachers fill every slot, one
            // teacher fills only the first. getTeacherList must not be null.
            for (int i = 0; i < bean.getTeacherList().size() && i < tvTeachers.length; i++) {
                tvTeachers[i].setText(bean.getTeacherList().get(i).getUserName());
                tvTeachers[i].setVisibility(View.VISIBLE);
                civAvatars[i].setVisibility(View.VISIBLE);
                // The avatar comes from the teacher's small image url passed through j.a and ends
                // on civAvatars[i].
                com.evdanix.ssx.lib_common.b_2.a(this)
                        .b(j.a(bean.getTeacherList().get(i).getSmallImg()))
                        .a(civAvatars[i]);
            }
        }
    }

    private void initPublicClassCard(final PubicClassBean bean) {
        // Saved before the null check so appointmentEvent redraws exactly this bean, or hides the
        // card again when it was null.
        pubicClassBean = bean;
        if (bean == null) {
            cvPublic.setVisibility(View.GONE);
        } else {
            cvPublic.setVisibility(View.VISIBLE);

            String tag = getString(R.string.ssx_home_live_tag);
            SpannableString spannableString = new SpannableString(tag);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_theme_color));
            // Strikes through characters 0 to 3 and colours the rest, so
            // R.string.ssx_home_live_tag must have at least three characters or setSpan throws.
            spannableString.setSpan(strikethroughSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, 3, tag.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvPublicClassTag.setText(spannableString);

            com.evdanix.ssx.lib_common.b_2.a(this).b(j.a(bean.getLivePicUrl()))
                    .b(R.mipmap.live_pla_photo01).a(livePublicCover);
            tvPublicClassTitle.setText(bean.getTitle());
            // Shows getSubscribeNum plus 3, so 12 bookings show as 15; subscribePublicClass adds
            // the same 3 to the count it receives.
            tvPublicClassOrderedNum.setText(String.format(Locale.CHINA,
                    "%1$d\u4eba\u9884\u7ea6\u4e86\u8bfe\u7a0b",
                    bean.getSubscribeNum() + 3));

            int[] mAvatars = {R.raw.ssx_default_avatar_01, R.raw.ssx_default_avatar_02,
                    R.raw.ssx_default_avatar_03, R.raw.ssx_default_avatar_04,
                    R.raw.ssx_default_avatar_05, R.raw.ssx_default_avatar_06,
                    R.raw.ssx_default_avatar_07, R.raw.ssx_default_avatar_08,
                    R.raw.ssx_default_avatar_09, R.raw.ssx_default_avatar_10};

            // Three distinct random avatars
            Random random = new Random();
            // Draws three indices in 0..9 and redraws by rejection: i2 until it differs from i1,
            // then i3 until it differs from both. Draws of 4, 4, 7 redraw only i2. Each render,
            // including appointmentEvent redraws, can pick new avatars.
            int i1 = random.nextInt(10);
            int i2 = random.nextInt(10);
            int i3 = random.nextInt(10);

            while (i1 == i2) {
                i2 = random.nextInt(10);
            }

            while (i3 == i2 || i3 == i1) {
                i3 = random.nextInt(10);
            }

            ivBookAvatar1.setImageResource(mAvatars[i1]);
            ivBookAvatar2.setImageResource(mAvatars[i2]);
            ivBookAvatar3.setImageResource(mAvatars[i3]);

            // getStates() equal to 1 is the only live case; every other value takes the
            // upcoming-or-past branch.
            boolean isLive = (1 == bean.getStates());

            if (isLive) {
                tvPublicClassPeriod.setText(String.format(Locale.CHINA, "%1$s-%2$s", bean.getStartTime(), bean.getEndTime()));
                // rlvLiving.a() runs only for a live class and rlvLiving.b() for all others, so
                // every render sets one of the two.
                rlvLiving.a();
            } else {
                rlvLiving.b();
                // getStartDate is compared with System.currentTimeMillis, so it is read as epoch
                // milliseconds: a future start shows the date formatted by DateUtils.a, a past one
                // shows the start and end times.
                if (bean.getStartDate() > System.currentTimeMillis()) {
                    tvPublicClassPeriod.setText(DateUtils.a(bean.getStartDate(), "MM\u6708dd\u65e5"));
                } else {
                    tvPublicClassPeriod.setText(String.format(Locale.CHINA, "%1$s-%2$s", bean.getStartTime(), bean.getEndTime()));
                }
            }
            // When the class is not live, the label depends on whether the collection returned by
            // utils.d.a().a for the key String.valueOf(d.d()) contains this class id; the click
            // handler below repeats the same lookup.
            tvPublicClassBook.setText(isLive ? "\u6b63\u5728\u76f4\u64ad" : (
                    com.evdanix.ssx.lib_common.utils.d.a().a(getContext(),
                            String.valueOf(com.evdanix.ssx.lib_common.ssx.d.d())).contains(bean.getId()) ?
                            "\u5df2\u9884\u7ea6" : "\u9884\u7ea6"));

            if (isLive) {
                // throttleFirst passes the first click and drops the rest within 500 ms; the bean
                // then goes to b.a_2.b when getOperatorCompany is 1 or to b.a_2.d when it is 2,
                // and any other value only logs the analytics event.
                com.jakewharton.rxbinding2.a.a_2.a(cvPublic)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                MobclickAgent.onEvent(getContext(), "syggk");

                                if (bean.getOperatorCompany() == 1) {
                                    com.evdanix.ssx.app_ssx.b.a_2.b(getActivity(), bean);
                                } else if (bean.getOperatorCompany() == 2) {
                                    com.evdanix.ssx.app_ssx.b.a_2.d(getActivity(), bean);
                                }
                            }
                        }).isDisposed();
                // The book label has no click action while the class is live.
                tvPublicClassBook.setOnClickListener(null);
            } else {
                // Clearing the card listener also removes the one RxView installed on a previous
                // live render, since both use the view's single click listener.
                cvPublic.setOnClickListener(null);
                tvPublicClassBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getContext(), "syyuyue");
                        // The lookup is repeated at click time, so a booking made since the last
                        // render is still caught.
                        if (com.evdanix.ssx.lib_common.utils.d.a().a(getContext(),
                                String.valueOf(com.evdanix.ssx.lib_common.ssx.d.d())).contains(bean.getId())) {
                            com.evdanix.video.utils.g.a(getContext(), "\u60a8\u5df2\u9884\u7ea6\u8be5\u8bfe\u7a0b", 1);
                        } else {
                            // Sends the request with product type 0, then sets the booked label at
                            // once and calls the three-argument utils.d.a().a with the user key
                            // and class id; these two updates do not wait for the response.
                            subscribePublicClass(bean.getId(), 0, tvPublicClassOrderedNum);
                            tvPublicClassBook.setText(R.string.course_has_date);
                            com.evdanix.ssx.lib_common.utils.d.a().a(getContext(),
                                    String.valueOf(com.evdanix.ssx.lib_common.ssx.d.d()),
                                    bean.getId());
                        }
                    }
                });
            }

        }
    }

    /**
     * Books the public class and shows the new booking count.
     */
    private void subscribePublicClass(int classId, int productType, final TextView countView) {
        // Only a success consumer is given; the new count arrives as the Integer.
        ssxHomeVM.b(classId, productType).subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<Integer>() {
            @Override
            public void accept(Integer count) throws Exception {
                onSubscribeSuccess(count);
            }

            private void onSubscribeSuccess(Integer count) throws Exception {
                com.evdanix.video.utils.g.a(getContext(), "\u9884\u7ea6\u6210\u529f", 1);
                // This fragment receives the posted event in appointmentEvent, which redraws the
                // card from pubicClassBean; the count is set after posting so the response value
                // replaces the redrawn one when delivery happens during this call.
                org.greenrobot.eventbus.c.a().d(new com.evdanix.ssx.lib_common.ssx.a.a_2());

                // A response of 41 shows 44, matching the +3 used in initPublicClassCard.
                countView.setText(String.format(Locale.CHINA, "%1$d\u4eba\u9884\u7ea6\u4e86\u8bfe\u7a0b", count + 3));
            }
        }));
    }

    private void initVideoCourseCard(VideoCourses courses) {
        // courses must not be null: the success path passes the response straight in, and the
        // error path calls this only after its null check.
        if (courses.isEmpty()) {
            cvVideoCard.setVisibility(View.GONE);
        } else {
            cvVideoCard.setVisibility(View.VISIBLE);

            tvVideoCourseTitle.setText(courses.getTitle());
            com.evdanix.ssx.lib_common.b_2.a(this)
                    .b(j.a(courses.getCoverUrl()))
                    .e().a(ivVideoCover);

        }
    }

    /**
     * Switches to the subject selected in the tab and reloads its content.
     *
     * @param index tab index
     */
    private void switchSubjects(int index) {
        MobclickAgent.onEvent(getContext(), "sykemu");
        // The bounds check guards only the id updates; a tiku id of '105' gives 105, 'abc' gives
        // -1, and the qbank module receives the result either way.
        if (subjectVos != null && index < subjectVos.size()) {
            subjectId = subjectVos.get(index).getSubjectId();
            try {
                tikuSubjectId = Integer.parseInt(subjectVos.get(index).getTikuSubjectId());
                com.evdanix.qbankbase.a.d.c(tikuSubjectId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                tikuSubjectId = -1;
                com.evdanix.qbankbase.a.d.c(tikuSubjectId);
            }
        }

        // The selected subject's type name and id go to b_2.a and b_2.c before refreshSubject
        // reloads the subject cards.
        com.evdanix.ssx.lib_common.utils.b_2.a(getContext(), subjectVos.get(index).getSubjectTypeName());
        com.evdanix.ssx.lib_common.utils.b_2.c(getContext(), subjectVos.get(index).getSubjectId());
        refreshSubject();
    }

    /**
     * Reloads the page for the sku carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwtichSkuEvent(final com.evdanix.ssx.lib_common.ssx.a.g event) {
        // Scrolls at once; the reload waits for the interval's first tick 500 ms later and runs on
        // the main thread because of observeOn.
        scroll2Top();

        addDisposable(Observable.interval(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onTick(aLong);
                    }

                    private void onTick(Long aLong) throws Exception {
                        refresh(event.a());
                    }
                }));
    }

    /**
     * Loads the mock test papers of the current subject.
     */
    public void fetchVirtualTestData() {
        // percent must be read before the request because handleVirtualTests splits it when the
        // papers arrive.
        getVirtualTestPercent();
        new com.evdanix.qbankbase.a.e().a(this, skuId, tikuSubjectId, new Observer<BaseModle<PaperList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseModle<PaperList> paperListBaseModle) {
                handleVirtualTests(paperListBaseModle);
            }

            private void handleVirtualTests(BaseModle<PaperList> paperListBaseModle) {
                ArrayList<VirtualTestBean> virtualTestBeans = new ArrayList<>();
                int i = 0;
                List<String> spliteStrs = new ArrayList<>();
                // A null or empty percent leaves spliteStrs empty, which gives every paper the 80%
                // default.
                if (!TextUtils.isEmpty(percent)) {
                    spliteStrs = Arrays.asList(percent.split(","));
                }
                if (paperListBaseModle.getData() != null &&
                        paperListBaseModle.getData().getPaperList() != null &&
                        paperListBaseModle.getData().getPaperList().size() > 0) {
                    // Any paper shows the whole qbank card, undoing the hide done in
                    // refreshSubject.
                    cvQbank.setVisibility(View.VISIBLE);
                    tvQbankAll.setVisibility(View.VISIBLE);
                    tvMJYT.setVisibility(View.VISIBLE);
                    rvVirtualTest.setVisibility(View.VISIBLE);
                    for (PaperList.PaperListItem item : paperListBaseModle.getData().getPaperList()) {
                        VirtualTestBean bean = new VirtualTestBean();
                        bean.setTitle(item.getPaperName());
                        bean.setSubjectNum(item.getParamC());
                        bean.setPointNum(String.valueOf(item.getParamD()));
                        bean.setId(item.getPaperNumber());
                        bean.setPaperDoId(item.getPaperDoId());
                        bean.setState(item.getPagerState());
                        bean.setHaswx(true);

                        // Rates are used only when percent has more than two entries and one
                        // exists at this index: '70,75,90' gives the first three papers 70%, 75%
                        // and 90% and a fourth 80%, while '70,75' gives every paper 80%.
                        if (spliteStrs.size() > 2 && i < spliteStrs.size()) {
                            bean.setPercent(spliteStrs.get(i) + "%");
                        } else {
                            bean.setPercent("80%");
                        }
                        i++;
                        virtualTestBeans.add(bean);
                    }
                    rvVirtualTest.setAdapter(new f(getContext(), virtualTestBeans));
                } else {
                    tvMJYT.setVisibility(View.GONE);
                    rvVirtualTest.setVisibility(View.GONE);
                }

                // Both qbank requests call stopLoadingAnimation on success and on failure, so the
                // loading layout goes away when the first of them finishes.
                stopLoadingAnimation();

            }

            @Override
            public void onError(Throwable e) {
                stopLoadingAnimation();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Loads the chapter exercises of the current subject.
     */
    private void fetchChapterData() {
        new com.evdanix.qbankbase.a.e().c(this, skuId, tikuSubjectId, new Observer<BaseModle<PaperList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseModle<PaperList> paperListBaseModle) {
                handleChapters(paperListBaseModle);
            }

            private void handleChapters(BaseModle<PaperList> paperListBaseModle) {
                // Unlike handleVirtualTests, this check also tolerates a null model.
                if (paperListBaseModle != null

                        && paperListBaseModle.getData() != null
                        && paperListBaseModle.getData().getPaperList() != null
                        && paperListBaseModle.getData().getPaperList().size() > 0) {
                    tvChapters.setVisibility(View.VISIBLE);
                    rvChapters.setVisibility(View.VISIBLE);
                    rvChapters.setAdapter(new e(getContext(), paperListBaseModle.getData().getPaperList()));
                    cvQbank.setVisibility(View.VISIBLE);
                    tvQbankAll.setVisibility(View.VISIBLE);
                    // lib_common.ssx.d.a receives true when chapters exist and false otherwise.
                    com.evdanix.ssx.lib_common.ssx.d.a(true);
                } else {
                    tvChapters.setVisibility(View.GONE);
                    rvChapters.setVisibility(View.GONE);
                    com.evdanix.ssx.lib_common.ssx.d.a(false);
                }

                stopLoadingAnimation();
            }

            @Override
            public void onError(Throwable e) {
                stopLoadingAnimation();
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Updates the qbank user and the greeting when the login state changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(com.evdanix.ssx.lib_common.ssx.a.e event) {
        // Ads are reloaded on every event, before the branch on its value.
        getSkuAdvertise();
        // event.a() equal to 1 takes the branch that builds a Users object; any other value passes
        // null to the qbank module and shows the unlogged greeting.
        if (event.a() == 1) {
            Users users = new Users();
            users.setId((long) com.evdanix.ssx.lib_common.ssx.d.d());
            users.setUsername(com.evdanix.ssx.lib_common.ssx.d.h().username);
            users.setEmail(com.evdanix.ssx.lib_common.ssx.d.h().email);
            users.setPassword(com.evdanix.ssx.lib_common.ssx.d.h().password);
            users.setMobile(com.evdanix.ssx.lib_common.ssx.d.h().mobile);
            users.setPicUrl(com.evdanix.ssx.lib_common.ssx.d.h().picUrl);
            users.setProfession(com.evdanix.ssx.lib_common.ssx.d.h().profession);
            users.setQqNum(com.evdanix.ssx.lib_common.ssx.d.h().qqNum);
            users.setRegistDate(String.valueOf(com.evdanix.ssx.lib_common.ssx.d.h().registDate));
            users.setSex(com.evdanix.ssx.lib_common.ssx.d.h().sex);
            users.setUserAddress(com.evdanix.ssx.lib_common.ssx.d.h().userAddress);
            users.setVip(String.valueOf(com.evdanix.ssx.lib_common.ssx.d.h().vip));
            com.evdanix.qbankbase.a.d.a(users);

            // Names longer than six characters are cut by the %.6s precision and end with '...':
            // 'abcdefgh' shows 'Hi,abcdef...', while 'alice' shows 'Hi,alice!'. onResume uses the
            // same rule.
            if (com.evdanix.ssx.lib_common.ssx.d.h().getUsername().length() > 6) {
                tvHomeGreet.setText(String.format("Hi,%1$.6s...",
                        com.evdanix.ssx.lib_common.ssx.d.h().getUsername()));
            } else {
                tvHomeGreet.setText(String.format("Hi,%1$s!",
                        com.evdanix.ssx.lib_common.ssx.d.h().getUsername()));
            }

            // Only the click behaviour is reset here; the day count text comes from getUserSignIn.
            initLearnedDays(true);

        } else {
            com.evdanix.qbankbase.a.d.a(null);
            tvHomeGreet.setText(getString(R.string.greet_when_unlogin));
            initLearnedDays(false);
        }
    }

    /**
     * Reads the mock test pass rates from the online config.
     */
    private void getVirtualTestPercent() {
        // The key joins the literal prefix and skuId, so skuId 3 reads 'percent3';
        // fetchVirtualTestData re-reads it on each call, which keeps it in step with sku changes.
        percent = com.evdanix.onlineconfig.a.c.a().a(getContext(),
                "percent" + skuId);
        com.evdanix.onlineconfig.a.c.a().a(getContext(),
                "homeXnImgUrl");
    }

    private void refresh(BigMainBean bean) {
        i.b(getContext());
        // subjectVos must hold at least one subject, because index 0 is read below even when no id
        // matches.
        subjectVos = bean.getSubjectRelation();

        clearRequest();

        // Both sku ids and SkuHelper's current sku are set before refreshSku starts the loaders
        // that read them.
        skuId = bean.getSku();
        virtualSkudId = bean.getId();
        com.evdanix.qbankbase.a.d.b(skuId);
        SkuHelper.INSTANCE.setSKU_ID_CURRENT(skuId);

        List<String> stringList = new ArrayList<>();

        int selectIndex = 0;
        // selectIndex ends on the last subject whose id equals b_2.f for this context, or stays 0:
        // with ids a, b, c and b returned, it is 1.
        for (int i = 0; i < subjectVos.size(); i++) {
            if (subjectVos.get(i).getSubjectId().equals(com.evdanix.ssx.lib_common.utils.b_2.f(getContext()))) {
                selectIndex = i;
            }
            stringList.add(subjectVos.get(i).getSubjectTypeName());
        }
        com.evdanix.ssx.lib_common.utils.b_2.c(getContext(), subjectVos.get(selectIndex).getSubjectId());
        try {
            // subjectId is not assigned in refresh, so this passes the previously selected id; a
            // null or non-numeric value throws NumberFormatException, which is only printed.
            com.evdanix.qbankbase.a.d.c(Integer.valueOf(subjectId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the tab names with selectIndex selected.
        ssitHomeTab.a(stringList, selectIndex);

        // Sku-wide cards reload here; subject cards load through switchSubjects and
        // refreshSubject.
        refreshSku(bean);
    }

    private void refreshSku(BigMainBean bean) {
        // When d.c() is true the sign-in day count is also requested.
        if (com.evdanix.ssx.lib_common.ssx.d.c()) {
            getUserSignIn();
            initLearnedDays(true);
        } else {
            initLearnedDays(false);
        }

        // Only a positive group id shows the forum. Otherwise groupId keeps its previous value and
        // initBBS below is skipped.
        if (bean.getGroupId() > 0) {
            cardBBS.setVisibility(View.VISIBLE);
            tvForum.setVisibility(View.VISIBLE);
            groupId = bean.getGroupId();
            SkuHelper.INSTANCE.setGROUP_ID(groupId);
        } else {
            tvForum.setVisibility(View.GONE);
            cardBBS.setVisibility(View.GONE);
        }

        // Emptied before the reload; getSkuAdvertise replaces the list on success and leaves it
        // empty on failure.
        skuAds.clear();
        getSkuAdvertise();
        getWxMpData();

        fetchData();
        // initBBS hides the forum card again until one of its requests returns data, so the
        // visibility set above lasts only until then.
        if (bean.getGroupId() > 0) {
            initBBS();
        }
    }

    /**
     * Reloads the subject dependent cards (videos, qbank or inspiration).
     */
    private void refreshSubject() {
        // The loading overlay shows and the qbank card is hidden so that only fresh results reveal
        // it again.
        startLoadingAnimation();
        loadingLayout.setVisibility(View.VISIBLE);
        cvQbank.setVisibility(View.GONE);
        tvQbankAll.setVisibility(View.GONE);

        fetchVideoList();
        // Other values load mock tests and chapters, and each of these ends the overlay; for 12
        // the qbank card stays hidden, the relabelled entry stays visible and the overlay ends at
        // once, since loadInsCategory does not touch it.
        if (12 != com.evdanix.ssx.lib_common.a_2.l().h()) {
            fetchVirtualTestData();
            fetchChapterData();
        } else {
            cvQbank.setVisibility(View.GONE);
            tvQbankAll.setVisibility(View.VISIBLE);
            loadInsCategory();
            stopLoadingAnimation();
        }

        scroll2Top();
        // The pull-to-refresh indicator ends here without waiting for the requests started above.
        srlHome.finishRefresh();
    }

    /**
     * Used on sku switch and after each subject reload.
     */
    private void scroll2Top() {
        nsvHome.fling(0);
        nsvHome.smoothScrollTo(0, 0);
    }

    private void initLearnedDays(boolean login) {
        // With login true the click listener is removed and the text is left to getUserSignIn;
        // with false a fixed prompt is shown and a click calls d.a with the context, b_2.c,
        // 'home_page' and 'r_syzcwz_homeregister'.
        if (login) {
            tvLearnedDays.setOnClickListener(null);
        } else {
            tvLearnedDays.setText("\u540c\u6b65\u6211\u7684\u5b66\u4e60\u8bb0\u5f55");
            tvLearnedDays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.evdanix.ssx.lib_common.ssx.d.a(getContext(), com.evdanix.ssx.lib_common.utils.b_2.c(getContext()),
                            "home_page", "r_syzcwz_homeregister");
                }
            });
        }
    }

    /**
     * Loads the forum card: top posts and topic labels of the current group.
     */
    private void initBBS() {
        // The divider is shown and the card hidden until data arrives; either request with data
        // shows the card, while an empty or failed result from either hides the divider even if
        // the other succeeds.
        vBBSdivider.setVisibility(View.VISIBLE);
        tvForum.setVisibility(View.GONE);
        cardBBS.setVisibility(View.GONE);
        // Top posts
        d.a().a(groupId, new OnHttpResponseListenner2<List<TopicGeneralTop3>>() {

            @Override
            public void onSuccsess(List<TopicGeneralTop3> list) {
                onTopSuccess(list);
            }

            private void onTopSuccess(List<TopicGeneralTop3> list) {
                if (list != null && list.size() > 0) {
                    tvForum.setVisibility(View.VISIBLE);
                    cardBBS.setVisibility(View.VISIBLE);
                    top3Rv.setAdapter(new b_2(getContext(), list));
                } else {
                    vBBSdivider.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(List<TopicGeneralTop3> list, Throwable e) {
                onTopFailure(list, e);
            }

            private void onTopFailure(List<TopicGeneralTop3> list, Throwable e) {
                e.getMessage();
                vBBSdivider.setVisibility(View.GONE);
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        });

        // Topic labels
        d.a().a(this, groupId,
                new OnHttpResponseListenner<List<LabelLunTanHomeSearch>>() {
                    @Override
                    public void onSuccsess(List<LabelLunTanHomeSearch> data) {
                        onTopicSuccess(data);
                    }

                    private void onTopicSuccess(List<LabelLunTanHomeSearch> data) {
                        // The adapter is set before the emptiness check, so an empty or null list
                        // still replaces the old labels.
                        topicRv.setAdapter(new a_2(getActivity(), data));
                        if (data != null && data.size() > 0) {
                            tvForum.setVisibility(View.VISIBLE);
                            cardBBS.setVisibility(View.VISIBLE);
                        } else {
                            vBBSdivider.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(List<LabelLunTanHomeSearch> list, Throwable e) {
                        onTopicFailure(list, e);
                    }

                    private void onTopicFailure(List<LabelLunTanHomeSearch> list, Throwable e) {
                        vBBSdivider.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so events stop once the view is gone.
        org.greenrobot.eventbus.c.a().c(this);
    }

    /**
     * Asks for the current sku to be reloaded.
     */
    private void refreshSku() {
        // Posts an event instead of loading; pull-to-refresh calls this overload, while the
        // one-argument refreshSku does the loading.
        org.greenrobot.eventbus.c.a().d(new com.evdanix.ssx.lib_common.ssx.a.f());
    }

    private void initListeners() {

        View.OnClickListener videoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card and the list link open the same screen but log different analytics
                // events, chosen by view id.
                if (v.getId() == R.id.cl_home_video) {
                    MobclickAgent.onEvent(getContext(), "syspfm");
                } else {
                    MobclickAgent.onEvent(getContext(), "syshipin");
                }
                startActivity(new Intent(getContext(), VideoListActivity.class));
            }
        };
        cvVideoCard.setOnClickListener(videoClickListener);
        tvVideoList.setOnClickListener(videoClickListener);

        // A refresh only posts the event; the spinner ends in refreshSubject or in
        // stopSmartRefresh.
        srlHome.setOnRefreshListener(new com.scwang.smartrefresh.layout.e.c() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.a.l refreshLayout) {
                refreshSku();
            }
        });

        tvForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "syluntan");
                startActivity(new Intent(getContext(), ForumHomeActivity.class));
            }
        });

        ivForumAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same action and event as the tvForum listener.
                MobclickAgent.onEvent(getContext(), "syluntan");
                startActivity(new Intent(getContext(), ForumHomeActivity.class));
            }
        });

        View.OnClickListener qbankClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (12 == com.evdanix.ssx.lib_common.a_2.l().h()) {
                    com.alibaba.android.arouter.d.a_2.a().a("/ssx/inspiration/InspirationActivity").navigation();
                } else {
                    MobclickAgent.onEvent(getContext(), "sytiku");
                    Intent n = new Intent(getContext().getPackageName() + "home",
                            Uri.parse("qbank://" + "8888" + ":8888/home"));
                    startActivity(n);
                }
            }
        };

        tvQbankAll.setOnClickListener(qbankClickListener);
        ivQbankAll.setOnClickListener(qbankClickListener);

        ivRequestHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the icon that xnMsgEvent swaps, before the analytics event and the help
                // call.
                ivRequestHelp.setImageResource(R.mipmap.ssx_nav_ic_help_default);
                MobclickAgent.onEvent(getContext(), "syzixun");
                com.evdanix.ssx.app_ssx.a_2.a(getContext(),
                        getActivity().getSupportFragmentManager());
            }
        });

        cvSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "sykcfm");
                // Posts k(1) and then the last goods bean, in that order.
                org.greenrobot.eventbus.c.a().d(new k(1));
                org.greenrobot.eventbus.c.a().d(new com.evdanix.ssx.lib_common.ssx.a.c(goodsBean));
            }
        });

        tvReportClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "sykecheng");
                org.greenrobot.eventbus.c.a().d(new k(1));
            }
        });

        tvSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the analytics event by comparing the label with the literal set in
                // onTabStatusChanged's non-zero branch, so the two strings must stay identical.
                if (tvSpecial.getText().toString().equals("\u4e13\u533a")) {
                    MobclickAgent.onEvent(getContext(), "syzhuanqu");
                } else {
                    MobclickAgent.onEvent(getContext(), "syjiaocai");
                }
                org.greenrobot.eventbus.c.a().d(new k(2));
            }
        });
    }

    /**
     * Loads the banner ads of the current sku.
     */
    public void getSkuAdvertise() {
        // The three-argument ssxHomeVM.a takes a_2.l().h(), skuId and a third value, 1 here and 20
        // in getWxMpData.
        ssxHomeVM.a(com.evdanix.ssx.lib_common.a_2.l().h(), skuId, 1)
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<List<AdvertisingVo>>() {
                    @Override
                    public void accept(List<AdvertisingVo> advertisingVos) throws Exception {
                        onAdsLoaded(advertisingVos);
                    }

                    private void onAdsLoaded(List<AdvertisingVo> advertisingVos) throws Exception {
                        skuAds = advertisingVos;
                        // Made visible first; initAdvertiseLogitech hides it again for an empty
                        // list.
                        banner.setVisibility(View.VISIBLE);
                        initAdvertiseLogitech(skuAds);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        onAdsError(throwable);
                    }

                    private void onAdsError(Throwable throwable) throws Exception {
                        banner.setVisibility(View.GONE);
                    }
                }));
    }

    public void getWxMpData() {
        ssxHomeVM.a(com.evdanix.ssx.lib_common.a_2.l().h(), skuId, 20)
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<List<AdvertisingVo>>() {
                    @Override
                    public void accept(List<AdvertisingVo> advertisingVos) throws Exception {
                        onWxMpLoaded(advertisingVos);
                    }

                    private void onWxMpLoaded(final List<AdvertisingVo> advertisingVos) throws Exception {
                        // Only the first entry is used; an empty list leaves the floating button
                        // in its previous state.
                        if (advertisingVos != null && advertisingVos.size() > 0) {
                            ivJumpWxMp.setVisibility(View.VISIBLE);
                            com.evdanix.ssx.lib_common.b_2.a(getContext())
                                    .b(j.a(advertisingVos.get(0).getImage()))
                                    .e().g().d();


                            ivJumpWxMp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // When d.c() is false, NewRegisterBenefitsDialog is shown;
                                    // otherwise JumpWxLPDialog gets the first entry's image, type
                                    // content and id, read at click time from the captured
                                    // response list.
                                    if (!com.evdanix.ssx.lib_common.ssx.d.c()) {
                                        new NewRegisterBenefitsDialog().show(getFragmentManager(), "NewRegisterBenefitsDialog");
                                    } else {
                                        JumpWxLPDialog jwxpDialog = new JumpWxLPDialog();
                                        AdvertisingVo adv = advertisingVos.get(0);
                                        jwxpDialog.setImageContent(null, adv.getImage(), adv.getTypeContent(), adv.getId());
                                        jwxpDialog.show(getFragmentManager(), "wx_dialog");
                                    }
                                }
                            });

                            // A non-empty online config url replaces the image, with the bundled
                            // resource as placeholder; an empty value sets the bundled resource
                            // directly.
                            String floatPicUrl = com.evdanix.onlineconfig.a.c.a().a(getContext(), "HOME_FLOAT_PICTURE");

                            if (!TextUtils.isEmpty(floatPicUrl)) {
                                com.evdanix.ssx.lib_common.b_2.a(getContext())
                                        .b(floatPicUrl)
                                        .a(R.mipmap.ssx_btn_home_sus_live)
                                        .e().g().a(ivJumpWxMp);
                            } else {
                                ivJumpWxMp.setImageResource(R.mipmap.ssx_btn_home_sus_live);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onWxMpError(throwable);
                    }

                    private void onWxMpError(Throwable throwable) throws Exception {
                        ivJumpWxMp.setVisibility(View.GONE);
                    }
                }));
    }

    private void initAdvertiseLogitech(List<AdvertisingVo> advertisingVos) {
        // advertisingVos must not be null; an empty list hides the banner and the manager is not
        // called.
        if (advertisingVos.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            bannerManager.a(advertisingVos);
        }
    }

    /**
     * Shows the books or the special zone entry depending on the tab state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabStatusChanged(n event) {
        // event.b() false hides the entry; otherwise event.a() equal to 0 selects the first label
        // and icon, and any other value the second.
        if (event.b()) {
            tvSpecial.setVisibility(View.VISIBLE);
            if (event.a() == 0) {
                tvSpecial.setText("\u6559\u6750");
                Drawable drawable = getResources().getDrawable(R.mipmap.ssx_function_ic_data_default);
                tvSpecial.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                tvSpecial.setText("\u4e13\u533a");
                Drawable drawable = getResources().getDrawable(R.mipmap.ssx_function_ic_vip_default);
                tvSpecial.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else {
            tvSpecial.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the number of days the user has signed in.
     */
    private void getUserSignIn() {
        // Sends d.d(), the same value used as the qbank user id in onLoginStatusChanged; only
        // success is handled, so a failure leaves the previous text.
        ssxHomeVM.d(com.evdanix.ssx.lib_common.ssx.d.d())
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer<SignReturns>() {
                    @Override
                    public void accept(SignReturns signReturns) throws Exception {
                        onSignLoaded(signReturns);
                    }

                    private void onSignLoaded(SignReturns signReturns) throws Exception {
                        // getSignCount fills the %1$d slot of the fixed text.
                        tvLearnedDays.setText(String.format(Locale.CHINA, "\u4f60\u5df2\u575a\u6301\u5b66\u4e60%1$d\u5929"
                                , signReturns.getSignCount()));
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the qbank cards on resume only while compositeDisposable holds nothing and
        // a_2.l().h() is not 12.
        if (compositeDisposable != null && compositeDisposable.size() == 0
                && 12 != com.evdanix.ssx.lib_common.a_2.l().h()) {
            fetchVirtualTestData();
            fetchChapterData();
        }

        // Same greeting rule as onLoginStatusChanged, repeated so the text follows d.c() each time
        // the screen resumes.
        if (com.evdanix.ssx.lib_common.ssx.d.c()) {
            if (com.evdanix.ssx.lib_common.ssx.d.h().getUsername().length() > 6) {
                tvHomeGreet.setText(String.format("Hi,%1$.6s...",
                        com.evdanix.ssx.lib_common.ssx.d.h().getUsername()));
            } else {
                tvHomeGreet.setText(String.format("Hi,%1$s!",
                        com.evdanix.ssx.lib_common.ssx.d.h().getUsername()));
            }
        } else {
            tvHomeGreet.setText(getString(R.string.greet_when_unlogin));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void appointmentEvent(com.evdanix.ssx.lib_common.ssx.a.a_2 event) {
        // A null stored bean hides the card again; a non-null one is redrawn with new random
        // avatars and its booked label looked up again.
        initPublicClassCard(pubicClassBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopSmartRefresh(com.evdanix.ssx.lib_common.ssx.a.j event) {
        // Ends pull-to-refresh when this event is posted.
        srlHome.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void xnMsgEvent(o event) {
        // Swaps the help icon; clicking ivRequestHelp swaps it back.
        ivRequestHelp.setImageResource(R.mipmap.ssx_nav_ic_mass_default);
    }

    /**
     * Right spacing of the horizontal topic list, larger after the last item.
     */
    private class TopicItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With five topics, positions 0 to 3 get l.a(10) on the right and position 4 gets
            // l.a(16).
            int position = parent.getLayoutManager().getPosition(view);
            if (position < parent.getAdapter().getItemCount() - 1) {
                outRect.right = l.a(10);
            } else {
                outRect.right = l.a(16);
            }
        }
    }

    /**
     * Spacing of the two-column chapter grid.
     */
    private class GridItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0 and 1 form the first row and get the larger top gap, and even positions
            // are the left column; position 3, for example, gets top and bottom l.a(2), left
            // l.a(2) and right l.a(11).
            int position = parent.getLayoutManager().getPosition(view);
            int dp11 = l.a(11);
            int dp2 = l.a(2);
            if (position <= 1) {
                outRect.top = dp11;
                outRect.bottom = dp2;
            } else {
                outRect.bottom = dp2;
                outRect.top = dp2;
            }
            if (position % 2 == 0) {
                outRect.left = dp11;
                outRect.right = dp2;
            } else {
                outRect.right = dp11;
                outRect.left = dp2;
            }
        }
    }

    /**
     * Only loads R.raw.ssx_home_loading into ivLoading; refreshSubject makes loadingLayout visible
     * separately.
     */
    private void startLoadingAnimation() {

        com.evdanix.ssx.lib_common.b_2.a(getContext())
                .b(R.raw.ssx_home_loading)
                .a(ivLoading);
    }

    private void stopLoadingAnimation() {
        // Hides the layout without clearing ivLoading; called once per finished qbank request and
        // directly when a_2.l().h() is 12.
        loadingLayout.setVisibility(View.GONE);
    }
}
