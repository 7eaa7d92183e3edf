/*
 * Builds the home screen's side menu. It shows a vertical list of exam products loaded from cached
 * JSON and sorted by their order, plus "more", WeChat and rating entries. Setup runs in initView,
 * and onResume reloads the list through getSku and refreshSku. The entries log a Umeng event and
 * hand off to the presenter, which calls back into gotoMore, gotoWx and gotoMarket. Tapping a
 * product row stores the chosen product's fields, refreshes the question-bank user and push tags,
 * renames and reloads the home screen, then shows a toast. mMainBean is the list shown in the
 * adapter, and the row clicks index into it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.slindingmenu;

import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdanix.onlineconfig.a.c_2;
import com.evdanix.qbankbase.a.d_2;
import com.evdanix.qbankbase.bean.Users;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.SelectExamTypeactivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.WXActivity;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter.ProductActivity;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.o;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplicationLike;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.MainBean;
import com.garvador.app.Tiiku.Duia.KJZ.c.ad;
import com.garvador.app.Tiiku.Duia.KJZ.c.af;
import com.garvador.app.Tiiku.Duia.KJZ.c.p;
import com.garvador.app.Tiiku.Duia.KJZ.c.z;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The GrowingIO, NBS and AndroidAnnotations markers work together: the annotation processor
 * generates SlindingMenuFragment_, which injects the views and click handlers.
 */
@Instrumented
@NBSInstrumented
@EFragment(R.layout.fragment_slindingmenu)
public class SlindingMenuFragment extends Fragment implements a_2.b_2,
        com.garvador.app.Tiiku.Duia.KJZ.base.b_2.a_2{
    /**
     * MainBean list read from the "main" cache key; initView and initsl assign it.
     */
    private List<MainBean> list = null;
    @ViewById
    RelativeLayout rl_sku;
    @ViewById
    TextView tv_slindingmenu_more,tv_slindingmenu_wx,tv_slindingmenu_zan;
    @ViewById(R.id.recycler_slindingmenu)
    RecyclerView mSkuSelectRecyclerView;
    @ViewById(R.id.slindingmenu_sv)
    NestedScrollView mSlindingMenuSV;
    a_2.a_3 mPresenter;

    private o mSelectSkuRecyclerAdapter;

    private com.garvador.app.Tiiku.Duia.KJZ.a.a_2 mACache;
    /**
     * Sorted product list currently held by the adapter; onItemClick reads rows from it by
     * position.
     */
    private List<BigMainBean> mMainBean = null;
    private com.garvador.app.Tiiku.Duia.KJZ.adapters.a_2 mAccountingRecyclerAdapter;
    @Click
    void rl_sku(){
    }

    public static SlindingMenuFragment_ newInstance() {
        return new SlindingMenuFragment_();
    }

    @AfterViews
    public void initView() {
        // When com.evdanix.g.a_2.a is 29, the WeChat entry is hidden.
        if(com.evdanix.g.a_2.a == 29){
            tv_slindingmenu_wx.setVisibility(View.GONE);
        }
        // The rest of the setup runs only when af.a returns non-null for this activity.
        if (af.a(getActivity()) != null) {
            // Both branches load the sorted product list; only the second also parses the "main"
            // entry of a second cache into MainBean objects.
            if (com.evdanix.g.a_2.a == 8) {
                mMainBean = getSku();
            } else {
                mMainBean = getSku();
                mACache = com.garvador.app.Tiiku.Duia.KJZ.a.a_2.a(getActivity());
                String cm = mACache.a("main");
                Type meType = new TypeToken<List<MainBean>>() {
                }.getType();
                Gson gson = new Gson();
                list = (List<MainBean>) NBSGsonInstrumentation.fromJson(gson, cm, meType);
            }
            String xiaomi = c_2.a().a(getActivity(), "xiaomi");
            // The online config value "xiaomi" must be exactly "true" to hide the "more" entry; an
            // empty or missing value keeps it visible.
            if (!TextUtils.isEmpty(xiaomi) && xiaomi.equals("true")) {
                tv_slindingmenu_more.setVisibility(View.GONE);
            }
            rl_sku.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, z.a(getActivity(), 30), 0, 0);
            // The presenter is created only when none was supplied through setPresenter; d() then
            // starts its work.
            if (mPresenter == null) {
                mPresenter = new b_2(this);
            }
            mPresenter.d();
            if (mAccountingRecyclerAdapter != null) {
                mAccountingRecyclerAdapter.a(this);
            }
        }
    }
    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        MobclickAgent.onPageStart("侧滑");
        // onResume can run before initView has created a presenter, so it creates one here as
        // well. It then reloads the list from the cache each time the menu returns to the
        // foreground.
        if (mPresenter == null) {
            mPresenter = new b_2(this);
        }
        if (mPresenter != null) {
            refreshSku(getSku());
        }
    }
    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("侧滑");
    }
    @Click
    void tv_slindingmenu_more(){
        // Each entry records an analytics event, then delegates to a different presenter method.
        MobclickAgent.onEvent(getActivity(),"more_function", "首页-侧栏-更多功能");
        mPresenter.b();
    }
    @Click
    void tv_slindingmenu_wx(){
        MobclickAgent.onEvent(getActivity(),"weixin", "首页-侧栏-关注微信");
        mPresenter.c();
    }
    @Click
    void tv_slindingmenu_zan(){
        MobclickAgent.onEvent(getActivity(),"praise", "首页-侧栏-好评");
        mPresenter.a();
    }

    /**
     * 初始化题库SDK的用户
     */
    private void initQbankUser(boolean isVipUser){
        Users u = new Users();
        // p.c() is parsed as a long, so a non-numeric value throws NumberFormatException.
        u.setId(Long.parseLong(p.c()));
        d_2.a(u);
        d_2.a(isVipUser);
        // The third value passed is whatever ad.b gives for the key "ssx_sku", with 1 as its last
        // argument.
        d_2.a(ad.b(getActivity(),"ssx_sku", 1));
    }

    @Override
    public void setPresenter(a_2.a_3 presenter) {
        mPresenter = presenter;
    }

    @Override
    public void gotoMarket() {
        ((HomeActivity_)getActivity()).slidingMenuLeft.d();
        try {
            // Opens this app's store page through the market: scheme. If no installed app handles
            // that scheme, startActivity throws, and the catch below prints the error.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoMore() {
        ((HomeActivity_)getActivity()).slidingMenuLeft.d();
        com.garvador.app.Tiiku.Duia.KJZ.c.a_2.b(getActivity(), ProductActivity.class);
    }
    @Override
    public void gotoWx() {
        ((HomeActivity_)getActivity()).slidingMenuLeft.d();
        com.garvador.app.Tiiku.Duia.KJZ.c.a_2.b(getActivity(), WXActivity.class);
    }

    public void gotoGwySelectSku() {
        ((HomeActivity_)getActivity()).slidingMenuLeft.d();
        com.garvador.app.Tiiku.Duia.KJZ.c.a_2.b(getActivity(), SelectExamTypeactivity.class);
    }

    @Override
    public void refreshSku(List<BigMainBean> data) {
        // A null list is ignored, so whatever the adapter shows stays in place. The adapter and
        // its vertical layout manager are created once; later calls only swap the data.
        if (data != null) {
            mMainBean = data;
            if (mAccountingRecyclerAdapter == null) {
                mAccountingRecyclerAdapter = new com.garvador.app.Tiiku.Duia.KJZ.adapters.a_2(getActivity());
                mSkuSelectRecyclerView.setLayoutManager(
                        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mSkuSelectRecyclerView.setAdapter(mAccountingRecyclerAdapter);

            }
            mAccountingRecyclerAdapter.a(mMainBean);
        }
    }

    @Override
    public List<BigMainBean> getSku() {
        mACache = com.garvador.app.Tiiku.Duia.KJZ.a.a_2.a(getActivity());
        // Reads "main" from a cache object opened on the "MyACache" directory under the app's
        // files folder.
        com.garvador.app.Tiiku.Duia.KJZ.a.a_2 mm = com.garvador.app.Tiiku.Duia.KJZ.a.a_2.a(new File(
                getActivity().getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE);
        String cm = mm.a("main");
        Type meType = new TypeToken<List<BigMainBean>>() {
        }.getType();
        Gson gson = new Gson();
        List<BigMainBean> main = (List<BigMainBean>) NBSGsonInstrumentation.fromJson(gson, cm, meType);
        // Sorts in place by skuOrder, ascending: orders 3, 1, 2 come out 1, 2, 3, and equal orders
        // keep their relative order because Collections.sort is stable. A null or empty result is
        // returned untouched.
        if (main != null && main.size() > 0) {
            Collections.sort(main, new Comparator<BigMainBean>() {
                @Override
                public int compare(BigMainBean lhs, BigMainBean rhs) {
                    if (lhs.getSkuOrder() > rhs.getSkuOrder()) {
                        return 1;
                    } else if (lhs.getSkuOrder() < rhs.getSkuOrder()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }
        return main;
    }

    public void setJushTag() {
        // "SYSMSG" is added every time. Then either the VIP tag family or the VIP0 tag family is
        // added, each with and without the current product id, plus the live tags for that
        // product.
        Set<String> tag = new HashSet<>();
        tag.add("SYSMSG");
        if ("release".equals("test")) {
            tag.add("dev");
            tag.add("SYSMSG_dev");
        }
        boolean isVip = p.d();
        int currentSkuId = ad.b(SSXApplicationLike.ssxApplication, "ssx_sku", 1);
        // Outside the test branches, product 5 with VIP gives SYSMSG, SYSMSG_VIP_5, SYSMSG_VIP,
        // OPEN_LIVE_5 and OPEN_LIVECC_5; without VIP the two VIP tags become SYSMSG_VIP0_5 and
        // SYSMSG_VIP0.
        if(isVip) {
            tag.add("SYSMSG_VIP_"+currentSkuId);
            tag.add("SYSMSG_VIP");
            if("release".equals("test")) {
                tag.add("SYSMSG_VIP_"+currentSkuId+"_dev");
                tag.add("SYSMSG_VIP_dev");
                tag.add("OPEN_LIVE_"+currentSkuId+"_dev");
                tag.add("OPEN_LIVECC_"+currentSkuId+"_dev");
            }else{
                tag.add("OPEN_LIVE_"+currentSkuId);
                tag.add("OPEN_LIVECC_"+currentSkuId);
            }
        }else{
            tag.add("SYSMSG_VIP0_"+currentSkuId);
            tag.add("SYSMSG_VIP0");
            if("release".equals("test")) {
                tag.add("SYSMSG_VIP0_"+currentSkuId+"_dev");
                tag.add("SYSMSG_VIP0_dev");
                tag.add("OPEN_LIVE_"+currentSkuId+"_dev");
                tag.add("OPEN_LIVECC_"+currentSkuId+"_dev");
            }else{
                tag.add("OPEN_LIVE_"+currentSkuId);
                tag.add("OPEN_LIVECC_"+currentSkuId);
            }
        }
        // The callback does not check the response code.
        JPushInterface.setTags(SSXApplicationLike.ssxApplication, tag, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String s, Set<String> set) {
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must fall inside the product list currently shown; anything else skips
        // straight to the final call.
        if (position <mMainBean.size()) {
            af.a(mMainBean.get(position), getActivity());
            if (mMainBean != null && mMainBean.size() > 0) {
                ad.a(getActivity(), "ssx_visku", mMainBean.get(position).getId());
                Log.e("refashTop","slidingmenu id:"+mMainBean.get(position).getId()+"ssx_visku:"+ad.b(getContext(),"ssx_visku",1));
                // tag_sku and tag_appType are reset to 0; the fields of the chosen product are
                // then stored under their ssx_ keys.
                ad.a(getActivity(), "tag_sku", 0);
                ad.a(getActivity(), "tag_appType", 0);
                ad.a(getActivity(), "ssx_sku", mMainBean.get(position).getSkuId());
                ad.a(getActivity(), "ssx_skuName", mMainBean.get(position).getSkuName());
                ad.a(getActivity(), "ssx_xiaoneng", mMainBean.get(position).getXiaoneng());
                ad.a(getActivity(), "ssx_groupId", mMainBean.get(position).getGroupId());
                ad.a(getActivity(), "ssx_topic", mMainBean.get(position).getTopic());
            }
            // The name is read from af.a only after the writes above, and the same name is used
            // for the title and the toast.
            String skuName = af.a(getActivity()).getSkuName();
            ((HomeActivity_)getActivity()).getMainfr().setTitle(skuName);
            p.a(getActivity());
            p.g();
            initQbankUser(p.d());
            ((HomeActivity_)getActivity()).slidingMenuLeft.d();
            // The stored position is 1-based, so tapping the third row stores 3.
            ad.a(getActivity(),"ssx_position",position + 1);
            // Per-product counter keyed "xn_" plus the product id, starting from 0: the first
            // switch to a product stores 1, and a stored 4 becomes 5.
            int count = ad.b(getActivity(),"xn_" + af.a(getActivity()).getSkuId(),0);
            count ++;
            ad.a(getActivity(),"xn_"+af.a(getActivity()).getSkuId(),count);
            // Push tags are rebuilt after the VIP check above, so they match the newly chosen
            // product.
            setJushTag();
            ((HomeActivity_)getActivity()).getMainfr().changeSku();
            mAccountingRecyclerAdapter.notifyDataSetChanged();
            Toast toast = Toast.makeText(getActivity(),"已切换至：" +skuName,Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
        // Runs on every row click, including one whose position is outside the list.
        com.evdanix.xn.c_2.a();
    }

    /**
     * Re-reads the MainBean list from the "main" cache key, the same way initView's second branch
     * does.
     */
    public void initsl() {
        mACache = com.garvador.app.Tiiku.Duia.KJZ.a.a_2.a(getActivity());
        String cm = mACache.a("main");
        Type meType = new TypeToken<List<MainBean>>() {
        }.getType();
        Gson gson = new Gson();
        list = (List<MainBean>) NBSGsonInstrumentation.fromJson(gson, cm, meType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Both visibility hooks call super first, then forward the new state to the GrowingIO
        // agent.
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
