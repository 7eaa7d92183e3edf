/*
 * Sends Umeng analytics events through MobclickAgent.onEvent, each under a fixed event id and
 * using the context from ContextHelper, either with a string label or with a map of string
 * attributes. Where a caller may omit a value, resolveSku and resolveUser fill it in: the sku
 * falls back to the channel's SKU id, and the user falls back to "VIP" or "免费" based on login and
 * VIP state. The class keeps no state. The short methods near the end only forward to earlier
 * ones, so they report under the same event ids as their targets.
 */
package com.evdanix.tool_core.helper;

import android.text.TextUtils;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.user.UserInfoHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：事件追踪Helper，可以直接调相应的方法。
 */
public class EventTracker {
	
	/**
	 * 即时统计广告
	 * @param position 广告位置
	 * @param sku 为空时取当前工程的sku
	 */
	public static void trackAd(String position,String sku){
		// Sends three attributes: the position, the resolved sku, and a combined "position@sku"
		// key that keeps the pair in one attribute; e.g. position "home" with an empty sku and an
		// SKU id of 12 gives sku "12" and combined "home@12".
		Map<String, String> map=new HashMap<>();
		map.put("v4_0_ad_position",position);
		// Resolving before the puts matters because the combined key on the next lines must use
		// the filled-in sku, not the empty one.
		sku=resolveSku(sku);
		map.put("v4_0_ad_sku",sku);
		map.put("v4_0_ad_position_sku",position+"@"+sku);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_ad",map);
	}
	
	/**
	 * 统计重建成功弹窗的点击关闭
	 */
	public static void trackRebuildSuccessDialogClose(){
		Map<String, String> map=new HashMap<>();
		// The attribute value is fixed text, so each call counts one close under this key.
		map.put("v4_0_rebuild_success_dialog_close","关闭");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_rebuild_success_dialog",map);
	}
	
	/**
	 * 即时统计视频页微信公众号个数
	 */
	public static void trackVideoWxgzhCount(){
		// Uses the onEvent overload that takes a single label string instead of an attribute map.
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_video_wxgzh_count","微信公众号个数");
	}
	
	/**
	 * 即时统计保过顾问签署成功事件
	 */
	public static void trackSurePassDealSuccess(){
		Map<String, String> map=new HashMap<>();
		// Shares the event id "v4_0_sure_pass_deal" with trackSurePassDealClick; only the
		// attribute key tells success apart from click.
		map.put("v4_0_sure_pass_deal_success","签署成功");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_sure_pass_deal",map);
	}
	
	/**
	 * 即时统计保险保过顾问签署成功事件
	 */
	public static void trackInsuranceDealSuccess(){
		Map<String, String> map=new HashMap<>();
		// Shares the event id "v4_0_insurance_deal" with trackInsuranceDealClick; the attribute
		// key separates signing success from clicks.
		map.put("v4_0_insurance_deal_success","签署成功");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_insurance_deal",map);
	}
	
	/**
	 * 即时统计打卡分享次数
	 */
	public static void trackDakaShareCount(){
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_dakashare_count","打卡分享次数");
	}
	
	/**
	 * 即时统计公开课直播页点击事件
	 * @param position 点击位置
	 * @param type 当前TAB页面类型
	 */
	public static void trackEnterOpenclassLiving(String position,String type){
		Map<String, String> map=new HashMap<>();
		// Position and type go out as separate attributes, with no combined key as in trackAd or
		// trackEnterVideo.
		map.put("v4_0_enter_openclass_living_position",position);
		map.put("v4_0_enter_openclass_living_type",type);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_enter_openclass_living",map);
	}
	
	/**
	 * 统计每日进入课间活动的次数
	 */
	public static void trackActivityCount(){
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_5_activity_count","每日进入课间活动的次数");
	}
	
	/**
	 * 统计每日进入课间活动的独立人数
	 */
	public static void trackActivityPerson(){
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_5_activity_person","每日进入课间活动的独立人数");
	}
	
	/**
	 * 即时统计直播页点击事件
	 * @param position 点击位置
	 * @param type 当前TAB页面类型
	 */
	public static void trackEnterCourseLiving(String position,String type){
		Map<String, String> map=new HashMap<>();
		// Same attribute layout as trackEnterOpenclassLiving, but under the course-living event
		// id; track() also reports here.
		map.put("v4_0_enter_course_living_position",position);
		map.put("v4_0_enter_course_living_type",type);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_enter_course_living",map);
	}
	
	/**
	 * 统计做题
	 * @param type 做题类型
	 */
	public static void trackDoExercise(String type){
		Map<String, String> map=new HashMap<>();
		map.put("v4_0_do_exercise_type",type);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_do_exercise",map);
	}
	
	/**
	 * 即时统计班级页面的学习记录
	 * 用于统计点击班级页面（班级tab页）的学习记录的次数
	 */
	public static void trackClassStudyRecordCount(){
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_class_studyrecord_count","班级页面的学习记录");
	}

	/**
	 * 即时统计使用指南的点击次数
	 */
	public static void trackUseIntroductionsClick(){
		Map<String, String> map=new HashMap<>();
		map.put("v4_0_use_introductions_click", "使用指南的日点击量");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_use_introductions",map);
	}
	/**
	 * 班级页保过顾问点击
	 */
	public static void trackSurePassDealClick(){
		Map<String, String> map=new HashMap<>();
		map.put("v4_0_sure_pass_deal_click","点击");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_sure_pass_deal",map);
	}
	/**
	 *设置班级主页保险保过顾问签署点击事件
	 */
	public static void trackInsuranceDealClick(){
		Map<String, String> map=new HashMap<>();
		map.put("v4_0_insurance_deal_click","点击");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_insurance_deal",map);
	}
	/**
	 * 当sku为空时，获取当前工程
	 */
	private static String resolveSku(String sku){
		// TextUtils.isEmpty is true for both null and "", so either falls back to the SKU id from
		// AppChannelUtil, turned into a string with String.valueOf.
		if(TextUtils.isEmpty(sku)){
			sku= String.valueOf(AppChannelUtil.getSkuId(ContextHelper.getContext()));
		}
		return sku;
	}
	
	/**
	 * 即时统计底部导航tab：班级-题库
	 * @param sku 产品线sku
	 */
	public static void trackClassHomeTiku(String sku){
		// Each class-home tab method (tiku, video, textbook, comm) sends only the resolved sku,
		// under a key and event id of its own.
		Map<String, String> map=new HashMap<>();
		sku=resolveSku(sku);
		map.put("v4_0_class_home_tiku_sku",sku);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_class_home_tiku",map);
	}
	
	/**
	 * 即时统计底部导航tab：班级-听课
	 * @param sku 产品线sku
	 */
	public static void trackClassHomeVideo(String sku){
		Map<String, String> map=new HashMap<>();
		sku=resolveSku(sku);
		map.put("v4_0_class_home_video_sku",sku);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_class_home_video",map);
	}
	
	/**
	 * 即时统计底部导航tab：班级-教材
	 * @param sku 产品线sku
	 */
	public static void trackClassHomeTextbook(String sku){
		Map<String, String> map=new HashMap<>();
		sku=resolveSku(sku);
		map.put("v4_0_class_home_textbook_sku",sku);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_class_home_textbook",map);
	}
	
	/**
	 * 即时统计底部导航tab：班级-交流
	 * @param sku 产品线sku
	 */
	public static void trackClassHomeComm(String sku){
		Map<String, String> map=new HashMap<>();
		sku=resolveSku(sku);
		map.put("v4_0_class_home_comm_sku",sku);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_class_home_comm",map);
	}
	
	/**
	 * 即时统计停课点击量
	 */
	public static void trackStopClassClick(){
		Map<String, String> map=new HashMap<>();
		// The click methods for stop class, change class and rebuild each send one fixed "点击"
		// attribute under their own event id.
		map.put("v4_0_stop_class_click","点击");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_stop_class",map);
	}
	
	/**
	 * 即时统计换班点击量
	 */
	public static void trackChangeClassClick(){
		Map<String, String> map=new HashMap<>();
		map.put("v4_0_change_class_click","点击");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_change_class",map);
	}
	/**
	 * 即时统计重建点击量
	 */
	public static void trackRebuildClick(){
		Map<String, String> map=new HashMap<>();
		map.put("v4_0_rebuild_click","点击");
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_rebuild",map);
	}
	
	/**
	 * 即时统计进入视频
	 * @param position 点击位置
	 * @param user 学员身份（免费，VIP），为空时按当前用户判断
	 */
	public static void trackEnterVideo(String position,String user){
		Map<String, String> map=new HashMap<>();
		// Mirrors trackAd: position, resolved user and a combined "position@user" key, e.g.
		// "list@VIP".
		map.put("v4_0_enter_video_position",position);
		user=resolveUser(user);
		map.put("v4_0_enter_video_user",user);
		map.put("v4_0_enter_video_position_user",position+"@"+user);
		MobclickAgent.onEvent(ContextHelper.getContext(), "v4_0_enter_video",map);
	}
	private static String resolveUser(String user){
		if(TextUtils.isEmpty(user)){
			// Only a logged-in user who is VIP for the current channel SKU counts as "VIP";
			// logged-out users are reported as "免费". A non-empty user passed in is kept unchanged.
			boolean isLogin= UserInfoHelper.isLogin()&&UserInfoHelper.isVip(AppChannelUtil.getSkuId(ContextHelper.getContext()));
			if(isLogin){
				user="VIP";
			}else{
				user="免费";
			}
		}
		return user;
	}

	/**
	 * 即时统计进入课程（班级列表、离线课）
	 */
	public static void track(String position,String type){
		// Not a separate event: it forwards to trackEnterCourseLiving, so counts merge with the
		// course-living event.
		trackEnterCourseLiving(position,type);
	}

	/**
	 * 即时统计广告点击（同 trackAd）
	 */
	public static void trackBanner(String position,String sku){
		// trackBanner and onEvent both forward to trackAd, so all three report under "v4_0_ad".
		trackAd(position,sku);
	}

	/**
	 * 即时统计广告点击（同 trackAd）
	 */
	public static void onEvent(String position,String sku){
		trackAd(position,sku);
	}

	/**
	 * trackVideo, trackQbank, trackTextbook and trackCommunity forward to the matching class-home
	 * tab methods and report under the same event ids.
	 */
	public static void trackVideo(String sku){
		trackClassHomeVideo(sku);
	}

	public static void trackQbank(String sku){
		trackClassHomeTiku(sku);
	}

	public static void trackTextbook(String sku){
		trackClassHomeTextbook(sku);
	}

	public static void trackCommunity(String sku){
		trackClassHomeComm(sku);
	}

	/**
	 * trackDropout, trackSwitchClass and trackRestudy forward to the stop-class, change-class and
	 * rebuild click methods.
	 */
	public static void trackDropout(){
		trackStopClassClick();
	}

	public static void trackSwitchClass(){
		trackChangeClassClick();
	}

	public static void trackRestudy(){
		trackRebuildClick();
	}
}
