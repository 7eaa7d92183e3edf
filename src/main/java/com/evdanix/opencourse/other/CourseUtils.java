/*
 * Prepares course lists for display and runs the share flow. sortByState groups entities by state
 * value and orders each group by start date and time. insertDateHeaders interleaves day headers,
 * but it only merges consecutive entries, so entries for the same day must be adjacent to share
 * one header. share requests share data, shows a share sheet for four platforms, adjusts
 * parameters per platform and reports a task completion after each share. Throughout, the caller's
 * LoadingCallBack is told about the loading state and the subscription.
 */
package com.evdanix.opencourse.other;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.user.UserInfoHelper;
import com.evdanix.library.share.ShareHelper;
import com.evdanix.library.share.selfshare.ShareIcons;
import com.evdanix.library.share.selfshare.ShareBuilder;
import com.evdanix.library.share.selfshare.OnShareListener;
import com.evdanix.library.share.selfshare.ShareItem;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.api.OpenCourseApiHelper;
import com.evdanix.opencourse.bean.ShareInfoEntity;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.callback.LoadingCallBack;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.tool_core.utils.DateUtils2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 公开课模块工具类
 */
public class CourseUtils {
    /**
     * 向list 插入 日期标题
     */
    public static List<Object> insertDateHeaders(List<OpenClassesEntity> openCourseList) {
        // The result mixes String headers and entity rows, so consumers must check each element's
        // type. An empty input gives an empty list.
        List<Object> resultList = new ArrayList<>();
        String formatTime = null;
        for (OpenClassesEntity leaf : openCourseList) {
            String itemFormateTime = DateUtils2.formatDate(leaf.getStartDate(), "MM月dd日");
            // Only the previous header is compared, so a day that reappears after another day gets
            // a second header. Example: days A, A, B, A give [A, e1, e2, B, e3, A, e4].
            if (TextUtils.isEmpty(formatTime) || !formatTime.equals(itemFormateTime)) {
                //记录标题
                resultList.add(itemFormateTime);
                formatTime = itemFormateTime;
            }
            //记录数据
            resultList.add(leaf);
        }
        return resultList;
    }

    /**
     * 课程分类排列
     */
    public static List<OpenClassesEntity> sortByState(List<OpenClassesEntity> openCourseList) {
        List<OpenClassesEntity> finalList = new ArrayList<OpenClassesEntity>();
        List<OpenClassesEntity> tempList1 = new ArrayList<>();
        List<OpenClassesEntity> tempList2 = new ArrayList<>();
        List<OpenClassesEntity> tempList3 = new ArrayList<>();
        for (OpenClassesEntity newliving : openCourseList) {
            int states = newliving.getStates();
            // Entities with states 1, 0 and 2 go to three buckets, which are emitted in that
            // order. Any other state value is left out of the result.
            switch (states) {
                case 1:
                    tempList1.add(newliving);
                    break;
                case 0:
                    tempList2.add(newliving);
                    break;
                case 2:
                    tempList3.add(newliving);
                    break;
            }
        }
        Comparator<OpenClassesEntity> comparator = new Comparator<OpenClassesEntity>() {
            @Override
            public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                return compareByStartTime(o1, o2);
            }

            public int compareByStartTime(OpenClassesEntity o1, OpenClassesEntity o2) {
                // Entities on the same start date are ordered by DateUtils2.timeToInt of their
                // start time; otherwise the earlier start date comes first.
                if (o1.getStartDate() == o2.getStartDate()) {
                    //同一天
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Integer.compare is used from KITKAT (API 19) on. Older releases take the
                        // sign from subtracting the two time values.
                        return Integer.compare(DateUtils2.timeToInt(o1.getStartTime()), DateUtils2.timeToInt(o2.getStartTime()));
                    } else {
                        return DateUtils2.timeToInt(o1.getStartTime()) - DateUtils2.timeToInt(o2.getStartTime());
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Long.compare(o1.getStartDate(), o2.getStartDate());
                } else {
                    // The long difference is reduced to 1 or -1 because a compare method must
                    // return an int.
                    return o1.getStartDate() == o2.getStartDate() ? 0 : (o1.getStartDate() - o2.getStartDate()) > 0 ? 1 : -1;
                }
            }
        };
        // Each bucket is sorted separately, so start order applies within a state group and never
        // across groups.
        if (tempList1.size() > 0) {
            Collections.sort(tempList1, comparator);
            finalList.addAll(tempList1);
        }
        if (tempList2.size() > 0) {
            Collections.sort(tempList2, comparator);
            finalList.addAll(tempList2);
        }
        if (tempList3.size() > 0) {
            // The third bucket uses a separate comparator with the same date-then-time rule as
            // comparator.
            Collections.sort(tempList3, new Comparator<OpenClassesEntity>() {
                @Override
                public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                    return compareByStartTime(o1, o2);
                }

                public int compareByStartTime(OpenClassesEntity o1, OpenClassesEntity o2) {
                    if (o1.getStartDate() == o2.getStartDate()) {
                        //同一天
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            return Integer.compare(DateUtils2.timeToInt(o1.getStartTime()), DateUtils2.timeToInt(o2.getStartTime()));
                        } else {
                            return DateUtils2.timeToInt(o1.getStartTime()) - DateUtils2.timeToInt(o2.getStartTime());
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        return Long.compare(o1.getStartDate(), o2.getStartDate());
                    } else {
                        return o1.getStartDate() == o2.getStartDate() ? 0 : (o1.getStartDate() - o2.getStartDate()) > 0 ? 1 : -1;
                    }
                }
            });
            finalList.addAll(tempList3);
        }
        return finalList;
    }

    /**
     * 获取分享信息并分享，分享后完成任务
     */
    public static void share(Context context, LoadingCallBack callBack) {
        // Loading is shown before the request, and each outcome below hides it again.
        if (callBack != null) {
            callBack.showShareLoading();
        }
        BaseObserver observer = new BaseObserver<ShareInfoEntity>() {

            @Override
            protected void onSuccess(ShareInfoEntity result) {
                showShareContent(result);
            }

            // A null result and an unusable link both end in the same unsupported-sharing toast.
            protected void showShareContent(ShareInfoEntity result) {
                if (callBack != null) {
                    callBack.hideShareLoading();
                }
                if (result != null) {
                    String shareUrl = "";
                    // Only urlType 0 yields a link; any other type leaves shareUrl as the empty
                    // string it started with.
                    if (result.getUrlType() == 0) {
                        shareUrl = result.getShareUrl();
                    }
                    String shareTitle = result.getShareText();
                    String sinaContent = result.getSinaContent();
                    // The image part of the SinaWeibo text is sinaUrl when
                    // CollectionUtils.isNotEmpty accepts it, and shareUrl otherwise.
                    String shareImage = CollectionUtils.isNotEmpty(result.getSinaUrl()) ? result.getSinaUrl() : shareUrl;

                    // The share sheet opens only when CollectionUtils.isNotEmpty accepts shareUrl;
                    // otherwise the unsupported-sharing toast is shown.
                    if (CollectionUtils.isNotEmpty(shareUrl)) {
                        // Four platforms are offered in this fixed order, each named by its
                        // ShareSDK platform NAME constant.
                        List<ShareItem> data = new ArrayList<>();
                        data.add(new ShareItem("微信好友", ShareIcons.WECHAT, Wechat.NAME, null));
                        data.add(new ShareItem("朋友圈", ShareIcons.WECHAT_MOMENTS, WechatMoments.NAME, null));
                        data.add(new ShareItem("微博", ShareIcons.SINA_WEIBO, SinaWeibo.NAME, null));
                        data.add(new ShareItem("QQ", ShareIcons.QQ, QQ.NAME, null));
                        ShareHelper.showShare(context, new ShareBuilder()
                                .setTitle(result.getTitle()).setText(shareTitle)
                                .setImageUrl(result.getImageUrl())
                                .setUrl(shareUrl)
                                .setPlatforms(data)
                                .setIcon(R.drawable.oci_v3_0_ic_share_launcher)
                                .setOnShareListener(new OnShareListener() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                                        // The task report runs on a background thread after a 3000
                                        // ms sleep, so onShare returns at once. An interrupt still
                                        // makes the report, just sooner.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    Thread.sleep(3000);
                                                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                    ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(), 4, -1);
                                                }
                                            }
                                        }.start();
                                        // Platform names are compared ignoring case. Platforms
                                        // other than these two keep the builder's title, text and
                                        // URL.
                                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                                            shareParams.setTitle(shareTitle);
                                            shareParams.setText(shareTitle);
                                        } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                            // For SinaWeibo the link field is cleared and the
                                            // image part is appended to the text instead: with
                                            // sinaContent "Join" and shareImage "x", the text
                                            // becomes "Joinx".
                                            shareParams.setUrl("");
                                            shareParams.setText(sinaContent + shareImage);
                                        }
                                    }
                                }));
                    } else {
                        //分享地址非法
                        ToastHelper.showToast("暂不支持分享");
                    }
                } else {
                    ToastHelper.showToast("暂不支持分享");
                }
            }

            // Server-reported failures and transport errors both end the loading state and show
            // the unsupported-sharing toast.
            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                if (callBack != null) {
                    callBack.hideShareLoading();
                }
                ToastHelper.showToast("暂不支持分享");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callBack != null) {
                    callBack.hideShareLoading();
                }
                ToastHelper.showToast("暂不支持分享");
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is handed to the caller so that the caller holds the
                // subscription.
                super.onSubscribe(d);
                if (callBack != null) {
                    callBack.onShareSubscribe(d);
                }
            }
        };
        // The share info is requested with the argument 8 through OpenCourseApiHelper, and results
        // arrive at the observer above.
        OpenCourseApiHelper.getShareInfo(8, observer);
    }
}
