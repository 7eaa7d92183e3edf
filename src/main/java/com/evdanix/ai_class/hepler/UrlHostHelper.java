/*
 * Builds web page URLs from WapLoginFree parameter objects through WapJumpUtils and opens them in
 * an in-app web page activity. Most entry points fill a fresh WapLoginFree with the ids they
 * receive and pass a url type string to a shared launcher. The launcher sets the app type from
 * PayCreater, builds the URL and starts PayWebActivity with url, urlType and scene extras. The
 * insurance entry points open InsuranceVideoActivity directly instead, and a few entry points only
 * return a URL. Some entry points first check the network or the login state and show a toast or
 * send an event rather than opening a page.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.ai_class.ui.home.InsuranceVideoActivity;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.HostHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.NetworkUtils;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

public class UrlHostHelper {
    public static String apiURL() {
        // Returns the host from HostHelper without adding anything to it.
        String apiHost = HostHelper.getApiHost();
        return apiHost;
    }

    public static void jumpToUpgradeClass(Context context, String classId, String skuId, String classTypeIdLevel) {
        // Opens the page through NewWapLoginUrlUtil rather than the launchers below, with url type
        // "8"; classTypeIdLevel goes in as class_studentId and skuId as chapterId, and no app type
        // is set.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setClass_studentId(classTypeIdLevel);
        wapLoginFree.setChapterId(skuId);
        wapLoginFree.setUrlType("8");
        NewWapLoginUrlUtil.jumpToWebView(context, wapLoginFree, "");
    }

    public static String jumpToAndPermission() {
        WapLoginFree wapLoginFree = new WapLoginFree();
        // Only builds and returns the URL for type "33"; the parameter object stays empty, with no
        // app type, unlike the launchers.
        String wapUrl = WapJumpUtils.getWapUrl("33", wapLoginFree);
        return wapUrl;
    }

    public static String getActivityDetailUrl(int activityId) {
        // Plain concatenation with no separator added, e.g. activityId 42 gives the api host
        // followed by "activity/view/42".
        String wapUrl = HostHelper.getApiHost() + "activity/view/" + activityId;
        return wapUrl;
    }

    public static void jumpToPingjia(Context context, String classId, String classId1, String class_studentId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        // The first id parameter is sent as classTypeId and classId1 as classId.
        wapLoginFree.setClassTypeId(classId);
        wapLoginFree.setClass_studentId(class_studentId);
        wapLoginFree.setClassId(classId1);
        jumpToWebBycustom(context, "17", wapLoginFree);
    }

    public static void jumpToNoticeList(Context context, String classId, String skuId, String classId1) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassTypeId(classId);
        wapLoginFree.setSku(skuId);
        wapLoginFree.setClassId(classId1);
        // The logged-in user's id is sent both as uid and as userId, turned into a String by
        // concatenation.
        wapLoginFree.setUid(UserInfoHelper.getUserId() + "");
        wapLoginFree.setUserId(UserInfoHelper.getUserId() + "");
        wapLoginFree.setPage("noticList");
        jumpToWebBycustom(context, "19", wapLoginFree);
    }

    public static void jumpToComplaint(Context context, String classId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        // Also sends hasVerify 0, platform 1, the version name read through the application
        // context rather than the passed one, and the device id.
        wapLoginFree.setHasVerify(0);
        wapLoginFree.setPlatform(1);
        wapLoginFree.setVersion(CollectionUtils.getVersionName(ContextHelper.getContext()));
        wapLoginFree.setDeviceId(AppTypeHelper2.getDeviceId());
        jumpToWebBycustom(context, "51", wapLoginFree);
    }


    public static void jumpToAgreementInfo(Context context, String classId, String orderId, String class_studentId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setClass_studentId(class_studentId);
        jumpToWebBycustom(context, "23", wapLoginFree);
    }

    public static void jumpToInsuranceInfo(Context context, String classId, String orderId, String class_studentId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setClass_studentId(class_studentId);
        jumpToWebBycustom(context, "22", wapLoginFree);
    }

    public static void jumpToScholarship(Context context, String classId, String class_studentId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassTypeId(classId);
        wapLoginFree.setClass_studentId(class_studentId);
        jumpToWebBycustom(context, "16", wapLoginFree);
    }

    public static void jumpToNoticeDetail(Context context, String nid, String uid, String ci) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        // Unlike jumpToNoticeList, the uid comes from the caller instead of being read from the
        // logged-in user.
        wapLoginFree.setNid(nid);
        wapLoginFree.setUid(uid);
        wapLoginFree.setCi(ci);
        wapLoginFree.setPage("noticInfo");
        jumpToWebBycustom(context, "20", wapLoginFree);
    }

    public static void jumpToOrderPay(Context context, String type, String orderId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setOrderId(orderId);
        String scene = null;
        // type must be non-null because equals is called on it; it also serves as the url type.
        // "3" picks scene my_index, "7" picks study_index, and any other type passes a null scene.
        if (type.equals("3")) {
            scene = "my_index";
        } else if (type.equals("7")) {
            scene = "study_index";
        }
        jumpToWebBycustom(context, type, wapLoginFree, scene);
    }

    public static void jumpToWebByType(Context context, String urlType) {
        // Apart from the url type, the parameter object carries only the app type.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String wapUrl = WapJumpUtils.getWapUrl(urlType, wapLoginFree);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", wapUrl);
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", "");
        context.startActivity(intent);
    }

    /**
     * 带保险学习情况
     */
    public static void jumpToWebBycustomByBaoxian(Context context, String urlType, WapLoginFree wapLoginFree, int classId) {
        // Only url type "10" adds otherType "baoxian" and classID as a String, e.g. classId 5
        // gives "5"; from jumpToPrivilegeWapNew this happens for type 2.
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String wapUrl = WapJumpUtils.getWapUrl(urlType, wapLoginFree);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", wapUrl);
        intent.putExtra("urlType", urlType);
        if (urlType.equals("10")) {
            intent.putExtra("otherType", "baoxian");
            intent.putExtra("classID", "" + classId);
        }
        intent.putExtra("scene", "");
        context.startActivity(intent);
    }

    public static void jumpToWebBycustom(Context context, String urlType, WapLoginFree wapLoginFree) {
        // The shared launcher overwrites any app type the caller set and always sends an empty
        // scene.
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String wapUrl = WapJumpUtils.getWapUrl(urlType, wapLoginFree);
        Intent intent = new Intent(context, PayWebActivity.class);
        // NEW_TASK lets the activity start when the context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", wapUrl);
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", "");
        context.startActivity(intent);
    }

    public static void jumpToAppointment(Context context, String urlType, WapLoginFree wapLoginFree) {
        // Same as jumpToWebBycustom, except for the extra isFinish = true.
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String wapUrl = WapJumpUtils.getWapUrl(urlType, wapLoginFree);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", wapUrl);
        intent.putExtra("isFinish", true);
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", "");
        context.startActivity(intent);
    }

    public static void jumpToWebBycustom(Context context, String urlType, WapLoginFree wapLoginFree, String scene) {
        // This overload passes the caller's scene through unchanged, including the null that
        // jumpToOrderPay can give.
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        String wapUrl = WapJumpUtils.getWapUrl(urlType, wapLoginFree);
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", wapUrl);
        intent.putExtra("urlType", urlType);
        intent.putExtra("scene", scene);
        context.startActivity(intent);
    }

    public static void jumpToAgreement(Context context, String classId, String orderId, String studentId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setClass_studentId(studentId);
        jumpToWebBycustom(context, "13", wapLoginFree);
    }

    public static void jumpToInsurance(Context context, String classId, String orderId, String studentId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setClass_studentId(studentId);
        // Opens InsuranceVideoActivity with url type "12", without setting an app type and without
        // a scene extra.
        Intent intent = new Intent(context, InsuranceVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", WapJumpUtils.getWapUrl("12", wapLoginFree));
        intent.putExtra("urlType", "12");
        context.startActivity(intent);
    }

    public static void jumpToUpInsurance(Context context, String classId, String orderId, String studentId, String skuId, int hasService) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setOrderId(orderId);
        wapLoginFree.setClass_studentId(studentId);
        wapLoginFree.setSkuId(skuId);
        Intent intent = new Intent(context, InsuranceVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // hasService is appended as an extra parameter after the built URL, e.g. hasService 1 adds
        // "&hasService=1".
        intent.putExtra("url", WapJumpUtils.getWapUrl("22", wapLoginFree) + "&hasService=" + hasService);
        intent.putExtra("urlType", "22");
        context.startActivity(intent);
    }


    public static void jumpToPrivilegeWap(Context context, int type, int classId, long userId) {
        // Without a connection, the method shows a toast and returns before building anything.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper.showToast("请检查您的网络");
            return;
        }
        WapLoginFree wapLoginFree = new WapLoginFree();
        String wapUrlType = "";
        wapLoginFree.setClassId(classId + "");
        wapLoginFree.setClass_studentId(userId + "");
        // Types 1, 2 and 3 map to "9", "10" and "11"; any other type leaves the url type as an
        // empty string, which is still passed to the launcher.
        switch (type) {
            case 1:
                wapUrlType = "9";
                break;
            case 2:
                wapUrlType = "10";
                break;
            case 3:
                wapUrlType = "11";
                break;
        }
        jumpToWebBycustom(context, wapUrlType, wapLoginFree);
    }

    public static void jumpToPrivilegeWapNew(Context context, int type, int classId, long userId, int classTypeId, int periodId, int lectureId) {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper.showToast("请检查您的网络");
            return;
        }
        WapLoginFree wapLoginFree = new WapLoginFree();
        String wapUrlType = "";
        wapLoginFree.setClassId(classId + "");
        wapLoginFree.setClass_studentId(userId + "");
        wapLoginFree.setClassTypeId(classTypeId + "");
        wapLoginFree.setPeriodId(periodId);
        wapLoginFree.setLectureId(lectureId);
        // Only types 1 and 2 are mapped here; type 2 gives "10", which makes the launcher add the
        // insurance extras.
        switch (type) {
            case 1:
                wapUrlType = "9";
                break;
            case 2:
                wapUrlType = "10";
                break;
        }
        jumpToWebBycustomByBaoxian(context, wapUrlType, wapLoginFree, classId);
    }

    public static void jumpToAppointmentDetail(Context context, String course_code) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClass_studentId(course_code);
        // When the user is not logged in, no page opens; event 61591 is sent through IntentHelper
        // with a null payload instead.
        if (UserInfoHelper.isLogin()) {
            jumpToWebBycustom(context, "31", wapLoginFree);
        } else {
            IntentHelper.sendEvent(61591, null);
        }
    }

    public static void jumpToAppointmentList(Context context, String course_code) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClass_studentId(course_code);
        if (UserInfoHelper.isLogin()) {
            // The list goes through jumpToAppointment, so unlike the detail page it carries
            // isFinish = true.
            jumpToAppointment(context, "30", wapLoginFree);
        } else {
            IntentHelper.sendEvent(61591, null);
        }
    }
    public static void schemeJumpPastedetail(Context context, long topId) {
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getPackageName()+"://paste_detail"));
        intent1.addCategory(Intent.CATEGORY_DEFAULT);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra("topicId",topId);
        // The activity starts only if some activity resolves the intent; otherwise nothing happens
        // and no exception is thrown.
        if (intent1.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent1);
        }
    }

}
