/*
 * Hosts a two-tab study screen: a pager with a video fragment and, unless s.a().e(this) is true, a
 * lecture fragment, plus a tab bar whose underline slides with the pager. onCreate reads the share
 * settings from online config into the static CAN_SHARE and Share_Interval, then initResources
 * builds views, texts and click listeners only if j.a().a(this) returns user info. The lecture
 * fragment reports its item count back, and a count of zero hides the lecture tab and locks
 * paging. A static reference to the latest instance is kept for getActivity, which the click
 * handlers use for analytics events.
 */
package com.evdanix.video;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.cache.NewCacheActivity;
import com.evdanix.video.db.j;
import com.evdanix.video.fragment.LectureFragment;
import com.evdanix.video.fragment.VideoFragment;
import com.evdanix.video.utils.s;
import com.evdanix.video.view.ScrollMyViewPager;
import com.evdanix.library.utils.DensityUtil2;
import com.evdanix.ssx.lib_common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StudyActivity extends FragmentActivity implements
		View.OnClickListener, VideoFragment.c {

	private LinearLayout action_bar_back, ll_line;
	private ImageView img1, iv_bar_right;
	private RelativeLayout rl_layout_video, rl_layout_lecture, rl_more,rl_study_tag;
	private TextView back_title, bar_title, tv_bar_right, tv_video, tv_lecture;
	private ScrollMyViewPager viewPager;
	StudyPagerAdapter fragmentPagerAdapter;
	private VideoFragment videoFragment;
	private LectureFragment lectureFragment;
	private ArrayList<Fragment> fragments;
	private int mScreenWidth;
	private int item_width;
	private int endPosition;
	private int beginPosition;
	private int currentFragmentIndex;
	private Video.Course course;
	private ArrayList<ChaptersLecture> chaptersList;
	private boolean isEnd;
	private UserVideoInfo userInfo;
	/**
	 * Set on each onCreate; getActivity returns whichever instance was created last.
	 */
	private static StudyActivity studyActivity;
	private ProgressDialog progressDialog;
	private String title;
	/**
	 * Filled from online config in onCreate; being static, the values are shared by all instances
	 * and outlive this activity.
	 */
	public static String CAN_SHARE = "";
	/**
	 * Milliseconds between shares; 0 when the config has no value.
	 */
	public static long Share_Interval = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		studyActivity=this;
		setContentView(R.layout.activity_study);

		// Share_Interval为分享间隔的毫秒数
		StudyActivity.CAN_SHARE = OnlineConfigHelper.getInstance().getConfig(this, "CAN_SHARE");
		String Interval = OnlineConfigHelper.getInstance().getConfig(this, "Share_Interval");
		if (Interval != null && !"".equals(Interval)) {
		// For example, a config value of "2" becomes 2*60*60*1000 = 7,200,000 ms on this branch
		// and 2*60*1000 = 120,000 ms on the other; a non-numeric value makes parseLong throw
		// NumberFormatException.
		if(com.evdanix.video.a.b_2.a == 1){//配置值以小时为单位
					StudyActivity.Share_Interval = Long.parseLong(Interval) * 60l * 60l * 1000l;
				}else{//配置值以分钟为单位
					StudyActivity.Share_Interval = Long.parseLong(Interval) * 60l * 1000l;
				}
		}else {
			StudyActivity.Share_Interval = 0L;
		}
		initResources();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both fragments exist only when initResources found user info, so this check covers
		// activities that never built their views.
		if (videoFragment!=null&&lectureFragment!=null) {
			videoFragment.dismissProgressDialog();
			lectureFragment.dismissProgressDialog();
		}
	}

	public void initResources() {
		// Without user info the screen stays a bare layout: no pager, texts or listeners are set.
		userInfo=j.a().a(this);
		if (userInfo!=null) {
			initView();
			initOpration();
			initListener();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟
		MobclickAgent.onPageStart("StudyActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟
		MobclickAgent.onPageEnd("StudyActivity");
		MobclickAgent.onPause(this);
	}

	public void initView() {
		rl_study_tag = (RelativeLayout) findViewById(R.id.rl_study_tag);
		bar_title = (TextView) findViewById(R.id.bar_title);// 标题
		back_title = (TextView) findViewById(R.id.back_title);
		tv_bar_right = (TextView) findViewById(R.id.tv_bar_right);
		iv_bar_right = (ImageView) findViewById(R.id.iv_bar_right);
		img1 = (ImageView) findViewById(R.id.img1);
		action_bar_back = (LinearLayout) findViewById(R.id.action_bar_back);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);
		tv_video = (TextView) findViewById(R.id.tv_video);
		tv_lecture = (TextView) findViewById(R.id.tv_lecture);
		rl_layout_video = (RelativeLayout) findViewById(R.id.rl_layout_video);
		rl_layout_lecture = (RelativeLayout) findViewById(R.id.rl_layout_lecture);
		viewPager = (ScrollMyViewPager) findViewById(R.id.viewPager);
		mScreenWidth = DensityUtil2.getScreenWidth(this);
		ll_line = (LinearLayout) findViewById(R.id.ll_line);
		// Each of the two tabs takes half the screen; on a 1080 px wide screen item_width is 540,
		// and the underline is sized to match.
		item_width = (int) (mScreenWidth / 2.0);
		ViewGroup.LayoutParams params1 = ll_line.getLayoutParams();
		params1.width = item_width;
		ll_line.setLayoutParams(params1);
		initViewPager();
		if (userInfo!=null&&userInfo.isVipUser()) {
			rl_more.setVisibility(View.GONE);
		}
		// When this flag holds, initViewPager also leaves the lecture page out of the pager, and
		// the tag row is hidden with it.
		if (s.a().e(this)) {
			rl_study_tag.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断是哪一个requestCode
		if (requestCode==1) {
			videoFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		videoFragment = new VideoFragment();
		fragments.add(videoFragment);
		lectureFragment = new LectureFragment();
		// The video page is always index 0; the lecture page becomes index 1 only when it is
		// added, and the tab handlers below rely on that order.
		if (!s.a().e(this)) {
			fragments.add(lectureFragment);
		} 
			viewPager.setScanScroll(true);
			rl_layout_lecture.setVisibility(View.VISIBLE);
			img1.setVisibility(View.VISIBLE);
		fragmentPagerAdapter = new StudyPagerAdapter(
				getSupportFragmentManager(), fragments);
		videoFragment.setCp(new VideoFragment.a_2() {
			
			@Override
			public void a(Video.Course course) {
				bar_title.setText(course.getTitle());
			}
		});
		// The lecture fragment calls back with its item count even when it is not in the pager;
		// zero hides the lecture tab and its divider and disables swiping.
		lectureFragment.setCp(new LectureFragment.c() {
			
			@Override
			public void a(int size) {
				if(size>0){
					viewPager.setScanScroll(true);
					rl_layout_lecture.setVisibility(View.VISIBLE);
					img1.setVisibility(View.VISIBLE);
					tv_video.setTextColor(getResources().getColor(
							R.color.textcolour_tab));
				}else{//没有讲义的切换效果
					viewPager.setScanScroll(false);
					rl_layout_lecture.setVisibility(View.GONE);
					img1.setVisibility(View.GONE);
				}

			}
		});
		viewPager.setAdapter(fragmentPagerAdapter);
		// Passing the list the adapter already holds first removes those fragments from the
		// manager; notifyDataSetChanged, together with POSITION_NONE, then rebuilds every page.
		fragmentPagerAdapter.setFragments(fragments);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
		tv_video.setTextColor(getResources().getColor(R.color.textcolour_tab));
	}

	/**
	 * 绑定数据
	 */
	public void initOpration() {
		iv_bar_right.setVisibility(View.GONE);
		back_title.setText("  ");
		tv_bar_right.setVisibility(View.VISIBLE);
		tv_bar_right.setText("离线");
		if (!TextUtils.isEmpty(title)) {
			bar_title.setText(title);
		}
	}

	public void initListener() {
		action_bar_back.setOnClickListener(this);
		rl_layout_video.setOnClickListener(this);
		rl_layout_lecture.setOnClickListener(this);
		tv_bar_right.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}

	@Override
	public void onDataOK() {
		LogUtils.info("回调执行");

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Jumps the underline from where the last drag left it to the selected tab's slot;
			// duration 0 with fillAfter keeps it there.
			Animation animation = new TranslateAnimation(endPosition, item_width
					* position, 0, 0);
			beginPosition = (int) (item_width * position);
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				ll_line.startAnimation(animation);
			}

			if (position == 0) {
				tv_video.setTextColor(getResources().getColor(
						R.color.textcolour_tab));
				tv_lecture.setTextColor(getResources().getColor(
						R.color.text_gray));
			} else if (position == 1) {
				tv_lecture.setTextColor(getResources().getColor(
						R.color.textcolour_tab));
				tv_video.setTextColor(getResources().getColor(R.color.text_gray));
			} 
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// isEnd is false only while the user drags, so the underline follows the finger but
			// not the settling scroll.
			if (!isEnd) {
				// Dragging toward the next page: position equals the current index, so the
				// underline moves right by the offset, e.g. index 0, offset 0.5 and width 540 give
				// 270.
				if (currentFragmentIndex == position) {

					endPosition = item_width * currentFragmentIndex
							+ (int) (item_width * positionOffset);
				}
				// Dragging toward the previous page: position is one less than the index, e.g.
				// index 1, offset 0.25 and width 540 give 540 - 405 = 135.
				if (currentFragmentIndex == position + 1) {
					endPosition = item_width * currentFragmentIndex
							- (int) (item_width * (1 - positionOffset));
				}
				Animation animation = new TranslateAnimation(beginPosition,
						endPosition, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(0);
				ll_line.startAnimation(animation);
				// Each step starts where the previous one ended, so the zero-length animations add
				// up to a continuous move.
				beginPosition = endPosition;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 1 is ViewPager dragging and 2 is settling; the idle state 0 changes nothing.
			if (state == 1) {
				isEnd = false;
			} else if (state == 2) {
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// If the pager settles back on the same page, the underline snaps back to that
				// tab's slot so no partial offset remains.
				if (viewPager.getCurrentItem() == currentFragmentIndex) {
					ll_line.clearAnimation();

					Animation animation = new TranslateAnimation(endPosition,
							currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					ll_line.startAnimation(animation);
					endPosition = currentFragmentIndex * item_width;
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Tab clicks only set the pager item; the page-change listener then moves the underline
		// and recolours the tab text.
		if (v.getId() == R.id.rl_more) {
			s.a().a(this, 2, null, null, com.evdanix.video.a.b_2.w);
		} else if (v.getId() == R.id.action_bar_back) {
			// 直接在此处调用finish
			finish();
		} else if (v.getId() == R.id.rl_layout_video) {
			MobclickAgent.onEvent(getActivity(), "screen",
					"首页-轮播视频-视频");
			viewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.rl_layout_lecture) {
			MobclickAgent.onEvent(getActivity(), "handout",
					"首页-轮播视频-讲义");
			// Index 1 exists only when the lecture page was added; otherwise ViewPager clamps the
			// request to the video page.
			viewPager.setCurrentItem(1);
		} else if (v.getId() == R.id.tv_bar_right) {
			MobclickAgent.onEvent(getActivity(), "offline",
					"首页-轮播视频-离线");
			startActivity(new Intent(this,NewCacheActivity.class));
		} 

	}

	/**
	 * 自定义加载框
	 */
	public void showProgressDialog_SSX(String loadText) {
		DialogInterface.OnKeyListener mOnKeyListener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
								 KeyEvent event) {
				// Home and search keys are consumed here; back is not, and with
				// setCancelable(true) it still cancels the dialog.
				if (keyCode == KeyEvent.KEYCODE_HOME
						|| keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		};
		// Any dialog still showing is closed first, so only one is tracked at a time.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this,R.style.MyDialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setOnKeyListener(mOnKeyListener);
		progressDialog.setCancelable(true);
		progressDialog.show();
		View progressDialog_view = View.inflate(this,
				R.layout.dialog_loading_process, null);
		// The custom layout is set after show(), replacing the default progress content; a null or
		// empty text falls back to the default loading label.
		progressDialog.setContentView(progressDialog_view);
		if (loadText == null||loadText.equals("")) {
			((TextView) progressDialog_view.findViewById(R.id.tv_show))
					.setText("加载中...");
		} else {
			((TextView) progressDialog_view.findViewById(R.id.tv_show))
					.setText(loadText);
		}
	}

	/** 关闭loading进度条 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=true;
		// Back finishes the activity directly and reports the key as handled; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
				flag= super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private class StudyPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fragmentManager;
		private ArrayList<Fragment> fragments;

		public StudyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
			super(fm);
			fragmentManager = fm;
			fragments = list;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as stale, so notifyDataSetChanged destroys and
			// recreates all of them.
			return FragmentPagerAdapter.POSITION_NONE;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			// Removing the old fragments and running the transaction at once clears them from the
			// manager before the new list is used; otherwise FragmentPagerAdapter could find the
			// old instances by tag and reuse them.
			if (this.fragments != null) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fragmentManager.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			return obj;
		}
	}
	/**
	 * Returns the instance from the latest onCreate, or null if none has been created yet.
	 */
	public static StudyActivity getActivity(){
		return studyActivity;
	}
}
