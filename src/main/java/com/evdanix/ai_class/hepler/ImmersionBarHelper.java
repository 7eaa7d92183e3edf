/*
 * Applies fixed status-bar and navigation-bar settings to a caller-supplied ImmersionBar for
 * different screens. Each method configures the chain and then calls init to apply it. Every
 * method does nothing when passed null.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.AiClassRes;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class ImmersionBarHelper {

    /**
     * 第一个状态栏
     * @param immersionBar
     */
    public static void setTabFragmentStatusBar(ImmersionBar immersionBar) {
        // fitsSystemWindows(true) keeps content below a white status bar, and FLAG_SHOW_BAR shows
        // the bars again if an earlier screen hid them.
        if(immersionBar!=null){
            immersionBar.fitsSystemWindows(true)
                    .statusBarColor(AiClassRes.ColorRes.white) //改变状态栏颜色需要设置setStatusBarDarkFont
                    .hideBar(BarHide.FLAG_SHOW_BAR).init();//不管是否新增view，咱的状态栏再次进来都像之前一样有颜色
        }
    }

    /**
     * 我的界面-第一个状态栏（但是是个灰色的背景，所以效果没啥区别）
     * @param immersionBar
     */
    public static void setMeTabFragmentStatusBar(ImmersionBar immersionBar) {
        // Only window fitting and font colour are set here; no bar colour or hide flag is passed.
        if(immersionBar!=null){
            immersionBar.fitsSystemWindows(false)
                    .statusBarDarkFont(true)//暗色字体,不然看不见电池电量的地方
                    .init();
        }
    }

    /**
     * 考场界面
     * @param immersionBar
     * @param color 用全局的然状态栏高度对不上 #7ED679 #FFC577 #EE9EB2
     */
    public static void setClassTabTipStatusBar(ImmersionBar immersionBar,int color) {
        // The same caller-chosen colour is applied to both the status bar and the navigation bar.
        if(immersionBar!=null){
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(color) //改变状态栏颜色需要设置setStatusBarDarkFont(false)
                .navigationBarColor(color) //设置虚拟按钮颜色，此方法必须要在setNavigationBarColor()方法之前调用,否则immersionBar的C初始值会是黑色
                .hideBar(BarHide.FLAG_SHOW_BAR).init();//不管是否新增view，咱的状态栏再次进来都像之前一样有颜色
        }
    }

    /**
     * 题界面，需要隐藏状态栏，并同时隐藏导航栏
     * @param immersionBar
     */
    public static void hidenStatusBar(ImmersionBar immersionBar) {
        // The code hides only the status bar via FLAG_HIDE_STATUS_BAR, and content is not fitted
        // to the system windows.
        if(immersionBar!=null){
            immersionBar.fitsSystemWindows(false)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .init();
        }
    }

    /**
     * Undoes hidenStatusBar by showing the bars again with a dark status font, still without
     * fitting content to the system windows.
     */
    public static void showStatusBar(ImmersionBar immersionBar) {
        if(immersionBar!=null){
            immersionBar.fitsSystemWindows(false)
                    .statusBarDarkFont(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
        }
    }
}
