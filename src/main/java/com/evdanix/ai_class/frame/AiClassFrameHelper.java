/*
 * Serves as one process-wide entry point through which class home screens, list code and playback
 * code reach features that live in other modules. Instance methods forward each call to the
 * callback registered through init, checking the AiClassHomeCallBack before the
 * CustomHomeCallBack; when neither is set they show a "please initialize" toast and return a fixed
 * fallback. Static methods look up helper classes by name with reflection, pass beans across as
 * Gson JSON strings, and on any Throwable log it and return null, false or 0. The play methods
 * fill one LivingParams object step by step with user, class, record and flag data, then hand it
 * to APPLivingVodHelper. The singleton also keeps the class list, pinned class ids, tab index and
 * two flags between screens.
 */
package com.evdanix.ai_class.frame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.audio.entity.AudioCacheBean;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.living_export.LivingParams;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.TimeMangerEntity;
import com.evdanix.tool_core.helper.BusHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.CourseTrackHelper;
import com.evdanix.tool_core.helper.EnvHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 方法调用入口
 * 1、对外回调转发到初始化时传入的callBack
 * 2、反射调用 + 统一处理
 */
public class AiClassFrameHelper {
	/**
	 * Set by init(AiClassHomeCallBack). In every method that checks both callbacks it is tried
	 * first, and some methods consult it alone, so a custom-only setup gets their fallback values.
	 */
	private AiClassHomeCallBack homeCallBack;
	/**
	 * Set by init(CustomHomeCallBack) and used only when homeCallBack is null;
	 * getClassListFragment also reads its fragment class name from here.
	 */
	private CustomHomeCallBack customCallBack;
	/**跳到tab指令值*/
	private int classListTabIndex;
	/**
	 * Plain flag held for other screens; this class only stores and returns it, and it starts as
	 * false.
	 */
	private boolean isNeedrefreshCHService;
	/**
	 * Stored and returned as the same reference that setClassLists received; it is null until that
	 * setter runs.
	 */
	private  List<ClassListBean> classLists; // 全局唯一的课程列表数据
	/**
	 * Filled from CourseTrackHelper by init(AiClassHomeCallBack) or by setClassTopIds; before
	 * either runs it is null.
	 */
	private List<Integer> classTopIds;//置顶班级ids
	/**
	 * Stored only through setHasSepecialExit and never derived here from classLists.
	 */
	private boolean hasSepecialExit;//是否有专项课

	/**
	 * Private so that the only way to get an instance is through getInstance.
	 */
	private AiClassFrameHelper() {
	}
	/**
	 * volatile makes the double-checked locking in getInstance work: a thread that sees a non-null
	 * value also sees a fully constructed object.
	 */
	private volatile static AiClassFrameHelper mInstance;
	public static AiClassFrameHelper getInstance() {
		// The first null check avoids taking the lock once the instance exists.
		if (mInstance == null) {
			synchronized (AiClassFrameHelper.class) {
				// Checked again under the lock, because two threads can both pass the first check
				// and only one may create the instance.
				if (mInstance == null) {
					mInstance = new AiClassFrameHelper();
				}
			}
		}
		return mInstance;
	}
	 

	/**
	 * After destroy, the next getInstance builds a fresh object, so the cached list, top ids, tab
	 * index and flags all return to their defaults.
	 */
	public static void destroy(){
		if(mInstance != null){
			// The callbacks on the old object are cleared before the static reference is dropped,
			// so the host screens are no longer reachable through that object.
			mInstance.homeCallBack = null;
			mInstance.customCallBack = null;
			mInstance = null;
		}
	}
	/*************************************对外调用 begin************************************************************/
	/**
	 * 初始化
	 */
	public void init(AiClassHomeCallBack callBack){
		// Registering this callback does not clear customCallBack, so when both are set this one
		// wins in every method that checks both.
		homeCallBack = callBack;
		// Each call to init reloads the pinned ids from the CourseTrackHelper cache and replaces
		// any list set earlier through setClassTopIds.
		classTopIds = CourseTrackHelper.getClassTopIds();//第一次默认读取缓存的置顶列表id
		//保持缓存汇报对象
		if(CourseTrackHelper.isReportPraiseEnabled())
			mInstance.setClassReportRankNotice();
	}
	/**
	 * 初始化
	 */
	public void init(CustomHomeCallBack callBack){
		// Unlike the other init, this one leaves classTopIds untouched, so it stays null if
		// nothing set it before.
		customCallBack = callBack;
		//保持缓存汇报对象
		if(CourseTrackHelper.isReportPraiseEnabled())
			mInstance.setClassReportRankNotice();
	}
	/** 是否cell第一个item背景给白色,来匹配设计稿*/
	public boolean isAdapterFirstItemBgWrite(){
		// Only homeCallBack is consulted, so with just a CustomHomeCallBack registered this shows
		// the toast and returns false.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
			return false;
		}
		return mInstance.homeCallBack.isAdapterFirstItemBgWrite();
	}

	/**
	 * 重置沉浸式状态栏
	 */
	public void resetImmersionBar(int barColor){
		// Forwards only to homeCallBack; without it the bar colour is left as it is and only the
		// toast appears.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
		}else {
			mInstance.homeCallBack.resetImmersionBar(barColor);
		}
	}


	public boolean isSkuHasBaoban(){
		// Returns false rather than guessing when no home callback is registered.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
			return false;
		}
		return mInstance.homeCallBack.isSkuHasBaoban();
	}

	/**
	 * 设置用户负责人身份[admin]
	 */
	public void setUserAdminRole(){
		// A custom-only setup never reaches the role setter; it only shows the toast.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
		}else {
			mInstance.homeCallBack.setUserAdminRole();
		}
	}
	/**
	 * 处理班级首页提示
	 */
	public void handleClassHomeTip(){
		// Needs homeCallBack; with only the custom callback the tip handling is skipped.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
		}else {
			mInstance.homeCallBack.handleClassHomeTip();
		}
	}
	/** 班级首页在当前显示的fragment是否是AI或者自定义*/
	public boolean isClassFragmentShow(){
		// Reports false when no home callback exists, so callers treat the fragment as hidden.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
			return false;
		}
		return mInstance.homeCallBack.isClassFragmentShow();
	}

	/**获取AI首页列表广告位置值*/
	public int getClassListAdPosition(){
		// Without a home callback the ad slot falls back to position 11.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
			return 11;
		}
		return mInstance.homeCallBack.getClassListAdPosition();
	}
	/**
	 * 刷新本地班级列表
	 */
	public void notifyListDataRefresh(){
		// The refresh reaches only the home callback; a custom-only setup sees the toast and no
		// refresh.
		if(mInstance.homeCallBack == null){
			ToastHelper.show("请初始化！");
		}else {
			mInstance.homeCallBack.notifyListDataRefresh();
		}
	}

	/**
	 * 返回当前app跳到的tab下标
	 */
	public int getClassListTabIndex(){
		// Plain int that defaults to 0; it is only stored here and not passed to either callback.
		return classListTabIndex;
	}
	/**
	 * 赋值当前app跳到的tab下标
	 */
	public void setClassListTabIndex(int classListTabIndex) {
		// Overwrites the previous value with no range check, so any int, including negatives, is
		// kept.
		this.classListTabIndex = classListTabIndex;
	}



	/**
	 * When neither callback is registered, the DataCallBack is never invoked, so a caller waiting
	 * on it gets no result at all.
	 */
	public void getStduentIdByNet(DataCallBack callBack){
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.getStduentIdByNet(callBack);
		} else {
			mInstance.customCallBack.getStduentIdByNet(callBack);
		}

	}
	/**
	 * 获取当前可用班级id集
	 */
	public List<Integer> getValidClassId(){
		// Returns null rather than an empty list when uninitialized, so callers must check for
		// null before iterating.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return null;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.getValidClassId();
		} else {
			return mInstance.customCallBack.getValidClassId();
		}
	}

	/**
	 * 根据当前SKUID获取名字
	 */
	public String getSkuNameById(long skuId){
		// Falls back to an empty string; the play methods then treat the sku name as missing and
		// skip their flag checks.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return "";
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.getSkuNameById(skuId);
		} else {
			return mInstance.customCallBack.getSkuNameById(skuId);
		}

	}
	/**
	 *  是否有班级公告
	 */
	public boolean isSkuHasBJGG(long skuId){
		// Same home-first dispatch as the other forwards, with false when uninitialized.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isSkuHasBJGG(skuId);
		} else {
			return mInstance.customCallBack.isSkuHasBJGG(skuId);
		}
	}
	/**
	 * 518微信公众号
	 */
	public boolean isShow518WXGZH(){
		// Takes no sku id, so the answer depends only on the registered callback.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isShow518WXGZH();
		} else {
			return mInstance.customCallBack.isShow518WXGZH();
		}
	}
	/**
	 * SKU是否开通Zx
	 */
	public boolean isSkuHasZx(long skuId){
		// The play methods call this to decide whether flag 2048 is kept; uninitialized means
		// false, which removes that flag.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isSkuHasZx(skuId);
		} else {
			return mInstance.customCallBack.isSkuHasZx(skuId);
		}
	}
	/**
	 * 是否显示题库
	 */
	public boolean isShowExportQBank(){
		// Home callback first, then custom; false when neither is registered.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isShowExportQBank();
		} else {
			return mInstance.customCallBack.isShowExportQBank();
		}
	}

	/**
	 * 是否显示学习报告
	 */
	public boolean isShowLearnReport() {

		// Unlike the isSkuHas checks, the fallback here is true, so the report is shown when
		// nothing is registered.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return true;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isShowLearnReport();
		} else {
			return mInstance.customCallBack.isShowLearnReport();
		}
 
	}
	
	public boolean isSkuHasJF(long skuId){
		// Falls back to false when neither callback exists.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isSkuHasJF(skuId);
		} else {
			return mInstance.customCallBack.isSkuHasJF(skuId);
		}
	}

	public boolean isSkuHasBDC(long skuId){
		// Same home-first dispatch, with false as the fallback.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isSkuHasBDC(skuId);
		} else {
			return mInstance.customCallBack.isSkuHasBDC(skuId);
		}
	}
	
	/**
	 * 设置学习报告点赞提醒的缓存key（"learn_report_praise_"+用户id，开发环境加"_dev"），
	 * 未开启或未登录时传null
	 */
	public void setClassReportRankNotice(){
		// Both init methods call this only when report praise is enabled, so in that path a null
		// key is passed only when the user is logged out.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else{
			// Built before the enabled and login checks, so it is computed even when null is
			// passed instead; for example user id 123 in a dev environment gives
			// learn_report_praise_123_dev.
			String key ="learn_report_praise_"+ UserInfoHelper.getUserId();
			if(EnvHelper.isDevEnv()){
				key = key +"_dev" ;
			}
			if(mInstance.homeCallBack != null){
				// The enabled flag is read again here, so a direct call while praise is disabled
				// clears the key on the callback.
				if(CourseTrackHelper.isReportPraiseEnabled() && UserInfoHelper.isLogin()){
					mInstance.homeCallBack.setClassReportRankNotice(key);
				}else {
					mInstance.homeCallBack.setClassReportRankNotice(null);
				}
			}else {
				// Same key or null rule as the home branch, applied to the custom callback.
				if(CourseTrackHelper.isReportPraiseEnabled() && UserInfoHelper.isLogin()){
					mInstance.customCallBack.setClassReportRankNotice(key);
				}else {
					mInstance.customCallBack.setClassReportRankNotice(null);
				}
			}
		}
	}
	
	public boolean isSkuHasSP(long skuId){
		// Falls back to false when uninitialized.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isSkuHasSP(skuId);
		} else {
			return mInstance.customCallBack.isSkuHasSP(skuId);
		}
	}
	
	public boolean isSkuHasTK(long skuId){
		// Home-first dispatch with false as the fallback.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return false;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isSkuHasTK(skuId);
		} else {
			return mInstance.customCallBack.isSkuHasTK(skuId);
		}
	}

	/**
	 * 同步SKU信息
	 */
	public void syncSkuInfo(long skuId){
		// With neither callback registered nothing is synced; only the toast appears.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.syncSkuInfo(skuId);
		} else {
			mInstance.customCallBack. syncSkuInfo(skuId);
		}
	}

	/**
	 * Returns 0 when uninitialized, which callers cannot tell apart from a real menu id of 0.
	 */
	public long getMenuIdBySkuId(long skuId){
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return 0;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.getMenuIdBySkuId(skuId);
		} else {
			return mInstance.customCallBack. getMenuIdBySkuId(skuId);
		}
	}
	
	/**
	 * Takes an int sku id, unlike most sku methods here that take a long.
	 */
	public void resetTkSkuInfo(int skuId){
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.resetTkSkuInfo(skuId);
		} else {
			mInstance.customCallBack. resetTkSkuInfo(skuId);
		}
	}
	
	/**
	 * All three arguments are passed through unchanged to whichever callback is registered.
	 */
	public void resetTkSubjectData(int skuId ,String className ,int classID){
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.resetTkSubjectData(skuId, className, classID);
		} else {
			mInstance.customCallBack. resetTkSubjectData(skuId, className, classID);
		}
	}
	/**
	 * 微信公众号绑定
	 */
	public void jumpWxGZHBindAction(){
		// Forwards the bind action; nothing happens beyond the toast when uninitialized.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.jumpWxGZHBindAction();
		} else {
			mInstance.customCallBack.jumpWxGZHBindAction();
		}
	}


	/**
	 * 微信提醒
	 */
	public void jumpWxRemindAction() {
		// Home callback first, then custom; the toast when neither exists.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.jumpWxRemindAction();
		} else {
			mInstance.customCallBack. jumpWxRemindAction();
		}

	}

	/**
	 * 积分主页
	 */
	public void jumpIntegralHomeAction() {
		// Same dispatch order as the other jump actions.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.jumpIntegralHomeAction();
		} else {
			mInstance.customCallBack. jumpIntegralHomeAction();
		}

	}

	/**
	 * 跳转到题库作业页面
	 */
	public void jumpToQbankHome(long bean) {
		// The long argument is passed through as is to the callback's jumpToQbankHome.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.jumpToQbankHome(bean);
		} else {
			mInstance.customCallBack. jumpToQbankHome(bean);
		}
	}

	/**
	 * 跳转到录播列表
	 *
	 * @param skuId
	 */
	public void jumpToVideoList(long skuId) {
		// Forwards the sku id unchanged; home callback takes precedence.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.jumpToVideoList(skuId);
		} else {
			mInstance.customCallBack. jumpToVideoList(skuId);
		}
	}

	/**
	 * 处理自定义班级数据
	 */
	public List<ClassListBean> handleCustomClassList(List<ClassListBean> listBions) {
		// Returns null when uninitialized rather than echoing the input list back, so the caller's
		// list is then lost unless it kept its own reference.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return null;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.handleCustomClassList(listBions);
		} else {
			return mInstance.customCallBack. handleCustomClassList(listBions);
		}
	}

	/**
	 * 获取课程首页广告显示位置
	 */
	public int getCourseHomeAdPosition() {
		// Without a callback the course home ad slot falls back to position 19.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return 19;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.getCourseHomeAdPosition();
		} else {
			return mInstance.customCallBack. getCourseHomeAdPosition();
		}
	}

	public String getWxOpenID(){
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			// The fallback here is a fixed string literal rather than an empty string, so callers
			// get a non-empty value even when uninitialized.
			return  "YOUR_WECHAT_APP_ID";
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.getWxOpenID();
		} else {
			return mInstance.customCallBack. getWxOpenID();
		}
	}

	/**
	 * 首页处理广告跳转逻辑
	 *
	 * @param bannerEntity
	 */
	 public void handleClassAdJump(Context mContext, int logiType, BannerEntity bannerEntity, String link,
										 boolean isFree) {
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else {
			// The callbacks take two values, so index 0 and index 1 of the split result are read;
			// splitParams must return at least two entries or indexing throws.
			String[] paramers = CollectionUtils.splitParams(link, "");
			// The same split values and isFree flag go to whichever callback is registered, home
			// first.
			if(mInstance.homeCallBack != null){
				mInstance.homeCallBack.handleClassAdJump(mContext, logiType, bannerEntity, paramers[0], paramers[1],isFree);

			} else {
				mInstance.customCallBack.handleClassAdJump(mContext, logiType, bannerEntity, paramers[0], paramers[1],isFree);

			}
		}
	}

	/**
	 * 是否显示班级home page 的QBank入口  【默认true】
	 */
	public boolean isShowClassQBank(){
		// Defaults to true when nothing is registered, so the entry stays visible.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return true;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isShowClassQBank();
		} else {
			return mInstance.customCallBack.isShowClassQBank();
		}
	}

	/**
	 * 是否显示班级home page 的视频入口 【默认true】
	 */
	public boolean isShowClassVideo(){
		// Defaults to true when uninitialized, like the other entry visibility checks.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return true;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isShowClassVideo();
		} else {
			return mInstance.customCallBack.isShowClassVideo();
		}
	}

	/**
	 * 签到入口是否显示 【默认true】
	 */
	public boolean isShowClassCheck(){
		// True is returned when no callback exists, keeping the check-in entry shown.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return true;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isShowClassCheck();
		} else {
			return mInstance.customCallBack.isShowClassCheck();
		}
	}

	/**   协议是否显示 【默认true】*/
	public boolean isShowAgreement(){
		// The agreement is shown by default when neither callback is registered.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return true;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.isShowAgreement();
		} else {
			return mInstance.customCallBack.isShowAgreement();
		}
	}

	/**更新使用次卡信息
	 *
	 * @param entity
	 */
	public void updateUseByRollCardInfo(RollCardInfoEntity entity){
		// The entity is forwarded unchanged; nothing is stored on this singleton.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.updateUseByRollCardInfo(entity);
		} else {
			mInstance.customCallBack.updateUseByRollCardInfo(entity);
		}
	}

	/**
	 * 更新音频用户名
	 */
	public void updateUserName(String userName ){
		// Forwards the name; with no callback the update is dropped after the toast.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.updateUserName(userName);
		} else {
			mInstance.customCallBack.updateUserName(userName);
		}

	}

	/**设置音频数据源*/
	public void setAudioData(AudioAllBean audioData){
		// The audio data is held by the callback, not here, so getAudioData returns whatever that
		// callback keeps.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.setAudioData(audioData);
		} else {
			mInstance.customCallBack.setAudioData(audioData);
		}
	}

	public AudioAllBean getAudioData(){
		// Returns null when uninitialized; callers must handle a missing audio source.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return null;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.getAudioData();
		} else {
			return mInstance.customCallBack.getAudioData();
		}
	}

	/**
	 * 初始化音频播放器
	 */
	public void initAudioPlayer(){
		// Player setup is delegated entirely; this class holds no player state.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.initAudioPlayer();
		} else {
			mInstance.customCallBack.initAudioPlayer();
		}

	}

	/**
	 * 跳转音频详情
	 */
	public void jumpAudioPage(Context mContext){
		// The context is passed through to the callback, which opens the page.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
		}else if(mInstance.homeCallBack != null){
			mInstance.homeCallBack.jumpAudioPage(mContext);
		} else {
			mInstance.customCallBack.jumpAudioPage(mContext);
		}

	}

	/**
	 * 获取字体样式
	 */
	public Typeface getFontStyle(String preferences, String fontPath){
		// Returns null when uninitialized, so callers must fall back to a default typeface.
		if(mInstance.homeCallBack == null && mInstance.customCallBack== null){
			ToastHelper.show("请初始化！");
			return null;
		}else if(mInstance.homeCallBack != null){
			return mInstance.homeCallBack.getFontStyle(preferences, fontPath);
		} else {
			return mInstance.customCallBack.getFontStyle(preferences, fontPath);
		}
	}

	/*************************************缓存变量 begin************************************************************/
	/**获取当前App缓存的列表数据*/
	public List<ClassListBean> getClassLists(){
		// Reads through mInstance; null until setClassLists has been called since the last reset.
		return mInstance.classLists;
	}
	/**设置当前App缓存的列表数据*/
	public void setClassLists(List<ClassListBean> classLists){
		// Replaces the whole cached list reference; passing null clears it.
		mInstance.classLists = classLists;
	}
	//------------------------------------置顶 begin---------------------------------------------------------
	/**app内部缓存的置顶班级ids*/
	public List<Integer> getClassTopIds(){
		// May return null when neither init(AiClassHomeCallBack) nor setClassTopIds has run.
		return classTopIds;
	}
	/**设置置顶班级ids，同时存入缓存；传入null时置为空集合*/
	public void setClassTopIds(List<Integer> classTopIds){
		// The raw argument, including null, is written to the CourseTrackHelper cache before the
		// in-memory copy is swapped for an empty list, so the two may differ for null input.
		CourseTrackHelper.saveClassTopIds(classTopIds);
		if(classTopIds == null){
			this.classTopIds = new ArrayList<>();
		}else{
			this.classTopIds = classTopIds;
		}
	}
	//------------------------------------置顶 end-----------------------------------------------------------

	/**当前班级列表中是否有特殊课程*/
	public boolean isHasSepecialExit(){
		// Returns only what setHasSepecialExit last stored; false by default.
		return hasSepecialExit;
	}
	public void setHasSepecialExit(boolean hasSepecialExit){
		// Only stored here; no other method of this class reads it.
		this.hasSepecialExit =  hasSepecialExit;
	}

	public boolean isNeedrefreshCHService() {
		// Getter for the stored flag, false until set.
		return isNeedrefreshCHService;
	}
	public void setNeedrefreshCHService(boolean isNeedrefreshCHService) {
		// Overwrites the flag with no other side effect.
		this.isNeedrefreshCHService = isNeedrefreshCHService;
	}
	/*************************************缓存变量 end************************************************************/
	
	
	
	/*************************************对外调用 end************************************************************/
	 
	//==============================================================反射 begin==========================================
	/**
	 * 反射获取Fragment类名，找不到时使用默认的
	 */
	public static String getClassListFragment() {
		// Static, so it works before getInstance; a custom callback can supply its own fragment
		// class name.
		String clazzName = null;
		if(mInstance != null && mInstance.customCallBack != null){
			clazzName = mInstance.customCallBack.getClassListFragment();
		}
		// A null or empty name from the callback, or no callback at all, selects the built-in list
		// fragment.
		if(!CollectionUtils.hasText(clazzName)){//不让为空
			clazzName = "com.evdanix.ai_class.ui.home.ClassListNewFragment";
		}
		try {
			// Class.forName loads and initializes the class, proving it exists in this build
			// before the name is returned.
			Class.forName(clazzName);

		} catch (Throwable e) {
			// Any Throwable, not only ClassNotFoundException, switches to the fallback fragment,
			// which lives in this package.
			e.printStackTrace();
			Log.e("LG","反射fragment：path = "+clazzName+" --- " + e.getMessage());
			clazzName = "com.evdanix.ai_class.frame.AiDefClassListFragment";//用默认的
		}
		// Only the name is returned; the caller creates the fragment from it.
		return clazzName;

	}

	public static void getClassListByNet(MVPModelCallbacks<List<ClassListBean>> callBack){

		try {
			// The helper is resolved by name at run time, so this module builds without a
			// compile-time dependency on it.
			Class aiClassHelperClazz =  Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// getMethod finds only public methods and needs an exact MVPModelCallbacks parameter
			// type.
			Method m = aiClassHelperClazz.getMethod("getClassListByNet",MVPModelCallbacks.class);
			 // The Class object is passed as the receiver, which Java ignores for static methods;
			 // when the call fails only a log line is written and the callback is never invoked.
			 m.invoke(aiClassHelperClazz, callBack);
		} catch (Throwable e) {
			Log.e("AiClassFrameHelper--", "跳转AI班级首页反射失败");
		}
	
	}
 
	/**
	 * 上传录播记录
	 * @param videoRecording
	 */
	public static void updateRecord(List<VideoRecordingBean> videoRecording){
		try {
			// The target method takes a String, so the list crosses over as JSON text rather than
			// as typed objects.
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("updateRecord",String.class);
			// Gson serializes the whole list in one call; a null list becomes the text null.
			m.invoke(clazz, new Gson().toJson(videoRecording));
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射updateRecord失败:"+ e.getMessage());
		}
		
	}
	
	/**
	 * 跳转班级详情
	 * @param aiClassBean
	 */
	public static void jumpAiClassActivity(Context context,ClassListBean aiClassBean){
		try {
			// The bean is serialized first, so a Gson failure is caught by the same handler as a
			// lookup failure.
			String classDetailsStr = new Gson().toJson(aiClassBean);
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// getDeclaredMethod matches methods declared directly in that class, whatever their
			// access, but not inherited ones.
			Method m = clazz.getDeclaredMethod("jumpAiClassActivity",Context.class,String.class);
			m.invoke(clazz, context,classDetailsStr);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射jumpAiClassActivity失败:"+ e.getMessage());
		}
	
	}

	public static void jumpClassChangeActivity(Context context){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// Looked up with getDeclaredMethod, like jumpAiClassActivity, and called with the
			// context only.
			Method m = clazz.getDeclaredMethod("jumpClassChangeActivity",Context.class);
			 m.invoke(clazz, context);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射jumpClassChangeActivity失败:"+ e.getMessage());
		}
	
	}
	
	
	
	/**
	 * 根据当前班级id查出单个普通班级的实体
	 */
	public static ClassListBean findNormalClassById(int classId){
		try {
			// Same lookup pattern; the int parameter must match the primitive type exactly.
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("findNormalClassById",int.class);
			String classListBeanStr = (String) m.invoke(clazz, classId);
			// Gson returns null for a null string, so a missing class gives null without throwing.
			return new Gson().fromJson(classListBeanStr,ClassListBean.class);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射findNormalClassById失败:"+ e.getMessage());
		}
	
		// Reached only after a failure; callers must treat null as not found.
		return null;
	}
	
	/** 根据当前班级id查出单个班级的实体(包含特殊课和VIP)*/
	public static ClassListBean findClassById(int classId){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// Unlike findNormalClassById this searches the full list, including special and VIP
			// classes.
			Method m = clazz.getMethod("findClassById",int.class);
			String classListBeanStr =(String) m.invoke(clazz, classId);
			// The result comes back as JSON and is rebuilt into a new ClassListBean each call.
			return new Gson().fromJson(classListBeanStr,ClassListBean.class);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射findClassById失败:"+ e.getMessage());
		}
	
		return null;
	}
	
	
	/**获取当前App 普通班级列表数据*/
	public static List<ClassListBean> getClassListNormal(){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("getClassListNormal");
			// The anonymous TypeToken subclass keeps the List<ClassListBean> type, so Gson builds
			// ClassListBean elements instead of generic maps.
			String jsonString = (String) m.invoke(clazz);
			return new Gson().fromJson(jsonString,new TypeToken<List<ClassListBean>>(){}.getType());
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射getClassListNormal失败:"+ e.getMessage());
		}
	
		// Null means the reflective call failed; an empty JSON array gives an empty list instead.
		return null;
	}
	
	
	/**当前的classList包含所有的班级(普通班级/专项课/VIP班级)*/
	public static List<ClassListBean> getClassList(){
		try {
			// Same reflective pattern as getClassListNormal, calling getClassList instead.
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("getClassList");
			String jsonString = (String) m.invoke(clazz);
			// Each call deserializes a fresh list, so changes to the result do not affect the
			// helper's data.
			return new Gson().fromJson(jsonString,new TypeToken<List<ClassListBean>>(){}.getType());
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射getClassList失败:"+ e.getMessage());
		}
	
		return null;
	}
	
	
	/**发送班级列表结束事件*/
	public static void handleClassListFinishEvent(){
		// A new event object is posted on every call; subscribers decide what to do with it.
		BusHelper.post(new ClassListFinishEvent());
	}
	
	
	/**根据courseId播放ai课件视频*/
	public static void  playCourseVideoByCourseId(int courseId){
		// The course id is passed as an int to the public static target.
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("playCourseVideoByCourseId", int.class);
			m.invoke(clazz,courseId);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射playCourseVideoByCourseId失败:"+ e.getMessage());
		}
	}
	
	/**进入答案页面*/
	public static void toQueryResult(int classId,int courseId){
		// Two int parameters, class id then course id, in that order.
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("toQueryResult",int.class,int.class);
			m.invoke(clazz, classId,courseId);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射toQueryResult失败:"+ e.getMessage());
		}
	}
	
	/**同步录播记录*/
	public static void syncCourseRecord(){
		// No arguments; the helper decides which records to sync.
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("syncCourseRecord");
			m.invoke(clazz);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射syncCourseRecord失败:"+ e.getMessage());
		}
	}
	
	/** 处理录播返回的广播*/
	public static void handleCourseRecordReceiver(Intent intent){
		// The Intent is handed over unchanged for the helper to read.
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("handleCourseRecordReceiver",Intent.class);
			m.invoke(clazz, intent);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射handleCourseRecordReceiver失败:"+ e.getMessage());
		}
	}
	/**
	 * 反射创建NoticeClassEvent并发送，让AiClass去处理相应逻辑
	 */
	public static void handleCourseRefreshTip(){
		try {
			// The event class is found by name, and newInstance needs an accessible no-argument
			// constructor.
			Class clazz = Class.forName("com.evdanix.ai_class.ui.aiclass.other.NoticeClassEvent");
			// The posted object's type is known only at run time, so subscribers must listen for
			// that event class.
			BusHelper.post(clazz.newInstance());//找到该对象并通知去处理
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射初始化错误：handleCourseRefreshTip---"+ e.getMessage());
		}
	}
	
	/**处理模考直播转录播*/
	public static void handleMockToRecord(LivingParams livingParams) {
        try {
            // LivingParams crosses as an object here, not as JSON.
            Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
            Method m = clazz.getMethod("handleMockToRecord",LivingParams.class);
            m.invoke(clazz, livingParams);
         } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG","反射handleMockToRecord失败:"+ e.getMessage());
        }
    }
	
	/**取面试入口的Tag值*/
	public static int getInterviewTag(ClassListBean classListBean){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// The bean is serialized to JSON before the call, matching the String parameter.
			Method m = clazz.getMethod("getInterviewTag",String.class);
			// The cast unboxes the result; a null return throws NullPointerException, which is
			// caught, and 0 is returned.
			return (Integer) m.invoke(clazz, new Gson().toJson(classListBean));
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射getInterviewTag失败:"+ e.getMessage());
		}
		return 0;
		
	}
	
	
	/**
	 * 根据班级id，课节id，用户id查找播放记录
	 * @param classId
	 * @param logicId
	 * @param studentId
	 */
	public static VideoRecordingBean getVideoRecordById(int classId,long logicId,int studentId){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// Parameter types int, long, int must match the target's signature exactly, or
			// getMethod throws and null is returned.
			Method m = clazz.getMethod("getVideoRecordById",int.class,long.class,int.class);
			String recordingBeanStr = (String) m.invoke(clazz, classId,logicId,studentId);
			// Null JSON from the helper becomes a null record; callers check for that before
			// reading progress.
			return new Gson().fromJson(recordingBeanStr, VideoRecordingBean.class);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射getVideoRecordById失败:"+ e.getMessage());
		}
		return null;
	}
	
	
	/** 处理课程安排页上的时间提示*/
	public static TimeMangerEntity  handleCourseTimeTip(long endTiem){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("handleCourseTimeTip",long.class);
			// The entity is returned as an object, with no JSON step in between.
			return (TimeMangerEntity) m.invoke(clazz, endTiem);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射handleCourseTimeTip失败:"+ e.getMessage());
		}
		// Null means the lookup or call failed.
		return  null;
	}
	
	
	/**   保险直播  开始直播*/
	public static void jumpInsuranceVideoActivity(String liveid, String roomid) {
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// Two String parameters, live id then room id.
			Method m = clazz.getMethod("jumpInsuranceVideoActivity",String.class,String.class);
			m.invoke(clazz, liveid,roomid);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射jumpInsuranceVideoActivity失败:"+ e.getMessage());
		}
	}
	
	
	/**   跳到我的消息页*/
	public static void jumpMyNewsActivity() {
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("jumpMyNewsActivity");
			// Takes no arguments; failures are only logged.
			m.invoke(clazz);;
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射jumpMyNewsActivity失败:"+ e.getMessage());
		}
	}
	
	/**判断当前所有班级是否过期*/
	public static boolean isAllClassEnding(){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("isAllClassEnding");
			// A null result would fail unboxing and be caught, giving false.
			return (Boolean) m.invoke(clazz);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射isAllClassEnding失败:"+ e.getMessage());
		}
		return false;
	}
	
	public static void appLoginOut(){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			// The reflected method name is appLoginOut; the log text below names a different
			// method.
			Method m = clazz.getMethod("appLoginOut");
			 m.invoke(clazz);;
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射delAllClassListBean失败:"+ e.getMessage());
		}
		
	}
	
	
	//老师端相关
	/**进入督导首页或教学管理首页 */
	public static void jumpAiAdminActivity(){
		// Opens a page through IntentHelper by its numeric page id with no extras.
		IntentHelper.startPage(61560, null);
	}
	
	/**
	 * 1.删除记录
	 * @param playPath
	 * @param id
	 * @param classId
	 * @param skuId
	 * @param account
	 */
	public static  void delRecord(String playPath, int id, int classId, String skuId, String account) {

		try {
			// This and the next two methods target CourseWareRecordHelper rather than
			// AiClassHelper.
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.CourseWareRecordHelper");
			// skuId and account are Strings here, unlike the int and long sku ids used elsewhere.
			Method m = clazz.getMethod("delRecord",String.class , int.class , int.class , String.class ,String.class );
			m.invoke(clazz, playPath, id, classId, skuId, account);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射delRecord失败:"+ e.getMessage());
		}
	}


	/**
	 * 2.上传浏览记录
	 * @param classId
	 * @param recordInfo
	 */
	public static void uploadPdfRecord(int classId, CoursewareUploadEntity recordInfo, String skuId, String account) {

		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.CourseWareRecordHelper");
			// The reflected method is named uploadRecord, not uploadPdfRecord, and takes the
			// upload entity as an object.
			Method m = clazz.getMethod("uploadRecord",int.class , CoursewareUploadEntity.class , String.class , String.class );
			m.invoke(clazz, classId, recordInfo, skuId, account);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射uploadPdfRecord失败:"+ e.getMessage());
		}
	}

	/**
	 * 3.根据课节Id,用户id和班级id筛选当前需要的PDF信息
	 * @param classId
	 * @param logicId
	 * @param studentId
	 */
	public static CoursewareRecordBean getPdfRecordById(int classId, int logicId, int studentId) {
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.CourseWareRecordHelper");
			Method m = clazz.getMethod("getPdfRecordById",int.class , int.class , int.class );
			String jsonString = (String) m.invoke(clazz, classId, logicId, studentId);
			// A TypeToken of a non-generic type acts like passing CoursewareRecordBean.class.
			return  new Gson().fromJson(jsonString,new TypeToken<CoursewareRecordBean>(){}.getType());
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射getPdfRecordById失败:"+ e.getMessage());
		}

		return null;

	}


	/**
	 * 根据考点全称获取考点id集合[旧考点]
	 */
	public static ArrayList<Integer> getExamPointId_Old(String examPointsStr) {

		try {
			// The helper here is ClassListDataHelper.
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.ClassListDataHelper");
			Method m = clazz.getMethod("getExamPointId_Old", String.class);
		    // The unchecked cast trusts the target to return an ArrayList; null comes back when
		    // the call fails.
		    return (ArrayList<Integer>)m.invoke(clazz, examPointsStr);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射getExamPointId_Old失败:"+ e.getMessage());
		}
		return null;
	}


	public static boolean isVipSkuByClasses(int skuId){
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.ClassListDataHelper");
			// The reflected name is isVipSku; the cast unboxes the Boolean result, and a null
			// result is caught and gives false.
			Method m = clazz.getMethod("isVipSku", int.class );
		    return (boolean) m.invoke(clazz, skuId);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射isVipSkuByClasses失败:"+ e.getMessage());
		}
		return false ;
	}


	/**
	 * 客服相关
	 */
	public static void serviceByNet(Context context, int userId, long skuId,
									LoadingCallBack loadingCallBack,String nickName){
		try {
			// The customer service helper is found by name; all five parameter types must match
			// exactly.
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.SobotHelper");
			Method method = clazz.getMethod(
					"serviceByNet",
					Context.class,
					int.class,
					long.class,
					LoadingCallBack.class,
					String.class
					);
			 // Arguments are passed in the same order as the looked-up parameter types.
			 method.invoke(clazz,
					context,
					userId,
					skuId,
					loadingCallBack,
					nickName

			);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射serviceByNet失败:"+ e.getMessage());
		}
	}

	//跳转题库相关
	public static void toAnswerPage(int source, int state, String examPaperNo, String name, long time,
									int workId, int skuCode, HashMap<String, Object> emJsonObj,
									String groupId, long examGameEndTime, String userName,int workClass){

		 // The map keys do not follow the parameter names: examPaperNo goes under id, name under
		 // userPaperId, time under examId, workId under mockType, skuCode under classId, groupId
		 // under classifyId and userName under paperName, so callers must pass values by position.
		 HashMap<String, Object> map = new HashMap<>();
		map.put("source",source);

		map.put("state", state);

		map.put("id", examPaperNo);

		map.put("userPaperId", name);

		map.put("examId", time);

		map.put("mockType", workId);

		map.put("classId", skuCode);

		map.put("classInfo", emJsonObj);

		map.put("classifyId", groupId);

		map.put("examGameEndTime", examGameEndTime);

		map.put("paperName", userName);

		map.put("workClass", workClass);

		 // The whole map is handed to QbankTransferHelper, which opens the answer page.
		 QbankTransferHelper.toAnswerPage(map);

	}

	/**跳转公开课*/
	public static void jumpFreeCourseHomeActivity(ClassListBean classBean) {
		// putParcelable compiles only because ClassListBean is Parcelable; the bean travels under
		// the key classBean.
		Bundle bundle = new Bundle();
		bundle.putParcelable("classBean",classBean);
		// Page id 61555 is passed to IntentHelper as is.
		IntentHelper.startPage(61555, bundle);
	}

	/**跳转体系课*/
	public static void jumpSysCourseHomeActivity(ClassListBean classBean) {
		// Same bundle layout as the free course jump, sent to a different page id.
		Bundle bundle = new Bundle();
		bundle.putParcelable("classBean",classBean);
		IntentHelper.startPage(61554, bundle);
	}

	/**
	 * 生成班级tab提示数据，传入列表为空时使用普通班级列表；遇到非AI类型的班级即停止
	 */
	public static List<ClassTabTipBean> handleTabTipData(List<ClassListBean> classListBeans) {
		// A new list is returned even when no class qualifies, so callers never get null.
		List<ClassTabTipBean> list = new ArrayList<>(); // 最终结果集
		List<ClassListBean> listBeans = null ;
		if(CollectionUtils.isNotEmpty(classListBeans)){
			listBeans = classListBeans;
		}else{
			// The fallback goes through reflection and can itself return null when the lookup
			// fails.
			listBeans = getClassListNormal();
		}
		if( !CollectionUtils.isNotEmpty(listBeans)){
			return list;
		}
		for (ClassListBean bean : listBeans) {
			// Only the leading run of type 1 classes is scanned; with types 1, 1, 2, 1 the fourth
			// class is never checked.
			if(bean.getType() != 1){
				break;
			}
			// A class qualifies only with a course today whose status is 1 or 2; other statuses
			// are skipped but the loop continues.
			if(bean.isHasTodayCourse() && (bean.getTodayCourseStatus() == 2 || bean.getTodayCourseStatus() == 1)){
				ClassTabTipBean entity = new ClassTabTipBean();
                entity.setClassId(bean.getClassId());
				// The tip stays valid from today's course start time.
				entity.setValidityTime(bean.getTodayCourseStartTime());
				if(bean.getTodayCourseStatus() == 2){//1未上课2进行中
					entity.setTipContent("正在上课中");
				}else if(bean.getTodayCourseStatus() == 1){
					// Status 1 shows the start time formatted as HH:mm, for example 09:30.
					entity.setTipContent("今日 "+ DateUtils2.formatDate(bean.getTodayCourseStartTime(),"HH:mm")+" 有课");
				}
				// Tab 1 is the default; class course type 12 gives 3 and is checked first, so a
				// type 12 live course still gets 3, and any other live course gets 2.
				int tabIndex =1 ;
				if (bean.getClassCourseType() == 12) {
					tabIndex = 3;
				} else if (bean.getCourseType() == 1) {//直播课
					tabIndex = 2;
				}
				entity.setTabIndex(tabIndex);
				// Duplicate removal depends on how ClassTabTipBean defines equals.
				if(!list.contains(entity)){
					list.add(entity);
				}
			}
		}
		return list;
	}
 

	 public static void handleClassListReSetTabEvent() {
	 	// Posts a fresh event; listeners reset their tab from it.
	 	BusHelper.post(new TabIndexChangeEvent());
	 }


	/** 【首页】播放音频*/
	public static void playAudioCache(AudioCacheBean audioBean) {
		try {
			Class clazz = Class.forName("com.evdanix.ai_class.hepler.AiClassHelper");
			Method m = clazz.getMethod("playAudioCache",AudioCacheBean.class);
			m.invoke(clazz, audioBean);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("LG","反射playAudioCache失败:"+ e.getMessage());
		}
	}



	public static void playOciRecord(OpenClassesEntity openClassesEntity) {
		// Builds replay parameters for an open class and opens the replay player.
		LivingParams livingParams = new LivingParams();
		livingParams.isLogin = UserInfoHelper.isLogin();
		// setAction takes several flag values at once; later setAction calls add more.
		livingParams.setAction(4, 1024);

		// The id goes through a string and parseInt, so an id beyond the int range throws
		// NumberFormatException, whereas the cast on the next line would wrap.
		livingParams.classID = Integer.parseInt(openClassesEntity.getId()+"");
		livingParams.id = (int) openClassesEntity.getId();


		// The start and end times are copied from the entity as given.
		livingParams.startTime = openClassesEntity.getStartTime();
		livingParams.endTime = openClassesEntity.getEndTime();
		livingParams.title = openClassesEntity.getTitle();

		livingParams.courseId = openClassesEntity.getId();
		// Converted to a String by concatenation.
		livingParams.teacherId = openClassesEntity.getAuthorityUserId() + "";
		livingParams.paperId = openClassesEntity.getPaperId();
		livingParams.skuID = (int)openClassesEntity.getSkuId();
		// A zero or negative sku falls back to the app channel's sku.
		if(livingParams.skuID <= 0){
			livingParams.skuID = (int) AppChannelUtil.getSkuId(ContextHelper.getContext());
		}
		// Goes through the singleton; when uninitialized this shows the toast and returns an empty
		// name, which skips the flag block below.
		livingParams.skuName =  getInstance().getSkuNameById(livingParams.skuID);


		// Operator company 1 adds flag 64 and maps three ids; any other value adds 32 and uses the
		// record room id as the play URL.
		if (1 == openClassesEntity.getOperatorCompany()) {
			livingParams.setAction(64);
			livingParams.vodPlayUrl = openClassesEntity.getCcliveId();
			livingParams.vodccLiveId = openClassesEntity.getRecordRoomId();
			livingParams.vodccRecordId = openClassesEntity.getCcPlaybackId(); // 录播id
		} else {
			livingParams.setAction(32);
			livingParams.vodPlayUrl = openClassesEntity.getRecordRoomId(); //  roomId
			livingParams.vodPostChatID = openClassesEntity.getLiveId();
		}


		// User fields are left at their defaults for guests.
		if (UserInfoHelper.isLogin()) {
			livingParams.picUrl = UserInfoHelper.getPicUrl();
			livingParams.username = UserInfoHelper.getUserName();
			livingParams.userID = (int) UserInfoHelper.getUserId();
		}

		//导播台

		if(CollectionUtils.hasText(livingParams.skuName )){
			// 512 is added for a logged-in user on a VIP sku; otherwise 2048 is added only if the
			// sku has Zx, so the two are never both set here.
			if(livingParams.isLogin && AiClassFrameHelper.isVipSkuByClasses(livingParams.skuID)){
				livingParams.setAction(512);
			}
			if(!livingParams.containAction(512) && AiClassFrameHelper.getInstance().isSkuHasZx(livingParams.skuID)){
				livingParams.setAction(2048);
			}
		}

		// The teacher name is set last, just before the replay player opens.
		livingParams.teacherName = openClassesEntity.getTeacherName();
		// Replay goes through jumpLivingHuiFang, while the live methods use jumpLivingSDK.
		APPLivingVodHelper.jumpLivingHuiFang(livingParams);


	}

	public static void playOciLiving(OpenClassesEntity openClassesEntity) {
		// Same layout as playOciRecord but starts with flag 1 and opens the live player.
		LivingParams livingParams = new LivingParams();
		livingParams.isLogin = UserInfoHelper.isLogin();
		livingParams.setAction(1);

		// Operator company 1 uses the entity's cc live id; any other value uses its live id.
		if (1 == openClassesEntity.getOperatorCompany()) {
			livingParams.setAction(64);
			livingParams.liveId = openClassesEntity.getCcliveId();
		} else {
			livingParams.setAction(32);
			livingParams.liveId = openClassesEntity.getLiveId();
		}

		if (UserInfoHelper.isLogin()) {
			livingParams.picUrl = UserInfoHelper.getPicUrl();
			livingParams.username = UserInfoHelper.getUserName();
			livingParams.userID = (int) UserInfoHelper.getUserId();
			// The password is copied only for the live path, not for replay.
			livingParams.userPassWord = UserInfoHelper.getPassword();
		}

		// Same string round trip as playOciRecord, with the same overflow behaviour.
		livingParams.classID = Integer.parseInt(openClassesEntity.getId()+"");
		livingParams.title = openClassesEntity.getTitle();
		livingParams.id = (int) openClassesEntity.getId();
		livingParams.courseId = openClassesEntity.getId();

		livingParams.teacherName = openClassesEntity.getTeacherName();
		// The boolean is mapped to 1 or 0.
		livingParams.showRedpacket = openClassesEntity.getRedpackNotice() ? 1 : 0;
		livingParams.teacherId = openClassesEntity.getAuthorityUserId() + "";
		livingParams.paperId = openClassesEntity.getPaperId();
		// The same sku fallback rule as the replay path.
		livingParams.skuID = (int)openClassesEntity.getSkuId();
		if(livingParams.skuID <= 0){
			livingParams.skuID = (int) AppChannelUtil.getSkuId(ContextHelper.getContext());
		}
		livingParams.skuName = getInstance().getSkuNameById(livingParams.skuID);

		/*导播台*/
		if(CollectionUtils.hasText(livingParams.skuName)){
			// Same rule as the replay path: VIP gives 512, otherwise Zx gives 2048.
			if(livingParams.isLogin && AiClassFrameHelper.isVipSkuByClasses(livingParams.skuID)){
				livingParams.setAction(512);
			}
			if(!livingParams.containAction(512) && AiClassFrameHelper.getInstance().isSkuHasZx(livingParams.skuID)){
				livingParams.setAction(2048);
 			}
		}

		// Opens the live player with the assembled parameters.
		APPLivingVodHelper.jumpLivingSDK(livingParams);

	}

	public static void playMockLiving(String startTime, String endTime, int classId, long courseId, int cc, String ccLiveId, String playPass, String liveId, String title, int teacherId, String teacherName, String liveRoomSignature, int talkType, boolean isSpecial, int showRedpacket, int skuId) {

		// Builds live parameters for a mock exam session from plain arguments rather than an
		// entity.
		LivingParams livingParams = new LivingParams();

		// A positive class id selects one flag set and zero or negative selects another; both
		// share 1024, 8192 and 32768.
		if (classId > 0) { // 普通高频课、体系课
			livingParams.setAction(65536, 2, 1024, 8192, 32768);
		} else {
			livingParams.setAction(262144, 524288, 1024, 8192, 32768);
		}
		// The special flag is added on top of either set.
		if (isSpecial) {
			livingParams.setAction(2097152);
		}

		// cc 1 uses the cc live id and play password; any other value uses liveId and leaves
		// play_pass unset.
		if (1 == cc) {
			livingParams.setAction(64);
			livingParams.liveId = ccLiveId;
			livingParams.play_pass = playPass;
		} else {
			livingParams.setAction(32);
			livingParams.liveId = liveId;
		}


		// Start and end times are copied as strings without parsing.
		livingParams.startTime = startTime;
		livingParams.endTime = endTime;
		livingParams.courseId = courseId;
		livingParams.id = (int) courseId;
		livingParams.title = title;
		// The title doubles as the class name.
		livingParams.className = title;
		livingParams.showRedpacket = showRedpacket;
		livingParams.skuID = skuId;

		if(livingParams.skuID <= 0){
			livingParams.skuID = (int) AppChannelUtil.getSkuId(ContextHelper.getContext());
		}
		// Fetched after the sku fallback, so it names the sku actually used.
		livingParams.skuName = getInstance().getSkuNameById(livingParams.skuID);



		// Nickname is preferred and the user name is used when the nickname is empty.
		if (UserInfoHelper.isLogin()) {
			livingParams.picUrl = UserInfoHelper.getPicUrl();
			livingParams.username = CollectionUtils.hasText(UserInfoHelper.getNickName()) ? UserInfoHelper.getNickName() : UserInfoHelper.getUserName();
			livingParams.userID = (int) UserInfoHelper.getUserId();
			livingParams.studentId = (int) UserInfoHelper.getStudentId();
			livingParams.isLogin = true;
		} else {
			livingParams.isLogin = false;
		}

		// Looked up even for non-positive ids; the result is then used only by setLivingZx.
		ClassListBean bean  = AiClassFrameHelper.findClassById(classId);

		// Class-specific ids are copied only for a positive class id, and only when the lookup
		// found the class.
		if (classId > 0) {
			livingParams.classID = classId;
			livingParams.defaultClassId = classId;

			if(bean != null){
				livingParams.courseKind = bean.getClassCourseType();
				livingParams.classStudentId = bean.getClassStudentId();
				livingParams.orderId = bean.getOrderId()+"";
				livingParams.classScheduleId = bean.getClassScheduleId();
				livingParams.classTypeId = bean.getClassTypeId();
				livingParams.classNo = bean.getClassNo();
			}

		} else {
			// Non-positive class ids are normalised to -1.
			livingParams.classID = -1;
			livingParams.defaultClassId = -1;
		}

		// The caller's talkType is kept only when there is no real class and no normal class
		// shares the sku; for example class -1, sku 5 and a normal class with sku 5 gives 1.
		if (classId <= 0 && !hasClassBySku((long) livingParams.skuID)) {     //classId =-1 ：且 用户的普通班都没有此直播课的sku
			livingParams.talkType = talkType;
		} else {
			livingParams.talkType =  1;
		}


		// Converted to a String by concatenation.
		livingParams.teacherId = teacherId + "";
		livingParams.teacherName = teacherName;
		livingParams.liveRoomSignature = liveRoomSignature;

		//导播台
		setLivingZx(livingParams,bean,skuId);

		// setLivingZx has already settled the 512 and 2048 flags when the live player opens.
		APPLivingVodHelper.jumpLivingSDK(livingParams);
	}


	public static void playMockRecord(String startTime, String endTime, int classId, long courseId, int cc ,String vodPlayUrl, String vodccRecordId, String vodccLiveId, String playPass, String vodPostChatID, String title, int teacherId, String teacherName, String liveRoomSignature, boolean isSpecial, int skuId) {

		// Builds replay parameters for a mock exam session from plain arguments.
		LivingParams livingParams = new LivingParams();

		// Positive class ids get one flag set and others a different one; 1024, 8192 and 32768 are
		// shared.
		if (classId > 0) { // 普通高频课、体系课
			livingParams.setAction(65536, 16, 1024, 8192, 32768);
		} else {
			livingParams.setAction(262144, 1048576, 1024, 8192, 32768);
		}

		// The special flag is added to either set.
		if (isSpecial) {
			livingParams.setAction(2097152);

		}
		// cc 1 maps all three ids and the play password; any other value ignores the vodPlayUrl
		// argument and uses vodccRecordId as the play URL.
		if (1 == cc) {
			livingParams.setAction(64);
			livingParams.vodPlayUrl = vodPlayUrl;
			livingParams.vodccRecordId = vodccRecordId;
			livingParams.vodccLiveId = vodccLiveId;
			livingParams.play_pass= playPass; //录播密码
		} else {
			livingParams.setAction(32);
			livingParams.vodPlayUrl = vodccRecordId;
			livingParams.vodPostChatID = vodPostChatID;
		}


        // Times, ids and titles are copied as given; the course id is also cast to int for id.
        livingParams.startTime = startTime;
        livingParams.endTime = endTime;
        livingParams.courseId = courseId;
        livingParams.id = (int) courseId;
        livingParams.title = title;
        livingParams.className = title;
        livingParams.skuID = skuId;
        // Non-positive sku ids fall back to the channel sku.
        if(livingParams.skuID <= 0){
			livingParams.skuID = (int) AppChannelUtil.getSkuId(ContextHelper.getContext());
		}
		livingParams.skuName =  getInstance().getSkuNameById(livingParams.skuID);


	// Nickname is preferred over the user name when present.
	if (UserInfoHelper.isLogin()) {
			livingParams.picUrl = UserInfoHelper.getPicUrl();
			livingParams.username = CollectionUtils.hasText(UserInfoHelper.getNickName()) ? UserInfoHelper.getNickName() : UserInfoHelper.getUserName();
			livingParams.userID = (int) UserInfoHelper.getUserId();
			livingParams.studentId = (int) UserInfoHelper.getStudentId();
			livingParams.isLogin = true;
		} else {
			livingParams.isLogin = false;
		}

		// Looked up for any class id; non-positive ids skip the class fields below.
		ClassListBean bean  = AiClassFrameHelper.findClassById(classId);
		if (classId > 0) {
			livingParams.classID = classId;
			livingParams.defaultClassId = classId;

			if(bean != null){
				livingParams.courseKind = bean.getClassCourseType();
				livingParams.classStudentId = bean.getClassStudentId();
				livingParams.orderId = bean.getOrderId()+"";
				livingParams.classScheduleId = bean.getClassScheduleId();
				livingParams.classTypeId = bean.getClassTypeId();
				livingParams.classNo = bean.getClassNo();

				// Needs classID, courseId and studentId already set above; it runs only for a
				// positive class id that was found.
				VideoRecordingBean record = AiClassFrameHelper.getVideoRecordById(livingParams.classID, livingParams.courseId, livingParams.studentId);
				if (record != null) {// 必须在上面赋值后
					livingParams.lastProgress = record.getProgress();
					livingParams.lastMaxProgress = record.getMaxProgress();
					livingParams.lastVideoLength = record.getVideoLength();
				}
			}

		} else {
			// Non-positive class ids are normalised to -1.
			livingParams.classID = -1;
			livingParams.defaultClassId = -1;
		}
        // Teacher and signature fields are set last, before the flags.
        livingParams.teacherId = teacherId + "";
        livingParams.teacherName = teacherName;
        livingParams.liveRoomSignature = liveRoomSignature;

		//导播台
		setLivingZx(livingParams,bean,skuId);



		// Opens the replay player after setLivingZx has run.
		APPLivingVodHelper.jumpLivingHuiFang(livingParams);
	}


	/**
	 * 录播课程内容跳转入口
	 *
	 * @param classScopeLearn        true = 班级学习空间进来，classID使用logicClassId
	 * @param logicClassId           当前班级/逻辑班级
	 * @param defaultClass           默认班级id
	 * @param id                     课程的id
	 * @param name                   班级名称
	 * @param courseTitle            章节标题
	 * @param preferredClassName     课程标题
	 * @param startTime              开课时间
	 * @param stopTime               关课时间
	 * @param classifyId             班号ID(Group)
	 * @param isSpecial              分组开关
	 * @param cc                     视频供应商  1 CC
	 * @param isOffline              是否播放离线文件
	 * @param filePath               离线文件路径
	 * @param extraInfoBean          课节额外信息
	 * @param skuId
	 */
	public static void playCourseRecord(boolean classScopeLearn, int logicClassId, int defaultClass, int id,
			String name, String courseTitle, String preferredClassName, String startTime, String stopTime, String classifyId, boolean isSpecial,
			int cc, boolean isOffline, String filePath, CourseExtraInfoBean extraInfoBean , int skuId) {
		// Builds recorded-course parameters and opens the replay player.
		LivingParams livingParams = new LivingParams();

		// Looked up by defaultClass even when classScopeLearn makes classID the logic class.
		ClassListBean bean  = AiClassFrameHelper.findClassById(defaultClass);

		// 1024 is set for every recorded course before the branches add more.
		livingParams.setAction(1024);

		// In learning-space mode the logic class id is used with flag 8 and no group is set.
		if (classScopeLearn) {
			livingParams.classID = logicClassId;
			livingParams.setAction(8);
		} else {
			livingParams.classID = defaultClass;
			// A group is set only when classifyId has text; otherwise the group switch is forced
			// off whatever isSpecial says.
			if(CollectionUtils.hasText(classifyId)){
				livingParams.groupId = classifyId;
				livingParams.groupSwitch = isSpecial;
			}else{
				livingParams.groupSwitch = false;
			}

		}
		// defaultClassId is set from defaultClass in both modes.
		livingParams.defaultClassId = defaultClass;
		livingParams.className = name;
		livingParams.courseId = id;
		livingParams.id =  id;
		// A passed start time wins; an empty one falls back to the extra info, and stays unset
		// when that is null too.
		if(CollectionUtils.hasText(startTime)){  // 有传值直接使用，否则取额外信息
			livingParams.startTime = startTime;
		}else if(extraInfoBean != null){
			livingParams.startTime = extraInfoBean.getStartTime();  // 开课日期
		}
		// Same fallback rule for the end time.
		if(CollectionUtils.hasText(stopTime)){  // 有传值直接使用，否则取额外信息
			livingParams.endTime = stopTime;
		}else if(extraInfoBean != null){
			livingParams.endTime = extraInfoBean.getEndTime();   // 关闭日期
		}
		// The course title becomes the chapter name, and the preferred class name fills both
		// courseName and title.
		livingParams.chapterName = courseTitle;
		livingParams.courseName = preferredClassName;
		livingParams.title = preferredClassName;

        // The sku falls back to the channel sku when zero or negative.
        livingParams.skuID = skuId;
        if(livingParams.skuID <= 0){
			livingParams.skuID = (int) AppChannelUtil.getSkuId(ContextHelper.getContext());
		}
		livingParams.skuName = getInstance().getSkuNameById(livingParams.skuID);

		// Four cases: cc 1 offline adds 256, cc 1 online adds 64 and 16, other offline adds 128,
		// other online adds 32 and 16.
		if (1 == cc) {
			if (isOffline) {
				livingParams.setAction(256);
				livingParams.filePath = filePath;
			} else {
				livingParams.setAction(64, 16);
			}
			// cc 1 maps the room id to the play URL and keeps the cc live id and video id
			// separately.
			if(extraInfoBean != null){
				livingParams.vodPlayUrl = extraInfoBean.getLiveRoomId();
				livingParams.vodccLiveId = extraInfoBean.getCcLiveId();
				livingParams.vodccRecordId = extraInfoBean.getVideoId(); // 录播id
			}
		} else {
			if (isOffline) {
				livingParams.setAction(128);
				livingParams.filePath = filePath;
			} else {
				livingParams.setAction(32, 16);
			}
			// For other vendors the video id becomes the play URL and the room id the chat id.
			if(extraInfoBean != null){
				livingParams.vodPlayUrl = extraInfoBean.getVideoId(); // 录播id
				livingParams.vodPostChatID = extraInfoBean.getLiveRoomId();  // livingRoomId
			}
		}
		// Nickname is preferred over the user name.
		if (UserInfoHelper.isLogin()) {
			livingParams.picUrl = UserInfoHelper.getPicUrl();
			livingParams.username = CollectionUtils.hasText(UserInfoHelper.getNickName()) ? UserInfoHelper.getNickName() : UserInfoHelper.getUserName();
			livingParams.userID = (int) UserInfoHelper.getUserId();
			livingParams.studentId = (int) UserInfoHelper.getStudentId();
			livingParams.isLogin = true;
		} else {
			livingParams.isLogin = false;
		}
		// Class ids come from the looked-up bean; without it they stay at their defaults.
		if (bean != null) {
			livingParams.courseKind = bean.getClassCourseType();
			livingParams.classStudentId = bean.getClassStudentId(); // 班级当前身份id
			livingParams.classScheduleId = bean.getClassScheduleId(); // 班级信息id
			livingParams.classTypeId = bean.getClassTypeId();   // 班级类型id

			livingParams.classNo = bean.getClassNo();    // AI 班号

			// An empty passed name falls back to the class type title.
			if (!CollectionUtils.hasText(livingParams.className)) { // 没有班级名称时使用班级类型标题
				livingParams.className = bean.getClassTypeTitle();
			}

		}
		//读取本地播放记录
		VideoRecordingBean record = AiClassFrameHelper.getVideoRecordById(livingParams.classID, livingParams.courseId, livingParams.studentId);
		// Relies on classID, courseId and studentId set above; a guest keeps the default
		// studentId.
		if (record != null) {// 必须在上面赋值后
			livingParams.lastProgress = record.getProgress();
			livingParams.lastMaxProgress = record.getMaxProgress();
			livingParams.lastVideoLength = record.getVideoLength();
		}

		// Teacher, schedule and AI fields are copied only when extra info was supplied.
		if(extraInfoBean != null){
			livingParams.teacherName =  extraInfoBean.getTeacherName();
			livingParams.teacherId = extraInfoBean.getAuthorityUserId()+"";
			livingParams.liveRoomSignature = extraInfoBean.getLiveRoomSignature();

			livingParams.scheduleUuid = extraInfoBean.getScheduleUuid();
			livingParams.scheduleLectureUuid = extraInfoBean.getScheduleLectureUuid();

			// A base schedule id other than -1 or 0 marks a standard class; for example 57 gives
			// 1, while -1 or 0 gives 2.
			if (extraInfoBean.getBaseScheduleId() != -1 && extraInfoBean.getBaseScheduleId() != 0) {
				livingParams.isStandardClass = 1;
			} else {
				livingParams.isStandardClass = 2;
			}
			livingParams.orderId =  extraInfoBean.getOrderId();

			// Returns null when the reflective call fails, which leaves pointOfAI unset.
			ArrayList<Integer> examPointIds = AiClassFrameHelper.getExamPointId_Old(extraInfoBean.getExamPoints());
			if (examPointIds != null) {
				// List.toString gives [3, 7]; removing spaces leaves [3,7].
				livingParams.pointOfAI = examPointIds.toString().replaceAll(" ", "");
			}
			livingParams.step = extraInfoBean.getDataTransmissionDuration();
			livingParams.transNum = extraInfoBean.getTransNum(); // 音频位置
			// Only an ai value of 1 counts as 1; every other value gives 2.
			if (extraInfoBean.ai == 1) {
				livingParams.courseOfAI = 1; // 高频课
			} else {
				livingParams.courseOfAI = 2; // 体系课
			}

			// Base schedule ids are copied whether or not the class counts as standard.
			livingParams.baseScheduleId = extraInfoBean.getBaseScheduleId();
			livingParams.baseScheduleChapterId = extraInfoBean.getBaseScheduleChapterId();
			livingParams.baseScheduleLectureId = extraInfoBean.getBaseScheduleLectureId();

			livingParams.scheduleId = extraInfoBean.getScheduleId();
			livingParams.scheduleChapterId = extraInfoBean.getScheduleChapterId();
		}



		//导播台
		setLivingZx(livingParams,bean,skuId);

		// Opens the replay player.
		APPLivingVodHelper.jumpLivingHuiFang(livingParams);
	}


	public static void playCourseLiving(boolean classScopeLearn, int logicClassId, int defaultClass, int id,  String name,
			String courseTitle, String preferredClassName, String startTime, String stopTime, String classifyId,
			boolean isSpecial, int showRedpacket,

			int cc, CourseExtraInfoBean extraInfoBean, int skuId) {
		// Builds course live parameters and opens the live player.
		LivingParams livingParams = new LivingParams();

		// Found by defaultClass, as in playCourseRecord.
		ClassListBean bean  = AiClassFrameHelper.findClassById(defaultClass);

		// 2 and 1024 are set for every course live session.
		livingParams.setAction(2, 1024);

		// Learning-space mode uses the logic class id with flag 8 and sets no group.
		if (classScopeLearn) {
			livingParams.classID = logicClassId;
			livingParams.setAction(8);
		} else {
			livingParams.classID = defaultClass;
			// A group is set only when classifyId has text; otherwise the switch is forced off.
			if(CollectionUtils.hasText(classifyId)){
				livingParams.groupId = classifyId;
				livingParams.groupSwitch = isSpecial;
			}else{
				livingParams.groupSwitch = false;
			}
		}
		// defaultClassId is set from defaultClass in both modes.
		livingParams.defaultClassId = defaultClass;

		livingParams.className = name;

		livingParams.courseId = id;
		// The red packet value is passed through as given.
		livingParams.showRedpacket = showRedpacket;
		livingParams.id =  id;
		// A passed start time wins, and extra info is the fallback.
		if(CollectionUtils.hasText(startTime)){  // 有传值直接使用，否则取额外信息
			livingParams.startTime = startTime;
		}else if(extraInfoBean != null){{

			livingParams.startTime = extraInfoBean.getStartTime();   // 开课日期
		}}

		// Same fallback rule for the end time.
		if(CollectionUtils.hasText(stopTime)){  // 有传值直接使用，否则取额外信息
			livingParams.endTime = stopTime;
		}else if(extraInfoBean != null){
			livingParams.endTime = extraInfoBean.getEndTime();  // 关闭日期
		}

		// Chapter and course naming match the recorded path.
		livingParams.chapterName = courseTitle;
		livingParams.courseName = preferredClassName;
		livingParams.title = preferredClassName;
		// Falls back to the channel sku when zero or negative.
		livingParams.skuID = skuId;
		if(livingParams.skuID <= 0){
			livingParams.skuID = (int) AppChannelUtil.getSkuId(ContextHelper.getContext());
		}
		livingParams.skuName = getInstance().getSkuNameById(livingParams.skuID);


		// cc 1 adds 64 and any other value adds 32; there is no offline case for live.
		if (1 == cc) {
			livingParams.setAction(64);
		} else {
			livingParams.setAction(32);
		}

		// The live id comes only from extra info and stays unset without it.
		if(extraInfoBean != null){
			livingParams.liveId = extraInfoBean.getLiveRoomId();
		}

		// The password is copied only for logged-in users, as in the open class live path.
		if (UserInfoHelper.isLogin()) {
			livingParams.picUrl = UserInfoHelper.getPicUrl();
			livingParams.username = CollectionUtils.hasText(UserInfoHelper.getNickName()) ? UserInfoHelper.getNickName() : UserInfoHelper.getUserName();
			livingParams.userID = (int) UserInfoHelper.getUserId();
			livingParams.studentId = (int) UserInfoHelper.getStudentId();

			livingParams.userPassWord = UserInfoHelper.getPassword();

			livingParams.isLogin = true;
		} else {
			livingParams.isLogin = false;
		}
		// Class ids come from the bean when found.
		if (bean != null) {
			livingParams.courseKind = bean.getClassCourseType();
			livingParams.classStudentId = bean.getClassStudentId(); // 班级当前身份id
			livingParams.classScheduleId = bean.getClassScheduleId(); // 班级信息id
			livingParams.classTypeId = bean.getClassTypeId();   // 班级类型id

			livingParams.classNo = bean.getClassNo();    // AI 班号

			if (!CollectionUtils.hasText(livingParams.className)) { // 没有班级名称时使用班级类型标题
				livingParams.className = bean.getClassTypeTitle();
			}
		}

		//读取本地播放记录
		VideoRecordingBean record = AiClassFrameHelper.getVideoRecordById(livingParams.classID, livingParams.courseId, livingParams.studentId);
		// Relies on the class, course and student ids set above.
		if (record != null) {// 必须在上面赋值后
			livingParams.lastProgress = record.getProgress();
			livingParams.lastMaxProgress = record.getMaxProgress();
			livingParams.lastVideoLength = record.getVideoLength();
		}

		// The same extra info mapping as playCourseRecord.
		if(extraInfoBean != null){
			livingParams.teacherName = extraInfoBean.getTeacherName();
			livingParams.teacherId = extraInfoBean.getAuthorityUserId()+"";
			livingParams.liveRoomSignature = extraInfoBean.getLiveRoomSignature();

			livingParams.scheduleUuid = extraInfoBean.getScheduleUuid();
			livingParams.scheduleLectureUuid = extraInfoBean.getScheduleLectureUuid();

			// Any base schedule id other than -1 or 0 marks a standard class.
			if (extraInfoBean.getBaseScheduleId() != -1 && extraInfoBean.getBaseScheduleId() != 0) {
				livingParams.isStandardClass = 1;
			} else {
				livingParams.isStandardClass = 2;
			}
			livingParams.orderId =  extraInfoBean.getOrderId();

			// Null from the reflective call leaves pointOfAI unset.
			ArrayList<Integer> examPointIds = AiClassFrameHelper.getExamPointId_Old(extraInfoBean.getExamPoints());
			if (examPointIds != null) {
				livingParams.pointOfAI = examPointIds.toString().replaceAll(" ", "");
			}
			livingParams.step = extraInfoBean.getDataTransmissionDuration();
			livingParams.transNum = extraInfoBean.getTransNum(); // 音频位置
			// Only ai equal to 1 gives 1.
			if (extraInfoBean.ai == 1) {
				livingParams.courseOfAI = 1; // 高频课
			} else {
				livingParams.courseOfAI = 2; // 体系课
			}

			livingParams.baseScheduleId = extraInfoBean.getBaseScheduleId();
			livingParams.baseScheduleChapterId = extraInfoBean.getBaseScheduleChapterId();
			livingParams.baseScheduleLectureId = extraInfoBean.getBaseScheduleLectureId();

			livingParams.scheduleId = extraInfoBean.getScheduleId();
			livingParams.scheduleChapterId = extraInfoBean.getScheduleChapterId();
		}



		//导播台
		setLivingZx(livingParams,bean,skuId);

		// Opens the live player after setLivingZx.
		APPLivingVodHelper.jumpLivingSDK(livingParams);
	}



	/**
	 * 导播台
	 * @param livingParams
	 * @param bean
	 * @param skuId
	 */
    private  static void setLivingZx(LivingParams livingParams,ClassListBean bean,int skuId){
		// Later steps override earlier ones: login and VIP choose between 512 and 2048, the
		// class's course type can add 16384 or force 512, and a sku without Zx finally drops 2048;
		// for example a guest, a type 0 class and no Zx leave only 512.
		if(UserInfoHelper.isLogin()){
			if(AiClassFrameHelper.isVipSkuByClasses(livingParams.skuID)){
				livingParams.setAction(512);
				livingParams.clearAction(2048);
			}else{
				livingParams.setAction(2048);
				livingParams.clearAction(512);
			}
		}else {
			livingParams.setAction(2048);
			livingParams.clearAction(512);
		}
		// Without a class bean only the login and sku checks decide the flags.
		if(bean != null){
			if(bean.getCourseType() ==1){   //直播课
            	livingParams.setAction(16384);

			}else if(bean.getCourseType() ==0){
				// Course type 0 forces 512 and clears 2048 even for a guest or a non-VIP sku.
				livingParams.setAction(512);
				livingParams.clearAction(2048);
			}
		}
		// This last check runs after the others, so 2048 survives only for a sku that has Zx.
		if(!getInstance().isSkuHasZx(livingParams.skuID)){
			livingParams.clearAction(2048);
		}
	}


	/**
	 * 获取当前课节的额外信息
	 * @param scheduleId
	 * @param classId
	 * @param type
	 * @param serviceCallback
	 */
    public static void getCourseExtraInfo(int scheduleId, int classId, int type, MVPModelCallbacks<CourseExtraInfoBean> serviceCallback) {
		// The request goes out through the AiFrameApi service, runs on the schedulers set by
		// RxSchedulers.compose, and its result reaches serviceCallback through one of three
		// overrides.
		ServiceGenerator.getService(AiFrameApi.class).getCourseExtraInfo(scheduleId, classId, type)
				.compose(RxSchedulers.<BaseModel<CourseExtraInfoBean>>compose())
				.subscribe(new BaseObserver<CourseExtraInfoBean>() {

					// The unwrapped bean is passed straight to the caller.
					@Override
					protected void onSuccess(CourseExtraInfoBean classListBean) {
						serviceCallback.onSuccess(classListBean);
					}

					@Override
					protected void onException(BaseModel<CourseExtraInfoBean> responseThrowable) {
						// The base handling runs first, then the caller is told.
						super.onException(responseThrowable);
						serviceCallback.onException(responseThrowable);
					}

					@Override
					public void onError(Throwable e) {
						// As with onException, super runs before the caller's onError.
						super.onError(e);
						serviceCallback.onError(e);
					}
				});
	}

	/**
	 * Checks only normal classes, fetched through reflection on each call.
	 */
	public static boolean hasClassBySku(long skuid){
		boolean result = false;
		List<ClassListBean> classList = getClassListNormal();//只有普通类型班级。
		// A null or empty list, including one from a failed reflective call, leaves the result
		// false.
		if(CollectionUtils.isNotEmpty(classList)){
			for (ClassListBean bean : classList) {
				// Returns on the first class whose sku matches, without scanning the rest.
				if(bean.getSkuId() == skuid){
					return true;
				}
			}
		}
		// Reached only when no normal class has the given sku.
		return result;
	}

	//==============================================================反射 end==========================================
}
