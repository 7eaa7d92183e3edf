/*
 * Handles push callbacks. Tag-operation results are only logged. When a notification is opened,
 * its JSON extras are checked in a fixed order. An "operatorCompany" key starts the main screen
 * and optionally a course. An "ad" key shows a poster. Everything else goes to
 * dispatchNotification. That method first marks any stored copy of the message as shown, then
 * branches on the "type" string to start SSXMainActivity, ARouter pages, jump helpers, a mini
 * program, or a consultant chat. Many branches start the main activity first so that it sits under
 * the opened page.
 */
package com.evdanix.ssx.app_ssx.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeDbHelper;
import com.evdanix.posters.navigation.PosterNoticeLoader;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.app_ssx.helper.ConsultantHelper;
import com.evdanix.ssx.app_ssx.helper.CourseLoginHelper;
import com.evdanix.ssx.app_ssx.ui.navigation.CourseDetailNavigator;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.LogUtils;
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import pay.freelogin.WapJumpUtils;

public class SSXMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // An error code of 0 means the tag operation succeeded; any other code is logged as a
        // failure together with that code.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i("JIGUANG-JPush", "id:" + jPushMessage + " Tag设置成功");
        } else {
            Log.e("JIGUANG-JPush", "id:" + jPushMessage + " Tag设置失败,ErrorCode: " + jPushMessage.getErrorCode());
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // The superclass handler runs first, before any custom routing.
        super.onNotifyMessageOpened(context, notificationMessage);

        String extras = notificationMessage.notificationExtras;
        // Notifications without extras trigger no custom routing at all.
        if (TextUtils.isEmpty(extras)) {
            return;
        }

        // The extras must parse as a JSON object. The checks below are ordered, so a payload with
        // both "operatorCompany" and "ad" takes only the first branch.
        final JsonObject json = new JsonParser().parse(extras).getAsJsonObject();
        if (json.get("operatorCompany") != null) {
            CourseLoginHelper.startMainActivity(context);
            if (json.get("courseId") != null) {
                // The course id is read as a long and opened after the main activity is started.
                CourseLoginHelper.openCourse(context, json.get("courseId").getAsLong());
            }
        } else if (json.get("ad") != null) {
            // The main activity is started only if the CourseUtils flag says it has not started
            // yet; the poster is shown either way.
            if (!CourseUtils.isMainStarted) {
                CourseLoginHelper.startMainActivity(context);
            }
            try {
                JSONObject jsonObject = new JSONObject(extras);
                String ad = jsonObject.optString("ad");
                // The "ad" value is itself a JSON string, so it is parsed a second time into a
                // PosterBean.
                PosterBean bean = new GsonBuilder().create().fromJson(ad, PosterBean.class);
                PosterNoticeLoader.Companion.showPosterNoticeForContext(context, bean.getAppAdManageId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            dispatchNotification(extras, context);
        }
    }

    /**
     * 通知栏消息分发
     *
     * @param extras  消息内容
     */
    private static void dispatchNotification(String extras, Context context) {
        // Gson maps the whole payload onto the entity. Saving happens before the try block, so the
        // stored message is updated even when routing later fails.
        JpushMessageEntity entity = new Gson().fromJson(extras, JpushMessageEntity.class);
        saveMessageEntity(context, entity);

        try {
            JSONObject jsonObject = new JSONObject(extras);
            // optInt and optString return 0 or "" for absent keys, but getString for "type" throws
            // when it is missing. That exception skips all routing, and the outer catch handles
            // it.
            int sku = jsonObject.optInt("sku");
            String typeContent = jsonObject.optString("content");

            String content2 = jsonObject.optString("content2");

            String type = jsonObject.getString("type");
            String title = jsonObject.optString("title");
            String imageUrl = jsonObject.optString("image");
            String orignalId = jsonObject.optString("originalId");
            int articleId = jsonObject.optInt("id");

            LogUtils.info("[MyReceiver] onReceive - , extras: " + jsonObject.toString());

            // The five pin_tuan types only bring the main activity to the front, clearing anything
            // above it.
            if ("pin_tuan_1".equals(type) || "pin_tuan_2".equals(type) || "pin_tuan_3".equals(type) || "pin_tuan_4".equals(type)
                    || "pin_tuan_5".equals(type)) {
                Intent intentMain = new Intent(context, SSXMainActivity.class);
                intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intentMain);
            } else if ("3".equals(type)) {
                // Blank or whitespace-only content opens nothing. The final flag passed is false
                // when the main activity is alive and true when it is not, which is the only
                // difference between the two calls.
                if (!TextUtils.isEmpty(typeContent) && !TextUtils.isEmpty(typeContent.trim()))
                    if (CourseLoginHelper.isMainActivityAlive(context)) {
                        WapJumpUtils.jumpToGoodsDetail(context, typeContent, "other",
                                BuildManager.getInstance().getAppType(), SSXMessageReceiver.class.getSimpleName(),
                                false);
                    } else {
                        WapJumpUtils.jumpToGoodsDetail(context, typeContent, "other",
                                BuildManager.getInstance().getAppType(), SSXMessageReceiver.class.getSimpleName(),
                                true);
                    }
            } else if ("4".equals(type)) {
                // The content is only checked for being non-blank; the goods list is chosen by the
                // device's SKU id, not by the content.
                if (!TextUtils.isEmpty(typeContent) && !TextUtils.isEmpty(typeContent.trim()))
                    CourseUtils.jumpToSkuGoodsList(context, "" + CommonUtils2.getSkuId(context));
            } else if ("1".equals(type)) {
                // If the main activity is not alive, it is started first, so the web page opens on
                // top of it.
                if (!CourseLoginHelper.isMainActivityAlive(context)) {
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                        .withString("title", title)
                        .withInt("htmlID", articleId)
                        .withInt("sku", sku)
                        .withString("imgurl", imageUrl)
                        .withString("msgType", type)
                        .withBoolean("showConsult", true)
                        .navigation();

            } else if ("2".equals(type)) {
                if (!CourseLoginHelper.isMainActivityAlive(context)) {
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                ARouter.getInstance().build("/ssx/web/WebMessageShowActivity")
                        .withString("title", title)
                        .withInt("htmlID", articleId)
                        .withString("htmlUrl", typeContent)
                        .withInt("sku", sku)
                        .withBoolean("showConsult", !typeContent.contains("qq"))
                        .withString("imgurl", imageUrl)
                        .withString("msgType", type)
                        .navigation();
            } else if ("5".equals(type)) {
                SsxRouter.openXiaonengChat(context, "other", "c_xn_message");
            } else if ("6".equals(type)) {
                // When the main activity is not alive, only the main activity is started and the
                // book detail is not opened; the book detail opens only when main is already
                // alive.
                if (!CourseLoginHelper.isMainActivityAlive(context)) {
                    Intent intent = new Intent(context, SSXMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } else {
                    WapJumpUtils.jumpToBookDetail(context, typeContent, "other");
                }
            } else if ("8".equals(type)) {
                SsxRouter.handleAction(context, typeContent);

            } else if ("7".equals(type)) {
                WeChatMiniProgramHelper.openMiniProgram(context, orignalId, content2);
            } else if ("10".equals(type)) {
                CourseLoginHelper.startMainActivity(context);
                // Long.parseLong throws on non-numeric content. The main activity has already been
                // started by then, and the outer catch absorbs the exception.
                CourseLoginHelper.openCourse(context, Long.parseLong(typeContent));
            } else if ("12".equals(type)) {
                CourseDetailNavigator.handleMessage(String.valueOf(articleId), content2, orignalId, 12, title);
            } else if (type.equals("16")) {

                try {
                    // A non-numeric business id is caught here, so the consultant is simply not
                    // opened.
                    int businessId = Integer.parseInt(typeContent);
                    ConsultantHelper.openByBusinessId(context, businessId, "c_xn_message", "other");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // 打开自定义的Activity
                Intent i = new Intent(context, SSXMainActivity.class);
                // Unknown types, including "9", "11" and others not listed, fall back to bringing
                // the main activity forward.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        } catch (Exception e) {
            // Any JSON or runtime failure during routing is logged and swallowed, so the push
            // callback never throws from here.
            e.printStackTrace();
        }
    }

    /**
     * Only entities already stored are updated. A message with no stored row is not inserted here;
     * instanceof also rejects a null entity.
     */
    public static void saveMessageEntity(Context context, JpushMessageEntity entity) {

        if (entity instanceof JpushMessageEntity) {
            // The new entity copies the push fields and fills in defaults plus the current time.
            // Of this copy, only its id is used below, as the lookup key.
            JpushMessageEntity saveEntity = new JpushMessageEntity(entity.getId(), entity.getType(), 0,
                    entity.getSku(), AppTypeHelper2.getAppType(), entity.getTitle(), entity.getTypeContent(),
                    entity.getTypeContent2(), entity.getImage(), 0, 0L, 0, TimeUtils2.getCurrentTime(),
                    entity.getEndTime(), null, 0, 0, false, -1, entity.getOriginalId());

            JpushMessageEntityDao dao = NoticeDbHelper.getInstance().getMessageDao(context);
            // The row is looked up by the pushed id, and when it exists only its shown flag is set
            // to true before the update.
            JpushMessageEntity storedEntity = dao.load(saveEntity.getId());
            if (storedEntity != null) {
                storedEntity.setIsShow(true);
                dao.update(storedEntity);
            }
        }
    }


}
