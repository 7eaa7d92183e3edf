/*
 * Shows a share sheet with four targets (WeChat Moments, WeChat, QQ and QZone) and a cancel
 * button. All five views send taps to this activity's onClick. It compares the tapped view's id
 * with each target and gives the matching platform name to ShareTypeManager, which shares an
 * image. Cancel just finishes the activity.
 */
package com.evdanix.ssx.app_ssx.ui.share;

import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.share.ShareTypeManager;

public class SSXShareActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.ssx_share_layout_dailog;
    }

    @Override
    public void initView() {
        super.initView();

        // The id ssx_tv_wx_friend goes to WechatMoments in onClick, while ssx_tv_wechat goes to
        // Wechat, so match by the branches and not by the id names.
        findViewById(R.id.ssx_tv_wx_friend).setOnClickListener(this);
        findViewById(R.id.ssx_tv_wechat).setOnClickListener(this);
        findViewById(R.id.ssx_tv_qq).setOnClickListener(this);
        findViewById(R.id.ssx_tv_qq_space).setOnClickListener(this);
        findViewById(R.id.ssx_tv_share_cancel).setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // A tap on a view that is not named in this chain does nothing.
        if ( R.id.ssx_tv_share_cancel==v.getId()) {
            finish();
        } else if ( R.id.ssx_tv_wx_friend==v.getId()) {
            // A new ShareTypeManager is built on every tap, with the target platform name and no third
            // argument.
            new ShareTypeManager(this, WechatMoments.NAME, null).shareImage(this, null);
        } else if ( R.id.ssx_tv_wechat==v.getId()) {
            new ShareTypeManager(this, Wechat.NAME, null).shareImage(this, null);
        } else if ( R.id.ssx_tv_qq==v.getId()) {
            new ShareTypeManager(this, QQ.NAME, null).shareImage(this, null);
        } else if ( R.id.ssx_tv_qq_space==v.getId()) {
            new ShareTypeManager(this, QZone.NAME, null).shareImage(this, null);
        }
    }
}
