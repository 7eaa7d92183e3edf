/*
 * Named popup priority levels, each holding an int that can be read and also overwritten at
 * runtime. The values rise from 500 to 9000 in declaration order, with gaps between them.
 */
package com.evdanix.puwmanager;

public enum PopupPriority {
    ORDER_ADD_ADDRESS(500),//网校订单弹地址填写框
    VERSION_UPDATE(1000),//公共更新弹框
    NEW_USER_FULI(2000),//新用户福利
    SKU_DOWN(3000),//sku下架|续报弹窗
    IMPORTANCE_NOTIFY(4000),//强制提醒弹框
    FORMAL_CLASS_ALERT(5000),//正式课开课弹窗
    OPEN_LIVE_ALERT(6000),//开播弹窗提醒
    OPEN_NOTIFICATION_PERMISSION(6500),//开通通知栏权限弹窗提醒
    GOOD_REPUUTATION_APP_MARKET(7000),//好评率APP应用市场弹窗提醒
    VIP_SHARE(8000),//开通VIP后分享的弹窗
    SUBJECT_SELECT(9000);//学科选择的弹框

    private int mPriority;

    PopupPriority(int priority) {
        this.mPriority = priority;
    }

    public int getmPriority() {
        return mPriority;
    }

    /**
     * The setter changes the shared enum constant, so every user of that level sees the new value
     * for the rest of the process.
     */
    public void setmPriority(int mPriority) {
        this.mPriority = mPriority;
    }
}
