/*
 * Shows three lists of the user's discussion activity (posts, replies, stored posts) in a
 * ViewPager, with a clickable label above each page and an underline bar, ll_line, that slides
 * beneath the labels. The intent extra "index" picks the starting page and the highlighted label.
 * The inner page listener moves the bar with zero-length TranslateAnimations, sharing
 * beginPosition, endPosition, currentFragmentIndex and isEnd across its callbacks. On destroy, a
 * LogintoPersonBean marked as logged in is handed to c_2.a().d, carrying the index only when it
 * was 1.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.me.DisscassArea;

import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.adapters.MyFragmentPagerAdapter;
import com.garvador.app.Tiiku.Duia.KJZ.bean.LogintoPersonBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.c_2;

/**
 * AndroidAnnotations builds a MyDiscussionAreaActivity_ subclass that inflates the layout and
 * injects the views and clicks, so the annotated fields must stay non-private.
 */
@EActivity(R.layout.activity_mydiscassarea)
public class MyDiscussionAreaActivity extends FragmentActivity {
    @ViewById(R.id.iv_return)
    RelativeLayout iv_return;
    @ViewById(R.id.tv_rl_mypost)
    TextView tv_rl_mypost;
    @ViewById(R.id.tv_myreply)
    TextView tv_myreply;
    @ViewById(R.id.tv_storedpost)
    TextView tv_storedpost;
    @ViewById(R.id.pager)
    ViewPager mViewPage;

    /**
     * Width of one label slot in pixels, a third of the screen; the underline's x offset is always
     * a multiple of it or lies between two multiples.
     */
    private int item_width;
    private int mScreenWidth;
    private ArrayList<Fragment> fragments;

    @ViewById(R.id.ll_line)
    LinearLayout ll_line;
    /**
     * Current x offset of the underline, used as the start of the next animation.
     */
    private int beginPosition;
    /**
     * X offset the last animation moved the bar to.
     */
    private int endPosition;
    /**
     * Page the underline is anchored to; starts at 0 and changes only in onPageSelected.
     */
    private int currentFragmentIndex;
    /**
     * True while the pager settles, which makes onPageScrolled stop moving the bar.
     */
    private boolean isEnd;
    /**
     * Value of the "index" extra, -1 when it is missing.
     */
    private int currentindex;

    @Click({R.id.iv_return, R.id.rl_mypost, R.id.rl_myreply, R.id.rl_storedpost})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_mypost:
                MypostSelected();
                break;
            case R.id.rl_myreply:
                MyReplySelected();
                break;
            case R.id.rl_storedpost:
                StoredPost();
                break;
        }
    }

    @AfterViews
    void initview() {
        InitViewPage();
    }
    @Override
    protected void onResume() {
        super.onResume();
                // Read again on each resume, so onDestroy sees the latest value.
                currentindex = getIntent().getIntExtra("index", -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogintoPersonBean l=new LogintoPersonBean();
        l.setIslogin(true);
        // Only index 1 is passed on; for any other value the bean's current index is left unset.
        if(currentindex==1){
            l.setCurrentindex(currentindex);
        }
        c_2.a().d(l);
    }

    private void InitViewPage() {
        // Read before the pager is set up, because it chooses the first page shown.
        currentindex = getIntent().getIntExtra("index", -1);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        //获取条幅的宽度
        item_width = (int) (mScreenWidth / 3.0);

        fragments = new ArrayList<>();
        // 添加Fragment集合
        fragments.add(DiscussPostFragment_.newInstance());
        fragments.add(DiscussReplyFragment_.newInstance());
        // Adding order sets the page indexes 0, 1 and 2 that the labels, the click handlers and
        // the colour switch all rely on.
        fragments.add(DiscussStordedPostFragment_.newInstance());

        MyFragmentPagerAdapter mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPage.setAdapter(mFragmentPagerAdapter);
        mFragmentPagerAdapter.setFragments(fragments);
        //设置PageviewPager监听器
        mViewPage.setOnPageChangeListener(new MyOnPageChangeListener());
        //ViewPager设置3页,防止重复加载。
        mViewPage.setOffscreenPageLimit(3);
        // The listener is registered first, so a page change made here goes through onPageSelected
        // and moves the bar too.
        mViewPage.setCurrentItem(currentindex);
        switch (currentindex) {
            case 0:
                tv_rl_mypost.setTextColor(getResources().getColor(R.color.person_mypost));
                break;
            case 1:
                tv_myreply.setTextColor(getResources().getColor(R.color.person_mypost));
                break;
            case 2:
                tv_storedpost.setTextColor(getResources().getColor(R.color.person_mypost));
                break;
        }
    }

    /**
     * Each of these three methods gives one label the highlight colour and turns the other two
     * grey.
     */
    private void TextColorChangePost() {
        tv_rl_mypost.setTextColor(getResources().getColor(R.color.person_mypost));
        tv_myreply.setTextColor(Color.parseColor("#999999"));
        tv_storedpost.setTextColor(Color.parseColor("#999999"));
    }

    private void TextColorChangeReply() {
        tv_myreply.setTextColor(getResources().getColor(R.color.person_mypost));
        tv_rl_mypost.setTextColor(Color.parseColor("#999999"));
        tv_storedpost.setTextColor(Color.parseColor("#999999"));
    }

    private void TextColorChangeStoredPost() {
        tv_myreply.setTextColor(Color.parseColor("#999999"));
        tv_rl_mypost.setTextColor(Color.parseColor("#999999"));
        tv_storedpost.setTextColor(getResources().getColor(R.color.person_mypost));
    }
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Follows the finger. Swiping toward the next page (position equals the anchor): with
            // width 360, anchor 1 and offset 0.25, end = 360 + 90 = 450. Swiping back (position is
            // anchor - 1): at offset 0.75, end = 360 - 90 = 270. A zero-duration animation with
            // fill-after jumps the bar, and beginPosition is moved so the next frame starts from
            // there.
            if(!isEnd){
                if(currentFragmentIndex==position){
                    endPosition=item_width*currentFragmentIndex+(int)(item_width*positionOffset);
                }
                if(currentFragmentIndex==position+1){
                    endPosition=item_width*currentFragmentIndex-(int)(item_width*(1-positionOffset));
                }
                Animation mAnimation=new TranslateAnimation(beginPosition, endPosition, 0, 0);
                //true:图片停在动画结束位置
                mAnimation.setFillAfter(true);
                //动画持续时间，单位为ms
                mAnimation.setDuration(0);
                ll_line.startAnimation(mAnimation);
                beginPosition=endPosition;
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
            // Snaps the bar from wherever the drag left it to the selected slot, then re-anchors
            // both the start offset and the page index.
            Animation animation = new TranslateAnimation(endPosition, item_width*arg0, 0, 0);
            beginPosition=item_width*arg0;
            currentFragmentIndex=arg0;
            if(animation!=null){
                animation.setFillAfter(true);
                animation.setDuration(0);
                ll_line.startAnimation(animation);
            }
            // Pages other than 0 and 1 fall through to the stored-posts colouring.
            if(arg0==0){
                TextColorChangePost();
            }else if(arg0==1){
                TextColorChangeReply();
            }else{
                TextColorChangeStoredPost();
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Dragging turns tracking back on. Settling turns it off and re-anchors the start
            // offset. If the pager is still on the anchored page, the bar is snapped back to that
            // slot from the drag position, and endPosition is reset to match.
            if(arg0==ViewPager.SCROLL_STATE_DRAGGING){
                isEnd=false;
            }else if(arg0==ViewPager.SCROLL_STATE_SETTLING){
                isEnd=true;
                beginPosition=currentFragmentIndex*item_width;
                if(mViewPage.getCurrentItem()==currentFragmentIndex){
                    ll_line.clearAnimation();
                    Animation mAnimation=new TranslateAnimation(endPosition, item_width*currentFragmentIndex, 0, 0);
                    //true:图片停在动画结束位置
                    mAnimation.setFillAfter(true);
                    //动画持续时间，单位为ms
                    mAnimation.setDuration(1);
                    ll_line.startAnimation(mAnimation);
                    endPosition=currentFragmentIndex*item_width;
                }

            }
        }

    }
    /**
     * Public selectors switch the page and recolour the labels straight away; onPageSelected
     * recolours them as well when the page actually changes.
     */
    public void MypostSelected(){
        mViewPage.setCurrentItem(0);
        TextColorChangePost();
    }
    public void MyReplySelected(){
        mViewPage.setCurrentItem(1);
        TextColorChangeReply();
    }
    public void StoredPost(){
        mViewPage.setCurrentItem(2);
        TextColorChangeStoredPost();
    }
}
