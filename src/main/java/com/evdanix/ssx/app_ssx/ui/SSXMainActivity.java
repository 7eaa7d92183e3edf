/*
 * Runs the main tabbed screen: a TabLayout drives a NoScrollViewPager of pages, and a side drawer
 * lists SKUs as BigMainBean items the user can switch between. initViewModel sets ssxMainVM,
 * registers this instance with c and registers two broadcast receivers; initView then needs
 * ssxMainVM to build the tabs and load the SKU list, falling back to a cached list on error.
 * Methods annotated @Subscribe take objects such as l, e and k, and several of them call
 * initSpecialArea, which inserts, relabels or removes the tab at position 2. The fields
 * lastSelectTabIndex, hasSpecialArea and booksGoodsId are shared by the tab listener, onResume and
 * the special-area methods, and the tab count (3 or 4) decides which page each position shows.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.arch.lifecycle.q;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.OnUnreadmsgListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.b.b.p;
import com.bumptech.glide.e.a.i;
import com.bumptech.glide.e.f;
import com.evdanix.puwmanager.h;
import com.evdanix.puwmanager.newuserwelfare.NewUserWelfareDialogFragmennt;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.evdanix.ssx.app_ssx.adapters.HomeFragmentPagerAdapter;
import com.evdanix.ssx.app_ssx.adapters.a_2;
import com.evdanix.ssx.app_ssx.receiver.SAReceiver;
import com.evdanix.ssx.app_ssx.viewmodel.SSXMainVM;
import com.evdanix.ssx.lib_common.ssx.a.e;
import com.evdanix.ssx.lib_common.ssx.a.g;
import com.evdanix.ssx.lib_common.ssx.a.j;
import com.evdanix.ssx.lib_common.ssx.a.k;
import com.evdanix.ssx.lib_common.ssx.a.l;
import com.evdanix.ssx.lib_common.ssx.a.m;
import com.evdanix.ssx.lib_common.ssx.a.n;
import com.evdanix.ssx.lib_common.ssx.a.o;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserSpecialArea;
import com.evdanix.ssx.lib_common.ssx.d;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.ui.widget.NoScrollViewPager;
import com.evdanix.video.utils.s;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;

import pay.freelogin.WapJumpUtils;

@Route(path = "/ssx/main/SSXMainActivity")
public class SSXMainActivity extends BaseActivity {
    /**
     * entryType value for which initViewModel records a registration statistic through d.a.
     */
    public static final int ENTRY_TYPE_LOGIN = 1;
    public static final int ENTRY_TYPE_SPLASH = 2;
    public static final String EXTRA_ENTRY_TYPE = "extra_entry_type";
    public static final String EXTRA_SELECT_INDEX = "extra_select_index";
    private static final String TAG = SSXMainActivity.class.getSimpleName();
    HomeFragmentPagerAdapter adapter;
    DrawerLayout drawerLayout;
    @Autowired(name = "extra_entry_type")
    public int entryType;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always far more than 2000 ms later and shows the toast.
     */
    private long exitTime;
    RecyclerView rvSkuList;
    private SAReceiver saReceiver;
    a_2 skuAdapter;
    private SSXMainVM ssxMainVM;
    TabLayout tlHome;
    TextView tvFollowWx;
    TextView tvGoMarketRemark;
    NoScrollViewPager vpHomeFunctions;
    /**
     * Idle tab icons indexed by role, not by tab position: 0 home, 1 courses, 2 books tab, 3
     * special-area tab, 4 personal tab. The personal tab sits at position 2 or 3, so code must map
     * position to role.
     */
    int[] unSelectResource = new int[]{com.evdanix.ssx.app_ssx.b_2.f.ssx_tab_ic_home_default,
            com.evdanix.ssx.app_ssx.b_2.f.ssx_tab_ic_course_default, com.evdanix.ssx.app_ssx.b_2.f.ssx_tab_ic_data_default,
            com.evdanix.ssx.app_ssx.b_2.f.ssx_tab_ic_vip_default, com.evdanix.ssx.app_ssx.b_2.f.ssx_tab_ic_my_default};
    /**
     * Selected-tab resources with the same role indexing as unSelectResource; focusOnTabSelect
     * loads them into the tab icon.
     */
    int[] selectResource = new int[]{com.evdanix.ssx.app_ssx.b_2.g.ssx_tab_home, com.evdanix.ssx.app_ssx.b_2.g.ssx_tab_video,
            com.evdanix.ssx.app_ssx.b_2.g.ssx_tab_books, com.evdanix.ssx.app_ssx.b_2.g.ssx_tab_vip,
            com.evdanix.ssx.app_ssx.b_2.g.ssx_tab_self};
    /**
     * Tab position restored by onResume and used as the fallback when the books tab cannot open.
     * initSpecialArea shifts it when a tab is inserted before the personal tab.
     */
    int lastSelectTabIndex = 0;
    /**
     * Set in initSpecialOrBooksUnfocused from the stored bean; decides whether position 2 of a
     * four-tab bar is the special-area tab or the books tab.
     */
    boolean hasSpecialArea = false;
    /**
     * Tab position selected at the end of initTabLayout; an index with no tab leaves the selection
     * as it is, because getTabAt returns null for it.
     */
    @Autowired(name = "extra_select_index")
    public int currentSelectIndex = 0;
    /**
     * Registered in initViewModel for the action made of the package name plus .loginSuccess.
     * Every such broadcast hands an e with value 1 to c.a().d, the value that LoginEvent answers
     * with getUserHasSpecialArea.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            c.a().d(new e(1));
        }
    };
    /**
     * -1 means no books goods id is known. getBooksItem sets it, and onSwtichSkuEvent resets it on
     * each SKU switch, so the books tab shows a toast until a lookup for the current SKU succeeds.
     */
    int booksGoodsId = -1;
    /**
     * Set by onSpecialAreaOpen; initSpecialArea selects tab 2 once, when this flag and
     * hasSpecialArea are both true, and then clears it.
     */
    private boolean autoEntrySpecial = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void initView() {
        initNavDrawerView((NavigationView) findViewById(com.evdanix.ssx.app_ssx.b_2.d.nv_home_switch_sku));
        this.vpHomeFunctions = (NoScrollViewPager) findViewById(com.evdanix.ssx.app_ssx.b_2.d.vp_ssx_pages);
        this.tlHome = (TabLayout) findViewById(com.evdanix.ssx.app_ssx.b_2.d.tl_ssx_tabs);
        this.drawerLayout = (DrawerLayout) findViewById(com.evdanix.ssx.app_ssx.b_2.d.dl_home_main);
        this.adapter = new HomeFragmentPagerAdapter(getSupportFragmentManager());
        this.vpHomeFunctions.setAdapter(this.adapter);
        // A limit of 3 on each side keeps pager items 0 to 3, all the items the tab listener uses,
        // alive while the user switches tabs.
        this.vpHomeFunctions.setOffscreenPageLimit(3);
        initTabLayout();
        // A color of 0 is fully transparent, so the content is not dimmed; instead it slides along
        // with the drawer.
        this.drawerLayout.setScrimColor(0);
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Push the page content along with the opening drawer
                SSXMainActivity.this.vpHomeFunctions.setTranslationX(drawerView.getWidth() * slideOffset);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        this.tvGoMarketRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer closes before the store page opens. Any failure to start it, such as
                // no app handling market: URIs, is only printed.
                SSXMainActivity.this.drawerLayout.closeDrawer(8388611);
                try {
                    Uri uri = Uri.parse("market://details?id=" + SSXMainActivity.this.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(268435456);
                    SSXMainActivity.this.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        this.tvFollowWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SSXMainActivity.this.startActivity(new Intent(SSXMainActivity.this, SSXFollowWXActivity.class));
            }
        });
        this.vpHomeFunctions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The drawer can only be swiped open on the home page
                if (position != 0) {
                    SSXMainActivity.this.drawerLayout.setDrawerLockMode(1);
                } else {
                    SSXMainActivity.this.drawerLayout.setDrawerLockMode(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        fetchMainSku();
        requestPermission();
        com.evdanix.onlineconfig.a.d.a().a(this, d.e(this), true);
        // Only an unread count above zero hands a new o to c.a().d; a count of zero does nothing.
        Ntalker.getExtendInstance().message().setOnUnreadmsgListener(new OnUnreadmsgListener() {
            @Override
            public void onUnReadMsg(String settingId, String userName, String message, int unreadCount) {
                if (unreadCount > 0) {
                    c.a().d(new o());
                }
            }
        });
        // When the callback fires, its two strings go to NewUserWelfareDialogFragmennt, which is
        // shown on this activity's support fragment manager under the tag newuserWel.
        new com.evdanix.puwmanager.newuserwelfare.a_2().a(getApplicationContext(),
                com.evdanix.ssx.lib_common.utils.b_2.c(this), com.evdanix.ssx.lib_common.a_2.l().h(),
                com.evdanix.ssx.lib_common.a_2.l().k(), new com.evdanix.puwmanager.newuserwelfare.a_2.a_3() {
                    @Override
                    public void a(String first, String second) {
                        NewUserWelfareDialogFragmennt.newInstance(first, second)
                                .show(SSXMainActivity.this.getSupportFragmentManager(), "newuserWel");
                    }
                });
    }

    @Subscribe
    public void onEvent(OnClickNewUserWelfareEvent onClickNewUserWelfareEvent) {
        d.a(getApplicationContext(), "home_page", "c_t_welfare", onClickNewUserWelfareEvent.getXiaoNengId());
    }

    /**
     * Builds the drawer adapter. Each click closes the drawer, passes the bean's sku and id to
     * b_2, and hands g and l objects to c.a().d. The loop repeats those steps for the first bean
     * whose isSelected is true and then stops, so with several selected beans only the first one
     * is applied, and with none selected nothing is applied.
     */
    private void initSkuList(List<BigMainBean> list) {
        this.skuAdapter = new a_2(this, list);
        this.skuAdapter.a(new a_2.b_2() {
            @Override
            public void a(int position, int viewType, BigMainBean bean) {
                SSXMainActivity.this.drawerLayout.closeDrawer(8388611);
                com.evdanix.ssx.lib_common.utils.b_2.a(SSXMainActivity.this.getApplicationContext(), bean.getSku());
                com.evdanix.ssx.lib_common.utils.b_2.b(SSXMainActivity.this.getApplicationContext(), bean.getId());
                c.a().d(new g(bean));
                c.a().d(new l());
            }
        });
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).isSelected()) {
                com.evdanix.ssx.lib_common.utils.b_2.a(getApplicationContext(), list.get(i).getSku());
                com.evdanix.ssx.lib_common.utils.b_2.b(getApplicationContext(), list.get(i).getId());
                c.a().d(new g(list.get(i)));
                c.a().d(new l());
                break;
            }
        }
        this.rvSkuList.setAdapter(this.skuAdapter);
    }

    /**
     * Asks ssxMainVM for the SKU list and passes a successful result to initSkuList. On error the
     * cached list is used only if it is non-empty. Example: cached ids 5, 7 and 9 with a saved id
     * of 7 mark the second bean, which initSkuList then applies. A null or empty cache instead
     * hands a j to c.a().d.
     */
    private void fetchMainSku() {
        this.ssxMainVM.a(this).subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer() {
            @Override
            public void accept(Object result) throws Exception {
                SSXMainActivity.this.initSkuList((List<BigMainBean>) result);
            }
        }, newDefaultConsumerHttpException(new com.evdanix.ssx.lib_common.a.a_2.b_2() {
            @Override
            public void a(Throwable throwable) {
                // Fall back to the locally cached SKU list and reselect the saved SKU
                List<BigMainBean> list = com.evdanix.ssx.lib_common.utils.b_2.b(SSXMainActivity.this.getApplicationContext());
                if (list != null && list.size() > 0) {
                    for (BigMainBean bean : list) {
                        if (bean.getId()
                                == com.evdanix.ssx.lib_common.utils.b_2.e(SSXMainActivity.this.getApplicationContext())) {
                            bean.setSelected(true);
                            break;
                        }
                    }
                    SSXMainActivity.this.initSkuList(list);
                    return;
                }
                c.a().d(new j());
            }
        })));
    }

    /**
     * When d.d() is positive, it asks ssxMainVM with that value; the UserSpecialArea result is not
     * read, and success only triggers initSpecialArea, so the tab state always comes from the
     * stored bean. Otherwise initSpecialArea runs at once.
     */
    private void getUserHasSpecialArea() {
        if (d.d() > 0) {
            this.ssxMainVM.a(this, d.d(), com.evdanix.ssx.lib_common.a_2.l().h())
                    .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer() {
                        @Override
                        public void accept(Object result) throws Exception {
                            UserSpecialArea area = (UserSpecialArea) result;
                            SSXMainActivity.this.initSpecialArea();
                        }
                    }));
        } else {
            initSpecialArea();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        h.a().c();
    }

    @Override
    protected int getLayoutId() {
        return com.evdanix.ssx.app_ssx.b_2.e.ssx_main_activity;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Looks up the drawer's views and gives the SKU list a LinearLayoutManager. It must run before
     * initView attaches listeners and before initSkuList sets the adapter on rvSkuList.
     */
    private void initNavDrawerView(NavigationView navigationView) {
        this.tvFollowWx = (TextView) navigationView.findViewById(com.evdanix.ssx.app_ssx.b_2.d.tv_slindingmenu_wx);
        this.rvSkuList = (RecyclerView) navigationView.findViewById(com.evdanix.ssx.app_ssx.b_2.d.rv_ssx_home_navi);
        this.tvGoMarketRemark = (TextView) navigationView.findViewById(com.evdanix.ssx.app_ssx.b_2.d.tv_slindingmenu_zan);
        this.rvSkuList.setLayoutManager(new LinearLayoutManager(this, 1, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(e event) {
        if (1 == event.a()) {
            getUserHasSpecialArea();
        } else if (2 == event.a()) {
            com.evdanix.ssx.lib_common.utils.b_2.a(this);
            initSpecialArea();
        }
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
        com.alibaba.android.arouter.d.a_2.a().a(this);
        if (1 == this.entryType) {
            d.a(this, com.evdanix.ssx.lib_common.utils.b_2.c(this), "other", "r_ydyzc_otherregister");
        }
        this.ssxMainVM = q.a(this).a(SSXMainVM.class);
        c.a().a(this);
        registerReceiver(this.loginReceiver, new IntentFilter(getPackageName() + ".loginSuccess"));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory(getBaseContext().getPackageName());
        intentFilter.addAction("com.evdanix.specialarea.intent_qbank");
        intentFilter.addAction("com.evdanix.specialarea.intent_video");
        intentFilter.addAction("com.evdanix.specialarea.intent_share_picture");
        this.saReceiver = new SAReceiver();
        registerReceiver(this.saReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.a().c(this);
        unregisterReceiver(this.loginReceiver);
        unregisterReceiver(this.saReceiver);
    }

    /**
     * The tab's own text is set as well as the custom view's label, because onTabSelected reads
     * tab.getText(). The icon is loaded into the custom view with Glide.
     */
    private TabLayout.Tab initTab(int iconRes, String str) {
        TabLayout.Tab tabAt = this.tlHome.newTab();
        tabAt.setText(str);
        View inflate = LayoutInflater.from(this).inflate(com.evdanix.ssx.app_ssx.b_2.e.ssx_item_tab_layout, null);
        ImageView imageView = (ImageView) inflate.findViewById(com.evdanix.ssx.app_ssx.b_2.d.iv_tab_home_icon);
        TextView textView = (TextView) inflate.findViewById(com.evdanix.ssx.app_ssx.b_2.d.tv_tab_home_name);
        textView.setText(str);
        Glide.with(this).a(Integer.valueOf(iconRes)).a(imageView);
        tabAt.setCustomView(inflate);
        return tabAt;
    }

    /**
     * Passes an empty label, so the text is kept and only the color and idle icon change.
     */
    private void setTabUnfocusedResource(int iconRes, @NonNull TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            setTabUnfocusedResource(iconRes, tab, "");
        }
    }

    /**
     * Restores the idle look: grey label and idle icon. A non-empty str replaces only the custom
     * view's label; tab.getText() keeps its earlier value.
     */
    private void setTabUnfocusedResource(int iconRes, @NonNull TabLayout.Tab tab, String str) {
        if (tab.getCustomView() != null) {
            ImageView imageView = (ImageView) tab.getCustomView().findViewById(com.evdanix.ssx.app_ssx.b_2.d.iv_tab_home_icon);
            TextView textView = (TextView) tab.getCustomView().findViewById(com.evdanix.ssx.app_ssx.b_2.d.tv_tab_home_name);
            if (!TextUtils.isEmpty(str)) {
                textView.setText(str);
            }
            textView.setTextColor(getResources().getColor(com.evdanix.ssx.app_ssx.b_2.b_3.ssx_home_grey));
            com.evdanix.ssx.lib_common.b_2.a(this).b(Integer.valueOf(iconRes)).a(imageView);
        }
    }

    /**
     * The listener is added before any tab exists. Adding the first tab to an empty TabLayout
     * selects it, so onTabSelected styles tab 0 at once.
     */
    private void initTabLayout() {
        this.tlHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                c.a().d(new m(tab.getText().toString()));
                // Switches on the bar's selected position and sends an m carrying the tab text
                // first, before the case runs.
                switch (SSXMainActivity.this.tlHome.getSelectedTabPosition()) {
                    case 0:
                        SSXMainActivity.this.vpHomeFunctions.setCurrentItem(0);
                        SSXMainActivity.this.focusOnTabSelect(tab.getCustomView(),
                                SSXMainActivity.this.selectResource[0]);
                        SSXMainActivity.this.lastSelectTabIndex = 0;
                        break;
                    case 1:
                        MobclickAgent.onEvent(SSXMainActivity.this, "sykechengtab");
                        SSXMainActivity.this.vpHomeFunctions.setCurrentItem(1);
                        SSXMainActivity.this.lastSelectTabIndex = 1;
                        SSXMainActivity.this.focusOnTabSelect(tab.getCustomView(),
                                SSXMainActivity.this.selectResource[1]);
                        break;
                    case 2:
                        // With four tabs, position 2 is either the special area or the books tab
                        if (SSXMainActivity.this.tlHome.getTabCount() > 3) {
                            if (SSXMainActivity.this.hasSpecialArea) {
                                ((SpecialAreaMainFragment) SSXMainActivity.this.adapter.getItem(2)).refreshFragment();
                                SSXMainActivity.this.lastSelectTabIndex = 2;
                                SSXMainActivity.this.vpHomeFunctions.setCurrentItem(2);
                                MobclickAgent.onEvent(SSXMainActivity.this, "syzhuanqutab");
                                SSXMainActivity.this.focusOnTabSelect(tab.getCustomView(),
                                        SSXMainActivity.this.selectResource[3]);
                                break;
                            }
                            // The books tab never stays selected. With no goods id, it reselects
                            // lastSelectTabIndex, shows a toast and retries the lookup for the
                            // current SKU. With an id, it opens the book detail page and leaves
                            // lastSelectTabIndex unchanged. Example: with tab 1 last selected,
                            // onResume afterwards sees 1 differ from 2 and selects tab 1 again.
                            MobclickAgent.onEvent(SSXMainActivity.this, "syjiaocaitab");
                            if (SSXMainActivity.this.booksGoodsId == -1) {
                                SSXMainActivity.this.tlHome.getTabAt(SSXMainActivity.this.lastSelectTabIndex).select();
                                com.evdanix.ssx.lib_common.utils.g.a(SSXMainActivity.this.getApplicationContext(),
                                        SSXMainActivity.this.getString(com.evdanix.ssx.app_ssx.b_2.h.books_not_avaliable),
                                        0);
                                SSXMainActivity.this.getBooksItem(
                                        com.evdanix.ssx.lib_common.utils.b_2.c(SSXMainActivity.this.getApplicationContext()));
                                break;
                            }
                            WapJumpUtils.jumpToBookDetail(SSXMainActivity.this,
                                    String.valueOf(SSXMainActivity.this.booksGoodsId), "c_goods_detail");
                            break;
                        }
                        // With three tabs, position 2 is the personal tab, which shows pager item
                        // 3. lastSelectTabIndex stores the tab position 2, not the page.
                        MobclickAgent.onEvent(SSXMainActivity.this, "sygerentab");
                        SSXMainActivity.this.lastSelectTabIndex = 2;
                        SSXMainActivity.this.vpHomeFunctions.setCurrentItem(3);
                        SSXMainActivity.this.focusOnTabSelect(tab.getCustomView(),
                                SSXMainActivity.this.selectResource[4]);
                        break;
                    case 3:
                        MobclickAgent.onEvent(SSXMainActivity.this, "sygerentab");
                        SSXMainActivity.this.lastSelectTabIndex = 3;
                        SSXMainActivity.this.vpHomeFunctions.setCurrentItem(3);
                        SSXMainActivity.this.focusOnTabSelect(tab.getCustomView(),
                                SSXMainActivity.this.selectResource[4]);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Switches on the unselected tab's own position and uses the same three-tab or
                // four-tab mapping as onTabSelected to pick the idle icon.
                switch (tab.getPosition()) {
                    case 0:
                        SSXMainActivity.this.setTabUnfocusedResource(SSXMainActivity.this.unSelectResource[0], tab);
                        break;
                    case 1:
                        SSXMainActivity.this.setTabUnfocusedResource(SSXMainActivity.this.unSelectResource[1], tab);
                        break;
                    case 2:
                        if (SSXMainActivity.this.tlHome.getTabCount() > 3) {
                            SSXMainActivity.this.setTabUnfocusedResource(SSXMainActivity.this.hasSpecialArea
                                    ? SSXMainActivity.this.unSelectResource[3]
                                    : SSXMainActivity.this.unSelectResource[2], tab);
                            break;
                        }
                        SSXMainActivity.this.setTabUnfocusedResource(SSXMainActivity.this.unSelectResource[4], tab);
                        break;
                    case 3:
                        SSXMainActivity.this.setTabUnfocusedResource(SSXMainActivity.this.unSelectResource[4], tab);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (SSXMainActivity.this.tlHome.getSelectedTabPosition() == 2 && SSXMainActivity.this.hasSpecialArea
                        && SSXMainActivity.this.adapter.getItem(2) instanceof SpecialAreaMainFragment) {
                    ((SpecialAreaMainFragment) SSXMainActivity.this.adapter.getItem(2)).refreshFragment();
                }
            }
        });
        // The bar starts with three tabs: home, courses and personal. initSpecialArea may later
        // insert a fourth at position 2.
        this.tlHome.addTab(initTab(this.unSelectResource[0], getString(com.evdanix.ssx.app_ssx.b_2.h.ssx_home)));
        this.tlHome.addTab(initTab(this.unSelectResource[1], getString(com.evdanix.ssx.app_ssx.b_2.h.ssx_courses)));
        this.tlHome.addTab(initTab(this.unSelectResource[4], getString(com.evdanix.ssx.app_ssx.b_2.h.self)));
        // Tab 0 is already selected by the first addTab. An index of 0 reselects it, and an index
        // with no tab is skipped.
        TabLayout.Tab tabAt = this.tlHome.getTabAt(this.currentSelectIndex);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    /**
     * Gives a tab its selected look: primary label color and the selected resource, loaded into
     * the icon over the idle image that initTab or setTabUnfocusedResource set.
     */
    private void focusOnTabSelect(@NonNull View view, int iconRes) {
        ImageView imageView = (ImageView) view.findViewById(com.evdanix.ssx.app_ssx.b_2.d.iv_tab_home_icon);
        ((TextView) view.findViewById(com.evdanix.ssx.app_ssx.b_2.d.tv_tab_home_name))
                .setTextColor(getResources().getColor(com.evdanix.ssx.app_ssx.b_2.b_3.ssx_home_primary));
        com.evdanix.ssx.lib_common.b_2.a(this).l().c(new f<com.bumptech.glide.b.d.e.c>() {
            @Override
            public boolean a(@Nullable p exception, Object model, i<com.bumptech.glide.b.d.e.c> target,
                    boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean a(com.bumptech.glide.b.d.e.c resource, Object model, i<com.bumptech.glide.b.d.e.c> target,
                    com.bumptech.glide.b.a_2 dataSource, boolean isFirstResource) {
                // Play the selected-tab GIF only once
                resource.a(1);
                return false;
            }
        }).b(Integer.valueOf(iconRes)).a(imageView);
    }

    public void openDrawer() {
        this.drawerLayout.openDrawer(8388611);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTab(k event) {
        if (this.tlHome != null && this.tlHome.getTabAt(event.a()) != null) {
            this.tlHome.getTabAt(event.a()).select();
        }
    }

    /**
     * Reads the stored bean. areaState 0 removes tab 2 when four tabs exist and hands n(false) to
     * c.a().d. areaState 1 restyles the existing tab 2 or inserts a new one there. Any other state
     * leaves the tabs unchanged. Example: tabs are home, courses and personal, with personal
     * selected; state 1 inserts at 2, and the index moves from 2 to 3.
     */
    private void initSpecialArea() {
        BigMainBean bigMainBean = com.evdanix.ssx.lib_common.utils.d.a().b(this);
        if (bigMainBean.getAreaState() == 0) {
            if (this.tlHome.getTabCount() > 3) {
                this.tlHome.removeTabAt(2);
            }
            c.a().d(new n(false));
        } else if (bigMainBean.getAreaState() == 1) {
            if (this.tlHome.getTabCount() > 3) {
                initSpecialOrBooksUnfocused(this.tlHome.getTabAt(2));
            } else {
                this.tlHome.addTab(initSpecialOrBooksUnfocused(null), 2);
                // The personal tab moves from position 2 to 3
                if (this.lastSelectTabIndex == 2) {
                    this.lastSelectTabIndex = 3;
                }
            }
        }
        // focusOnTabSelect is called directly because select() on a tab that is already selected
        // fires onTabReselected, not onTabSelected, which would leave the icon unstyled.
        if (this.hasSpecialArea && this.autoEntrySpecial) {
            this.tlHome.getTabAt(2).select();
            focusOnTabSelect(this.tlHome.getTabAt(2).getCustomView(), this.selectResource[3]);
            this.autoEntrySpecial = false;
        }
    }

    /**
     * Sets hasSpecialArea from the stored bean, or false when there is none. It then gives tab 2
     * the special-area or books icon and label in idle look, building a new tab when tab is null
     * and restyling the given one otherwise. An n built with true and then given 1 (special area)
     * or 0 (books) goes to c.a().d.
     */
    private TabLayout.Tab initSpecialOrBooksUnfocused(@Nullable TabLayout.Tab tab) {
        n nVar = new n(true);
        if (com.evdanix.ssx.lib_common.utils.d.a().b(this) != null) {
            this.hasSpecialArea = com.evdanix.ssx.lib_common.utils.d.a().b(this).isOpenedSpecialArea();
        } else {
            this.hasSpecialArea = false;
        }
        if (this.hasSpecialArea) {
            nVar.a(1);
            if (tab == null) {
                tab = initTab(this.unSelectResource[3], "专区");
            } else {
                setTabUnfocusedResource(this.unSelectResource[3], tab, "专区");
            }
        } else {
            nVar.a(0);
            if (tab == null) {
                tab = initTab(this.unSelectResource[2], "教材");
            } else {
                setTabUnfocusedResource(this.unSelectResource[2], tab, "教材");
            }
        }
        c.a().d(nVar);
        return tab;
    }

    @Subscribe
    public void onSwtichSkuEvent(l event) {
        getUserHasSpecialArea();
        MobclickAgent.onEvent(this, "sysku");
        BigMainBean bigMainBean = com.evdanix.ssx.lib_common.utils.d.a().c(getApplicationContext());
        this.booksGoodsId = -1;
        if (!this.hasSpecialArea && bigMainBean.getAreaState() == 1) {
            getBooksItem(com.evdanix.ssx.lib_common.utils.b_2.c(getApplicationContext()));
        }
        d.f(this);
        this.skuAdapter.notifyDataSetChanged();
        this.rvSkuList.scrollToPosition(this.skuAdapter.a());
        com.evdanix.specialarea.c.a(com.evdanix.ssx.lib_common.utils.b_2.c(this));
        com.example.welcome_banner.j.a(this, com.evdanix.ssx.lib_common.utils.b_2.c(this));
        // showTopic is true when d.e(this) is true or the ssx_topic value read through l.b is 0.
        boolean showTopic = d.e(this) || com.evdanix.video.utils.l.b(this, "ssx_topic", 0) == 0;
        s.a().a(this, d.d(), d.e(this), showTopic, d.f());
        com.evdanix.ssx.lib_common.utils.c.a().g(this);
    }

    /**
     * Stores the goods id found for skuId in booksGoodsId for the books tab. Errors are swallowed,
     * which leaves the -1 set by the last reset.
     */
    private void getBooksItem(int skuId) {
        addDisposable(this.ssxMainVM.a(skuId).subscribe(new Consumer() {
            @Override
            public void accept(Object result) throws Exception {
                SSXMainActivity.this.booksGoodsId = (Integer) result;
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
            }
        }));
    }

    /**
     * Reached only from onResume, when d.c() is true and b_2.c returns false for d.d(); the
     * success consumer is empty.
     */
    private void getUserHasWxId() {
        this.ssxMainVM.b(getApplicationContext()).subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer() {
            @Override
            public void accept(Object result) throws Exception {
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // Exit only when back is pressed twice within two seconds
        long currentTimeMillis = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, not above 2000, so finish
        // and System.exit(0) end the process. A press at 12500 ms after one at 10000 ms shows the
        // toast again and restarts the window.
        if (currentTimeMillis - this.exitTime > 2000) {
            Toast.makeText(this, "再按一次退出" + com.evdanix.ssx.lib_common.a_2.l().e(), 0).show();
            this.exitTime = currentTimeMillis;
            return;
        }
        finish();
        System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecialAreaOpen(com.evdanix.ssx.lib_common.ssx.a.b_2 event) {
        Log.d(TAG, "event");
        this.autoEntrySpecial = true;
        this.ssxMainVM.a(com.evdanix.ssx.lib_common.utils.b_2.c(getApplicationContext()), d.d())
                .subscribe(new com.evdanix.ssx.lib_common.a.d(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        SSXMainActivity.this.getUserHasSpecialArea();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.lastSelectTabIndex != this.tlHome.getSelectedTabPosition()
                && this.tlHome.getTabAt(this.lastSelectTabIndex) != null) {
            this.tlHome.getTabAt(this.lastSelectTabIndex).select();
        }
        if (d.c() && !com.evdanix.ssx.lib_common.utils.b_2.c(getApplicationContext(), d.d())) {
            getUserHasWxId();
        }
        h.a().b();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSku(com.evdanix.ssx.lib_common.ssx.a.f event) {
        fetchMainSku();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSubjectIdOffline(com.evdanix.ssx.lib_common.ssx.a.h event) {
        com.evdanix.ssx.lib_common.utils.g.a(getApplicationContext(),
                String.format(Locale.CHINA, getString(com.evdanix.ssx.app_ssx.b_2.h.sku_offline_plz_learn_other),
                        event.a(), event.b()), 1);
    }

    private void requestPermission() {
        // INTERNET is granted at install time, so only storage and phone state can prompt the
        // user. The result is cast to Boolean, and false ends the process.
        addDisposable(new com.tbruyelle.rxpermissions2.b_2(this)
                .c("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                        "android.permission.INTERNET").subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // The app cannot run without these permissions
                        if (!(Boolean) result) {
                            SSXMainActivity.this.finish();
                            System.exit(0);
                        } else {
                            com.evdanix.ssx.lib_common.utils.c.a().b(SSXMainActivity.this,
                                    com.evdanix.ssx.lib_common.a_2.l().b());
                        }
                    }
                }));
    }
}
