/*
 * Launch screen that prepares local state and then, after about three seconds, routes the user
 * onward. initView moves saved login data into the login module once, applies a one-time city id
 * patch for one exam tag, sets up caching and a launch counter, and then starts two background
 * threads. The first thread waits and chooses between exam type selection, the main page and the
 * welcome banner. The banner is added by sending message 546 to serverHandler, so the fragment
 * transaction runs in the handler's callback. The second thread sends the launch statistics.
 */
package com.evdanix.ssx.app_main.splash;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.evdanix.ssx.app_main.R;
import com.evdanix.ssx.lib_common.ssx.d;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.i;
import com.evdanix.ssx.lib_common.utils.m;
import com.evdanix.ssx.lib_common.utils.n;
import com.evdanix.ssx.lib_common.utils.o;
import com.evdanix.video.utils.s;
import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;
import com.example.welcome_banner.WelcomeBannerFragment;
import com.example.welcome_banner.j;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.l;
import duia.duiaapp.login.core.helper.q;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.c;

public class WelcomeActivity extends BaseActivity {

    /**
     * Created in initView and added in serverHandler's 546 case. onDestroy checks isAdded before
     * it touches the fragment.
     */
    private WelcomeBannerFragment welcomeBannerFragment;
    /**
     * Application context, used by both background threads and by the login callback instead of
     * the activity itself.
     */
    private Context context;

    @Override
    protected void onDestroy() {
        serverHandler.removeCallbacksAndMessages(null);  //防止activity销毁后仍处理消息
        c.a().c(this);
        super.onDestroy();
        if (welcomeBannerFragment != null && welcomeBannerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(welcomeBannerFragment);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        context = WelcomeActivity.this.getApplicationContext();
        MobclickAgent.onEvent(this, "start_flashing", "启动闪屏");

        //渠道为debug时设为应用所配置的渠道
        if (XnTongjiUtils.getChannel(this.getApplicationContext()).equals("debug")) {
            String dd = com.evdanix.ssx.lib_common.a_2.l().j();
            XnTongjiUtils.setChannel(this.getApplicationContext(), dd);
        }
        //在线配置
        com.evdanix.onlineconfig.a.c.a().a(this);
        if (m.b(this,"loginupdate",true)){//true 未进行数据转移 false 数据转移完成
            //用户已登录时，将本地保存的用户信息转入登录模块
            if (m.b(getApplicationContext(),"is_login",false)){
                UserInfoEntity userInfoEntity = new UserInfoEntity();
                // Each field is read from storage with an empty default. The stored user id string
                // is converted with Integer.valueOf.
                userInfoEntity.setId(Integer.valueOf(m.b(context, "User_id", "")));
                userInfoEntity.setUsername(m.b(context, "User_username", ""));
                userInfoEntity.setEmail(m.b(context, "User_email", ""));
                userInfoEntity.setPassword(m.b(context, "User_password", ""));
                userInfoEntity.setPicUrl(m.b(context, "User_uri_head_pic", ""));
                userInfoEntity.setPicUrlMin(m.b(context, "User_uri_head_min", ""));
                userInfoEntity.setPicUrlMid(m.b(context, "User_uri_head_mid", ""));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr =  m.b(context, "User_regist_date", "");
                // If the stored date is empty or not in yyyy-MM-dd form, parse throws
                // ParseException. The exception is caught, so the entity is kept without a
                // registration date.
                try {
                    Date date = sdf.parse(dateStr);
                    userInfoEntity.setRegistDate(date.getTime());       //注册时间
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                userInfoEntity.setMobile(m.b(context, "User_mobile", ""));  //手机号
                l.a().b(userInfoEntity);
                l.a().a(l.a().c());   //设置登陆状态
                if (l.a().b() != null) {
                    q.a();
                }
            }
            // The flag is cleared whether or not a user was logged in, so the migration is
            // attempted only on the first launch that sees it set.
            m.a(this,"loginupdate",false);
        }
        if (d.c()) {
            UserInfoEntity userInfoEntity = d.h();
            // The callback is registered only when d.c() is true, the saved mobile is non-empty
            // and d.c(mobile) returns false. The callback then calls d.c with the application
            // context.
            if (!TextUtils.isEmpty(userInfoEntity.getMobile()) && !d.c(userInfoEntity.getMobile())){
                duia.duiaapp.login.ui.userlogin.login.b.a_2.a().a(new duia.duiaapp.login.ui.userlogin.login.b.a_2.b_2() {
                    @Override
                    public void a() {
                        d.c(context);
                    }
                });
            }
        }
        // Defaults to true, which becomes 1 in the s.a().a call; false gives 0.
        boolean isChooseSdCard = m.b(this, "is_choose_SDCard", true);

        int tag = com.evdanix.ssx.lib_common.a_2.l().h();
        //公务员地区补丁
        if (tag == 19) {
            // Runs only for tag 19 while gwypatch is still true (its default). It maps the stored
            // city name to a city id string.
            if (m.b(this, "gwypatch", true)) {
                String gwy_local_cityname = m.b(this, "gwy_local_cityname", "");
                // The two city exams are both reset to 北京 with id "2". Each listed province only
                // gets its id, e.g. 湖北 writes "7". An unlisted name leaves the stored id
                // unchanged.
                if (gwy_local_cityname.equals("广州市考") || gwy_local_cityname.equals("深圳市考")) {
                    m.a(this, "gwy_local_cityname", "北京");
                    m.a(this, "olqbank_gwy_city_id", "2");
                } else if (gwy_local_cityname.equals("安徽")) {
                    m.a(this, "olqbank_gwy_city_id", "28");
                } else if (gwy_local_cityname.equals("北京")) {
                    m.a(this, "olqbank_gwy_city_id", "2");
                } else if (gwy_local_cityname.equals("重庆")) {
                    m.a(this, "olqbank_gwy_city_id", "5");
                } else if (gwy_local_cityname.equals("福建")) {
                    m.a(this, "olqbank_gwy_city_id", "29");
                } else if (gwy_local_cityname.equals("甘肃")) {
                    m.a(this, "olqbank_gwy_city_id", "18");
                } else if (gwy_local_cityname.equals("广东")) {
                    m.a(this, "olqbank_gwy_city_id", "30");
                } else if (gwy_local_cityname.equals("广西")) {
                    m.a(this, "olqbank_gwy_city_id", "31");
                } else if (gwy_local_cityname.equals("贵州")) {
                    m.a(this, "olqbank_gwy_city_id", "12");
                } else if (gwy_local_cityname.equals("海南")) {
                    m.a(this, "olqbank_gwy_city_id", "32");
                } else if (gwy_local_cityname.equals("河北")) {
                    m.a(this, "olqbank_gwy_city_id", "19");
                } else if (gwy_local_cityname.equals("河南")) {
                    m.a(this, "olqbank_gwy_city_id", "6");
                } else if (gwy_local_cityname.equals("黑龙江")) {
                    m.a(this, "olqbank_gwy_city_id", "22");
                } else if (gwy_local_cityname.equals("湖北")) {
                    m.a(this, "olqbank_gwy_city_id", "7");
                } else if (gwy_local_cityname.equals("湖南")) {
                    m.a(this, "olqbank_gwy_city_id", "8");
                } else if (gwy_local_cityname.equals("吉林")) {
                    m.a(this, "olqbank_gwy_city_id", "23");
                } else if (gwy_local_cityname.equals("江苏")) {
                    m.a(this, "olqbank_gwy_city_id", "26");
                } else if (gwy_local_cityname.equals("江西")) {
                    m.a(this, "olqbank_gwy_city_id", "9");
                } else if (gwy_local_cityname.equals("辽宁")) {
                    m.a(this, "olqbank_gwy_city_id", "24");
                } else if (gwy_local_cityname.equals("内蒙古")) {
                    m.a(this, "olqbank_gwy_city_id", "21");
                } else if (gwy_local_cityname.equals("宁夏")) {
                    m.a(this, "olqbank_gwy_city_id", "14");
                } else if (gwy_local_cityname.equals("青海")) {
                    m.a(this, "olqbank_gwy_city_id", "16");
                } else if (gwy_local_cityname.equals("山东")) {
                    m.a(this, "olqbank_gwy_city_id", "25");
                } else if (gwy_local_cityname.equals("陕西")) {
                    m.a(this, "olqbank_gwy_city_id", "17");
                } else if (gwy_local_cityname.equals("山西")) {
                    m.a(this, "olqbank_gwy_city_id", "20");
                } else if (gwy_local_cityname.equals("上海")) {
                    m.a(this, "olqbank_gwy_city_id", "3");
                } else if (gwy_local_cityname.equals("四川")) {
                    m.a(this, "olqbank_gwy_city_id", "10");
                } else if (gwy_local_cityname.equals("天津")) {
                    m.a(this, "olqbank_gwy_city_id", "4");
                } else if (gwy_local_cityname.equals("西藏")) {
                    m.a(this, "olqbank_gwy_city_id", "13");
                } else if (gwy_local_cityname.equals("新疆")) {
                    m.a(this, "olqbank_gwy_city_id", "15");
                } else if (gwy_local_cityname.equals("云南")) {
                    m.a(this, "olqbank_gwy_city_id", "11");
                } else if (gwy_local_cityname.equals("浙江")) {
                    m.a(this, "olqbank_gwy_city_id", "27");
                }
            }
            // Written after any mapping, so later launches skip the patch.
            m.a(this, "gwypatch", false);
        }

        s.a().a(this, m.b(this, "is_start_cache", false), false, isChooseSdCard ? 1 : 0);
        // The counter key is "ssx_openxn" plus b_2.c(context), and it grows only once ssx_initdata
        // is true. For example, a stored 2 becomes 3, and a missing key reads 0 and is written as
        // 1.
        if (m.b(this, "ssx_initdata", false)) {
            int key = m.b(this, "ssx_openxn" + com.evdanix.ssx.lib_common.utils.b_2.c(context), 0);
            m.a(this, "ssx_openxn" + com.evdanix.ssx.lib_common.utils.b_2.c(context), ++key);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Created before the routing thread starts, so the 546 case always has an instance to add.
        welcomeBannerFragment = new WelcomeBannerFragment();

        //延时后进入考试类型选择页、欢迎Banner或主页面
        new Thread() {
            public void run() {
                long startTime = System.currentTimeMillis();
                // endTime is measured right after startTime, so it is about 0 and the thread
                // sleeps close to the full 3000 ms. The check only skips a sleep that is not
                // positive.
                long endTime = System.currentTimeMillis() - startTime;
                if (3000 - endTime > 0) {
                    try {
                        Thread.sleep(3000 - endTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // A null result from n.a or a stored ssx_position of 0, which is also its default,
                // counts as a first launch and leads to exam type selection.
                if (n.a(WelcomeActivity.this)==null||
                        m.b(getApplicationContext(),"ssx_position",0)==0){//第一次进入
                    com.alibaba.android.arouter.d.a_2.a().a("/ssx/welcome/SelectExamTypeActivity").navigation();
                    finish();
                }else {
                    if (i.a(WelcomeActivity.this) && j.a(WelcomeActivity.this)) {
                        // The banner is not added from this thread. Message 546 makes
                        // serverHandler do it, and the activity stays open while the banner shows.
                        serverHandler.sendEmptyMessage(546);
                    } else {
                        setIntentMain();
                        finish();
                    }
                }
            }
        }.start();
        //统计
        new Thread(new Runnable() {
            @Override
            public void run() {
                //在网络统计之前更新缓存信息
                String orderinfo = d.i();
                // Before the statistics call, d.i() is read into orderinfo. In that call,
                // d.e(context) is sent as 1 or 0, ssx_sku defaults to 1, xnisask defaults to 0,
                // and o.a(context) is read after o.b(context) has run.
                o.b(context);
                //网校统计
                com.evdanix.c.a.b_2.a(getBaseContext(), d.d(), "", d.e(context) ? 1 : 0, m.b(context, "ssx_sku", 1), "", orderinfo, "", "", "", "", d.h().getMobile(), m.b(WelcomeActivity.this, "xnisask", 0), d.b(), o.a(context));
                //启动项统计
                int skuId = com.evdanix.ssx.lib_common.utils.b_2.c(context);
                String userId = d.d() + "";
                String time = String.valueOf(System.currentTimeMillis());
                // Without a stored ssx_skuName, the sku id is reported as -1.
                if (TextUtils.isEmpty(m.b(WelcomeActivity.this, "ssx_skuName", ""))) {
                    skuId = -1;
                }
                // For example, d.d() returning 0 gives "0", which is sent as "-1".
                if (userId.equals("0")) {
                    userId = "-1";
                }
                XnTongjiCall.startup(context, skuId, time, userId);

            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_welcome_activity;
    }

    @Override
    public void initViewModel() {
        super.initViewModel();
    }

    /**
     * Opens the main page with no extras. Each caller finishes the activity itself.
     */
    private void setIntentMain() {
        com.alibaba.android.arouter.d.a_2.a().a("/ssx/main/SSXMainActivity").
                navigation();
    }

    // 收到消息 546 时添加欢迎Banner
    private com.evdanix.video.c.b_2 serverHandler = new com.evdanix.video.c.b_2() {
        @Override
        public void a(int what, Bundle data) {
            super.a(what, data);
            switch (what) {
                case 546:
                    // The message can arrive after the activity has started finishing, in which
                    // case no fragment is added. commitAllowingStateLoss lets the commit proceed
                    // even if state has already been saved.
                    if (!isFinishing()) {
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.ssx_activity_welcome_banner_layout, welcomeBannerFragment).commitAllowingStateLoss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
