/*
 * Backs the grid of entries on the user page. setItems copies a list of FunctionItem into the
 * adapter, onBindViewHolder shows each item's title and top icon, and a click handler chosen by
 * the item's numeric type opens the matching screen or shows a toast. Most branches first check
 * login and report an analytics event through MobclickAgent. The offline-cache entry can go
 * through an asynchronous query: handleOfflineCache subscribes to PlannerRepository and keeps the
 * subscription in queryDisposable, and onWxQueryResult acts on the answer and then disposes and
 * clears it. jumpToBookPay is public and builds a pay web page intent from PayCreater state.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.posters.ui.PosterNoticeListActivity;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.recruit.ui.resume.view.ResumeActivity;
import com.evdanix.recruit.ui.resume.view.TipResumeActivity;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.helper.PageRouter;
import com.evdanix.ssx.app_ssx.helper.PlannerRepository;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.FeedbackHelper;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.NetStateUtils;
import com.evdanix.ssx.robot_chat.BaseModel;
import com.evdanix.tool_core.helper.CourseTrackHelper;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

public class MyFunctionAdapter extends RecyclerView.Adapter {

  private Activity activity;
  private List<FunctionItem> items;
  private Resources resources;
  /**
   * Holds the subscription of the pending unlock query started in handleOfflineCache;
   * onWxQueryResult disposes it and sets it back to null once the answer has been handled.
   */
  private Disposable queryDisposable; //请求是否加微信的数据

  public MyFunctionAdapter(Activity activity) {
    this.activity = activity;
    resources = activity.getResources();
    items = new ArrayList<>();
  }

  /**
   * A null list is ignored and the current rows stay. Otherwise the contents are copied into the
   * adapter's own list, so later changes to the caller's list do not reach the adapter until
   * setItems is called again.
   */
  public void setItems(List<FunctionItem> items) {
    if (items != null) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(AppResources.Layout.ssx_user_function_item, null);
    return new FunctionHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
      int position) {
    FunctionHolder functionHolder = (FunctionHolder) holder;
    final FunctionItem item = items.get(position);
    functionHolder.nameText.setText(item.title);
    // The icon is placed above the title as a top compound drawable, sized to its intrinsic
    // bounds.
    functionHolder.nameText.setCompoundDrawablesWithIntrinsicBounds(
        null, resources.getDrawable(item.iconRes), null, null);

    // Dispatches on item.type. A type outside 1 to 13 matches no branch, so the click does
    // nothing.
    CourseUtils.bindClick(functionHolder.itemView, new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (item.type == 1) {
          handleOfflineCache();
        } else if (item.type == 2) {
          MobclickAgent.onEvent(activity, "uczuoti");
          if (CourseUtils.isLogin()) {
            if (CourseUtils.isQbankBound()) {
              QbankTransferHelper.toRecord();
            } else {
              Toast.makeText(activity, "您没有" + resources.getString(AppResources.Strings.ssx_my_qback_record), Toast.LENGTH_SHORT)
                  .show();
            }
          } else {
            Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 3) {
          MobclickAgent.onEvent(activity, "uczuoti");
          if (CourseUtils.isLogin()) {
            // When the product type is 12, both the wrong-question entry and the collection entry
            // (type 4) go to this same route instead of the question-bank screens.
            if (BuildManager.getInstance().getProductType() == 12) {
              ARouter.getInstance().build("/ssx/inspiration/InspirationLikeActivity").navigation();
            } else if (CourseUtils.isQbankBound()) {
              // The question-bank map carries type 0, the member id resolved from the app's
              // channel code, and a null classInfo. Type 4 builds an identical map and differs
              // only in calling toCollectSet.
              HashMap<String, Object> map = new HashMap<>();
              map.put("type", 0);
              map.put("mId", AppChannelUtil.getMemberId(activity.getApplicationContext(),
                      AppChannelUtil.getChannelCode(activity.getApplicationContext())));
              map.put("classInfo", null);
              QbankTransferHelper.toWrongSet(map);
            } else {
              // 未绑定提醒
              Toast.makeText(activity, "您没有" + resources.getString(AppResources.Strings.ssx_qbank_error), Toast.LENGTH_SHORT)
                      .show();
            }
          } else {
            Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 4) {
          MobclickAgent.onEvent(activity, "uczuoti");
          if (CourseUtils.isLogin()) {
            if (BuildManager.getInstance().getProductType() == 12) {
              ARouter.getInstance().build("/ssx/inspiration/InspirationLikeActivity").navigation();
            } else if (CourseUtils.isQbankBound()) {
              HashMap<String, Object> map = new HashMap<>();
              map.put("type", 0);
              map.put("mId", AppChannelUtil.getMemberId(activity.getApplicationContext(),
                      AppChannelUtil.getChannelCode(activity.getApplicationContext())));
              map.put("classInfo", null);
              QbankTransferHelper.toCollectSet(map);
            } else {
              Toast.makeText(activity, "您没有" + resources.getString(AppResources.Strings.ssx_qbank_collect), Toast.LENGTH_SHORT)
                      .show();
            }
          } else {
            Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 5) {
          Intent intent = new Intent(activity, PosterNoticeListActivity.class);
          activity.startActivity(intent);
          // The notified flag is set as soon as the list activity has been started.
          CommonUtils2.setPosterNotified(activity, true);
        } else if (item.type == 6) {
          MobclickAgent.onEvent(activity, "uctizi");
          if (CourseUtils.isLogin()) {
            ARouter.getInstance().build("/ssx/user/MyInvitationActivity").navigation();
          } else {
            Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 7) {
          MobclickAgent.onEvent(activity, "ucdingdan");
          if (CourseUtils.isLogin()) {
            // The second argument is true only when the online config value for "xnType" equals
            // "3".
            WapJumpUtils.jumpToBookOrderListSSX(activity, OnlineConfigHelper.getInstance().getConfig(activity,"xnType").equals("3"),BuildManager.getInstance().getUserId());
          } else {
            Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 8) {
          MobclickAgent.onEvent(activity, "ucyouhui");
          if (CourseUtils.isLogin()) {
            jumpToBookPay(activity);
          } else {
            Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 9) {
          MobclickAgent.onEvent(activity, "ucyijian");
          if (NetStateUtils.isNetworkAvailable(activity)) {
            FeedbackHelper.getInstance().openFeedback(activity, false);
          } else {
            // This passes a string resource id, so the int overload of Toast.makeText looks up the
            // text.
            Toast.makeText(activity, AppResources.Strings.ssx_res_net, Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 10) {
          MobclickAgent.onEvent(activity, "uchaoping");
          // Opens the app's store page through a market: URI. If no installed app handles that
          // scheme, startActivity throws, the exception is only printed, and the click has no
          // visible effect.
          try {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (item.type == 11) {
          ARouter.getInstance()
              .build("/ssx/inspiration/InspirationLikeActivity")
              .navigation();
        } else if (item.type == 12) {
          if (CourseUtils.isLogin()) {
            // Example of the choice: status "0" with function 100003858 enabled opens
            // TipResumeActivity. Status "0" with the function disabled, or any other status
            // accepted by checkString, opens ResumeActivity. A status that checkString rejects is
            // decided by the function flag alone.
            String status = CourseTrackHelper.getResumeStatus(activity, null);
            if (pay.freelogin.CommonUtils.checkString(status)) {
              if (status.equals("0") && CourseTrackHelper.isFunctionEnabled(activity, 100003858)) {
                activity.startActivity(new Intent(activity, TipResumeActivity.class));
              } else {
                activity.startActivity(new Intent(activity, ResumeActivity.class));
              }
            } else {
              if (CourseTrackHelper.isFunctionEnabled(activity, 100003858)) {
                activity.startActivity(new Intent(activity, TipResumeActivity.class));
              } else {
                activity.startActivity(new Intent(activity, ResumeActivity.class));
              }
            }
          } else {
            Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
          }
        } else if (item.type == 13) {
          openLearningPage();
        }
      }
    });
  }

  /**
   * Marks the pay flow as a book payment, builds a login-free wap URL for page type "67" from the
   * current wap user info, and starts PayWebActivity with that URL. FLAG_ACTIVITY_NEW_TASK lets
   * the start work from a Context that is not an Activity. The page opens only when the wap user
   * info has a device id accepted by checkString; otherwise a toast asks for the device-info
   * permission.
   */
  public void jumpToBookPay(Context activity) {
    PayCreater.getInstance().setBookPay(true);
    // 登录信息 和 页面类型
    WapLoginFree freeLogin = new WapLoginFree();
    freeLogin.setAppType(PayCreater.getInstance().appType);
    // 免登录的地址拼接
    String payUrl =
        WapJumpUtils.getWapUrl("67", freeLogin, PayCreater.getInstance().callBack.getWapUserInfo());
    Intent intent = new Intent(activity, PayWebActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("url", payUrl);
    intent.putExtra("urlType", "67");
    intent.putExtra("scene", "");

    if (pay.freelogin.CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
      activity.startActivity(intent);
    } else {
      Toast.makeText(activity,"请打开读取手机设备信息权限",Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Uses the same login gate as the other entries, then hands off to PageRouter.
   */
  private void openLearningPage() {
    if (CourseUtils.isLogin()) {
      PageRouter.openLearningPage(activity);
    } else {
      Toast.makeText(activity, "请登录后查看", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 处理离线缓存点击事件
   */
  private void handleOfflineCache() {
    Log.e("unlock", "queryUserAddWx");
    // When a WeChat bind is required, a user who is not logged in is sent to registration and no
    // query is made. A logged-in user waits for the server's answer before anything opens. Without
    // that requirement, the offline cache list opens at once.
    if (CourseUtils.needsWxBind(activity)) {
      if (!CourseUtils.isLogin()) {
        // 需要注册
        CourseUtils.openRegister(activity, CommonUtils2.getAppChannel(activity), "my_index", "r_wdzcwz_myregister");
        return;
      }

      //请求接口判断是否添加了微信
      Log.e("unlock", "queryUserAddWx-disposable");
      // The result goes to onWxQueryResult. A failed query is only logged, so the user sees
      // nothing and queryDisposable keeps the finished subscription.
      queryDisposable = PlannerRepository.instance
          .subscribeUnlock(activity)
          .subscribe(this::onWxQueryResult,
              throwable -> Log.e("unlock", "queryUserAddWx failed", throwable));
    } else {
      MobclickAgent.onEvent(activity, "uchuancun");
      Intent intent = new Intent(activity, OfflineCacheActivity.class);
      activity.startActivity(intent);
    }
  }

  /**
   * Treats the user as having added WeChat only when the response code is 200 and the data is
   * true. Any other code, or a false value, shows the WeChat popup instead of the cache list.
   */
  private void onWxQueryResult(BaseModel<Boolean> baseModel) throws Exception {
    boolean isUserAddWx = false;
    if (baseModel.getCode() == 200 && baseModel.getData()) {
      isUserAddWx = true;
    }

    Log.e("unlock", "queryUserAddWx isUserAddWx:" + isUserAddWx);

    if (isUserAddWx) { //加了微信，进入离线缓存列表
      MobclickAgent.onEvent(activity, "uchuancun");
      Intent intent = new Intent(activity, OfflineCacheActivity.class);
      activity.startActivity(intent);
    } else { //未加微信，弹窗呼起微信
      PlannerRepository.instance.showWxPopup(activity, "Pop_up4_pv", "Pop_up4_button");
    }

    // Releases the subscription after the answer has been handled and clears the field, so the
    // next click starts a new query.
    if (!queryDisposable.isDisposed()) {
      queryDisposable.dispose();
    }
    queryDisposable = null;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Holds the single TextView that shows the item's title and, as its top drawable, the item's
   * icon.
   */
  public class FunctionHolder extends RecyclerView.ViewHolder {

    TextView nameText;

    public FunctionHolder(View itemView) {
      super(itemView);
      nameText = itemView.findViewById(AppResources.Id.ssx_tv_function_name);
    }
  }
}
