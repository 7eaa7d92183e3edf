/*
 * Static entry points that send the app's named actions and its goods, chat and consultant
 * requests to other modules. handleAction matches a fixed string key and opens feedback, posts
 * event-bus events, opens the question-bank home or the forum screen, or queues a benefits dialog;
 * any other key does nothing. The dialog needs a fragment host, and when the given Context is not
 * one, getCurrentActivity finds one by reflection. openConsultant reads an online config value to
 * choose between openXiaonengChat and ConsultantHelper. No state is kept between calls.
 */
package com.evdanix.ssx.app_ssx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.puwmanager.PopupConstants;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.ssx.app_ssx.helper.ConsultantHelper;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.FeedbackHelper;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshEvent;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;
import com.evdanix.ssx.lib_common.utils.NetStateUtils;
import com.evdanix.xn.XiaoNengManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pay.clientZfb.PayClient;
import pay.freelogin.WapJumpUtils;

public class SsxRouter {
    public static void openGoodsDetail(Context context, String goodsId, PayClient.GoodsInfo goodsInfo) {
        // goodsInfo must be non-null, because its type is read and passed on with the goods id.
        WapJumpUtils.jumpToGoodsDetail(context, goodsId, goodsInfo.getType());
    }


    public static void openBookDetail(Context context, String goodsId, PayClient.GoodsInfo goodsInfo) {
        WapJumpUtils.jumpToBookDetail(context, goodsId, goodsInfo.getType());
    }

    /**
     * key must be non-null because equals is called on it; every match is exact and
     * case-sensitive.
     */
    public static void handleAction(Context context, String key) {
        if (key.equals("SSXFeedBack")) {//反馈
            // Feedback opens only when a network is available; otherwise a short toast shows the
            // net_error string.
            if (NetStateUtils.isNetworkAvailable(context)) {
                FeedbackHelper.getInstance().openFeedback(context, false);
            } else {
                Toast.makeText(context, AppResources.string.net_error, Toast.LENGTH_SHORT).show();
            }
        } else if (key.equals("SSSLivingList")) {
            // Posts a GoStudyEvent built from 1 and 0, then a sticky RefreshEvent so that a
            // subscriber registered later still receives the refresh.
            EventBus.getDefault().post(new GoStudyEvent(1, 0));
            EventBus.getDefault().postSticky(new RefreshEvent());
        } else if (key.equals("SSXTK")) {// 题库

            QbankTransferHelper.toHomePage();

        } else if (key.equals("SSXCommunity")) {
            //跳转至社区
            context.startActivity(new Intent(context, ForumHomeActivity.class));
        } else if (key.equals("SSXNewWelfare")) {
            // Stays null if neither the context nor the reflected current activity is a fragment
            // host, and then no dialog is queued.
            FragmentManager fragmentManager = null;
            if (context instanceof androidx.appcompat.app.AppCompatActivity) {
                androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) context;
                fragmentManager = activity.getSupportFragmentManager();
            } else {
                Activity activity = getCurrentActivity();
                if (activity instanceof FragmentActivity) {
                    fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                }
            }
            if (fragmentManager != null) {
                // The dialog is handed to PuwManager rather than shown directly, tagged with its
                // simple class name and given 1000 and ANY_WHERE as that manager's arguments.
                PuwManager.getInstance().addDialogFragment(fragmentManager,
                        new NewRegisterBenefitsDialog(),
                        NewRegisterBenefitsDialog.class.getSimpleName(),
                        1000, PopupConstants.DisplayScope.ANY_WHERE);
            }
        }
    }

    /**
     * Reads the private mActivities map of ActivityThread by reflection and returns the activity
     * of the first record whose paused flag is false; the map's iteration order decides which one
     * wins. Returns null when every record is paused, when the map is empty, or when any of the
     * caught reflection exceptions is thrown; those exceptions are only printed.
     */
    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return activity;
    }

    public static void openXiaonengChat(Context context, String title, String data) {
        BigMainBean bean = MainBeanCache.getInstance().getMainBean(context);
        // Uses an empty chat id when no main bean is cached, and passes the calling context's
        // simple class name along with the title and data.
        CourseUtils.startXiaonengChat(context, bean != null ? bean.getXiaoneng() : "", context.getClass().getSimpleName(), title, data);
    }

    public static void openConsultant(Context context, String title, String bean, int xnGroup, String xnTitle) {
        // The chat user is initialised before either route is chosen, even when the config selects
        // ConsultantHelper.
        XiaoNengManager.getInstance().initUser(context, CommonUtils2.getUserInfo(context));
        //获取远程配置信息
        String consultantType = OnlineConfigHelper.getInstance().getConfig(context, "learning_consultant");
        // A missing or empty config value becomes "2"; "1" opens the chat and "2" opens
        // ConsultantHelper, while any other value opens nothing. For example, "" becomes "2" and
        // goes to ConsultantHelper.openConsultant.
        if (TextUtils.isEmpty(consultantType)) consultantType = "2";
        if ("1".equals(consultantType))
            openXiaonengChat(context, title, bean);
        if ("2".equals(consultantType))
            ConsultantHelper.openConsultant(context, xnGroup, xnTitle, title);
    }
}
