/*
 * Hosts the textbook list fragment and a small drop-down that filters it by read state.
 * initDataBeforeView reads the launch extras, and findView builds the popup and its click targets.
 * initView wires the title bar's back and popup buttons, and initDataAfterView passes the same
 * extras to TextbookDownFragment as arguments. The popup's two entries change filterType and
 * publish it as a TextbookFilterEvent over BusHelper; the activity does no filtering itself.
 */
package com.evdanix.ai_class.ui.textdown.ui;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.ui.textdown.event.TextbookFilterEvent;
import com.evdanix.library.utils.NetworkUtil;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.view.TitleView;

/**
 * 教材页：列表由 TextbookDownFragment 展示，标题栏右侧弹出已读/未读筛选
 */
public class TextbookActivity extends DActivity {

    private TitleView titleView;
    private RelativeLayout readTipsLayout;
    private LinearLayout hasReadView;
    private LinearLayout unreadView;

    private PopupWindow popupWindow;

    // 筛选状态：0 不筛选，1 未读，2 已读
    private int filterType = 0;

    /**
     * Launch extras are copied unchanged into the fragment's arguments; string extras are null
     * when absent, and classId and vipStatus fall back to 0.
     */
    private String skuId;
    private String classTypeId;
    private String coverUrl;
    private String title;
    private String classNo;
    private int classId;
    private int vipStatus;
    private ShareLockEntity shareLock;

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_classdown_activity_textbook;
    }

    @Override
    public void initDataBeforeView() {

        skuId = getIntent().getStringExtra("skuId");
        classTypeId = getIntent().getStringExtra("classTypeId");
        coverUrl = getIntent().getStringExtra("coverUrl");
        title = getIntent().getStringExtra("title");
        classNo = getIntent().getStringExtra("classNo");
        classId = getIntent().getIntExtra("classId",0);
        vipStatus=getIntent().getIntExtra("vipStatus",0);
        // The cast expects the shareLock extra to be a ShareLockEntity; a missing extra gives
        // null, which is passed to the fragment as is.
        shareLock=(ShareLockEntity)getIntent().getSerializableExtra("shareLock");

    }

    @Override
    public void findView(View contentView, Bundle savedInstanceState) {
        titleView = FBIA(AiClassRes.IdRes.title_view);
        // The popup layout is inflated on its own, so its two entries are looked up in that view,
        // while the tips banner comes from the activity layout.
        View contentViewTop = View.inflate(this, AiClassRes.LayoutRes.ai_pop_tbook_read, null);
        readTipsLayout = findViewById(AiClassRes.IdRes.rl_layout_readts);
        hasReadView = contentViewTop.findViewById(AiClassRes.IdRes.tv_text_hasread);
        unreadView = contentViewTop.findViewById(AiClassRes.IdRes.tv_text_unread);
        popupWindow = new PopupWindow(contentViewTop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ClickHelper.setClickListener(hasReadView, this);
        ClickHelper.setClickListener(unreadView, this);
        // All three targets route to onClick below, which tells them apart by view id.
        ClickHelper.setClickListener(findViewById(AiClassRes.IdRes.tv_content), this);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {

        titleView
                .setBgColor(AiClassRes.ColorRes.white)
                .setMiddleTv("教材", AiClassRes.ColorRes.cl_333333)
                .setLeftImageView(AiClassRes.Drawable2.ai_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightImageView(AiClassRes.Drawable2.ai_v3_0_yidu_showfl, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The isShowing guard stops a second tap from re-showing an open window;
                        // it drops 10 pixels below the right icon.
                        if (!popupWindow.isShowing()) {
                            popupWindow.showAsDropDown(titleView.getRightImg(), 0, 10);
                        }
                    }
                });
    }

    @Override
    public void initDataAfterView() {
        TextbookDownFragment textbookDownFragment=new TextbookDownFragment();

        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("classTypeId", classTypeId);
        bundle.putString("title", title);
        bundle.putString("classNo", classNo);
        bundle.putString("coverUrl", coverUrl);
        bundle.putInt("classId", classId);
        bundle.putInt("vipStatus", vipStatus);
        bundle.putSerializable("shareLock", shareLock);
        textbookDownFragment.setArguments(bundle);

        // The fragment is added rather than replaced, so this runs once per created activity; its
        // arguments use the same keys as the intent extras.
        getSupportFragmentManager().beginTransaction().add(AiClassRes.IdRes.fragment_container, textbookDownFragment).commit();

        // The read-tips banner is shown on each launch until tv_content is tapped.
        readTipsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        // This only shows a toast: the fragment is still created and must deal with the missing
        // network itself.
        if (!NetworkUtil.isNetworkAvailable(TextbookActivity.this)) {
            ToastHelper.show("当前网络不可用");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AiClassRes.IdRes.tv_content) {
            readTipsLayout.setVisibility(View.GONE);
        } else if (v.getId() == AiClassRes.IdRes.tv_text_hasread) {
            // Tapping the active filter clears it, and tapping the other one switches to it: with
            // filterType 1, a tap here gives 2, and a second tap gives 0.
            if (filterType == 2) {
                filterType = 0;
            } else {
                filterType = 2;
            }
            // Every tap posts the new value, 0 included, so subscribers learn the current filter
            // each time; the popup closes after each choice.
            BusHelper.post(new TextbookFilterEvent(filterType));
            popupWindow.dismiss();
        } else if (v.getId() == AiClassRes.IdRes.tv_text_unread) {
            // The same toggle applies to unread: 0 or 2 becomes 1, and 1 becomes 0.
            if (filterType == 1) {
                filterType = 0;
            } else {
                filterType = 1;
            }
            BusHelper.post(new TextbookFilterEvent(filterType));
            popupWindow.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

}
