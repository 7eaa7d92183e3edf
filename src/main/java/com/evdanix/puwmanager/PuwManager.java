/*
 * Queues popups of several kinds (dialogs, popup windows, dialog fragments, activities) and shows
 * them one at a time. Showing depends on whether the home page or its first fragment is visible,
 * and on a global forbid flag. Every add goes through enqueuePuw, which appends under queueLock
 * and runs checkAndShow on the main thread. checkAndShow sorts the queue and asks alreadyShow2
 * whether the last shown popup is still up; it then either shows the head or re-arms a repeating
 * CountDownTimer that retries every checkInterval. A shown item moves from puwQueue to
 * lastShowPuw, and onHomePageDestroy drops home-only entries.
 */
package com.evdanix.puwmanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.puwmanager.util.DialogShowChecker;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A single shared instance holds all the state, so the visibility flags and the queue are common
 * to every caller.
 */
public class PuwManager {

    /**
     * 首页是否可见
     */
    private boolean homePageVisible = false;

    /**
     * 首页的第一个Fragment是否可见
     */
    private boolean homeFragmentVisible = false;

    /**
     * 是否直接禁止显示弹窗
     */
    private boolean forbidShowing = false;

    /**
     * Non-null only while a retry timer exists: startTimerCheckShow2 creates it once and
     * cancelTimerCheckShow nulls it, so the null test decides whether a new timer is built.
     */
    CountDownTimer checkTimer;

    DialogShowChecker showChecker = null;

    /**
     * Pending popups, never null after construction. An entry leaves when it is shown, when its
     * Dialog throws BadTokenException, when it is removed by tag, or, for HOME_PAGE scope, when
     * the home page is destroyed.
     */
    List<PopupConstants> puwQueue = null;

    PuwSorter puwSorter = null;

    /**
     * The popup shown most recently. alreadyShow2 reads it to decide whether the screen is busy
     * and clears it once the popup is found gone.
     */
    PopupConstants lastShowPuw;

    /**
     * Retry period in milliseconds, 30 * 1000 = 30000 by default. A timer already running keeps
     * the interval it was built with.
     */
    private long checkInterval = 30 * 1000;

    private PuwManager() {
        puwQueue = new ArrayList<>();
        puwSorter = new PuwSorter();
        showChecker = new DialogShowChecker();
    }

    /**
     * Guards puwQueue changes and every checkAndShow run; this monitor is separate from the
     * instance lock taken by the synchronized timer methods.
     */
    private Object queueLock = new Object();

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches InstanceHolder, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static PuwManager INSTANCE = new PuwManager();
    }

    public static PuwManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isForbidShowing() {
        return forbidShowing;
    }

    /**
     * 设置检查间隔
     *
     * @param interval
     */
    public void setCheckInterval(long interval) {
        // Only a timer created after this call uses the new value, which means after the current
        // one has been cancelled.
        this.checkInterval = interval;
    }

    public void onHomePageResume() {
        Log.e("PuwManager", "onHomePageResume");
        // The flag is set before the timer starts, so its checks see the page as visible; the call
        // does nothing if a timer is already running.
        homePageVisible = true;
        startTimerCheckShow2();
    }

    public void onHomePagePause() {
        Log.e("PuwManager", "onHomePagePause");
        // Only the flag is cleared. The timer keeps running until the next checkAndShow cancels it
        // because the home page is hidden.
        homePageVisible = false;
    }

    public void onHomeFragmentResume() {
        Log.e("PuwManager", "onHomeFragmentResume");
        homeFragmentVisible = true;
        startTimerCheckShow2();
    }

    public void onHomeFragmentPause() {
        Log.e("PuwManager", "onHomeFragmentPause");
        // Only the flag changes; HOME_FRAGMENT popups at the queue head then wait, and the timer
        // keeps re-arming them.
        homeFragmentVisible = false;
    }

    /**
     * 禁止显示弹窗
     * 场景：用户触发了一个弹窗后，再去显示自己也专门触发的弹窗，会重叠
     */
    public void forbidShow() {
        Log.d("PuwManager", "禁止显示弹窗了");
        // While set, checkAndShow returns before showing anything and keeps the timer alive, so
        // queued popups wait until allowShow.
        forbidShowing = true;
    }

    /**
     * 解除禁止显示
     */
    public void allowShow() {
        Log.d("PuwManager", "解除禁止显示");
        // No check runs here; pending popups appear on the next timer tick or the next add.
        forbidShowing = false;
    }

    /**
     * 移出DialogFragment
     *
     * @param fragmentTag
     * @param dismissIfIsResumed  true表示如果当前正在展示，就关闭它
     *                            false表示只从队列里移除
     */
    public void removeDialogFragment2(String fragmentTag, boolean dismissIfIsResumed) {
        Log.d("PuwManager", "removeDialogFragment()  fragmentTag = " + fragmentTag);
        // The popup on screen is dismissed only if it is a DialogFragmentPuw whose tag matches;
        // any other shown popup stays up.
        if (dismissIfIsResumed) {
            if (lastShowPuw != null && lastShowPuw instanceof DialogFragmentPuw) {
                DialogFragmentPuw dialogFragmentPuw = (DialogFragmentPuw) lastShowPuw;
                if (fragmentTag.equals(dialogFragmentPuw.mFragmentTag)) {
                    dialogFragmentPuw.mDialogFragment.dismiss();
                    // Clearing lastShowPuw lets the next alreadyShow2 treat the screen as free
                    // without querying the dismissed fragment.
                    lastShowPuw = null;
                }
            }
        }

        if (puwQueue == null) {
            return;
        }

        DialogFragmentPuw findMatchManagedPuw = null;

        // The search runs outside queueLock and takes only the first matching tag, so duplicates
        // added under one tag need one call each.
        for (PopupConstants puw : puwQueue) {
            if (puw instanceof DialogFragmentPuw) {
                DialogFragmentPuw dialogFragmentPuw = (DialogFragmentPuw) puw;
                if (dialogFragmentPuw.mFragmentTag.equals(fragmentTag)) {
                    findMatchManagedPuw = dialogFragmentPuw;
                    break;
                }
            }
        }

        synchronized (queueLock) {
            // When nothing matched, findMatchManagedPuw is null. remove(null) then finds no
            // element, because the queue only ever holds newly created wrappers.
            puwQueue.remove(findMatchManagedPuw);
        }

    }


    public void onHomePageDestroy() {
        // Holding queueLock keeps a queued checkAndShow from running against a half-pruned queue.
        synchronized (queueLock) {
            Log.e("PuwManager", "onHomePageDestroy");

            // Forgets the shown popup without dismissing it, so later checks treat the screen as
            // empty.
            lastShowPuw = null;

            if (puwQueue != null && puwQueue.size() > 0) {
                // Iterator.remove avoids ConcurrentModificationException while pruning. ANY_WHERE
                // and HOME_FRAGMENT entries stay queued.
                Iterator iter = puwQueue.iterator();
                while (iter.hasNext()) {
                    PopupConstants duiaManagedPuw = (PopupConstants) iter.next();
                    if (duiaManagedPuw.mDisplayScope == PopupConstants.DisplayScope.HOME_PAGE) {
                        Log.e("PuwManager", "onHomePageDestroy 首页弹窗被remove, " +
                                "Priority = " + duiaManagedPuw.mPriority);
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * 添加Dialog的方式 ， 只显示在首页
     *
     * @param dialog   已经new出来的Dialog
     * @param priority 优先级
     */
    public void addDialog(Dialog dialog, int priority) {
        // Home-only overload; these entries are dropped by onHomePageDestroy.
        addDialog(dialog, priority, PopupConstants.DisplayScope.HOME_PAGE);
    }

    /**
     * @param dialog       已经new出来的Dialog
     * @param priority        优先级
     * @param puwDisplayScope 显示范围
     */
    public void addDialog(Dialog dialog, int priority, PopupConstants.DisplayScope puwDisplayScope) {
        Log.e("PuwManager", "Dialog add");
        // The dialog arrives fully built; the manager only calls show() on it when its turn comes.
        DialogPuw dialogPuw = new DialogPuw();
        dialogPuw.mPriority = priority;
        dialogPuw.mDialog = dialog;
        dialogPuw.mDisplayScope = puwDisplayScope;
        enqueuePuw(dialogPuw);
    }

    public void addDialogFragment(FragmentManager fragmentManager, DialogFragment dialogFragment, String
            fragmentTag, int priority) {
        addDialogFragment(fragmentManager, dialogFragment, fragmentTag, priority, PopupConstants
                .DisplayScope.HOME_PAGE);
    }

    /**
     * DialogFragment是和自身的FragmentManager 进行绑定的，show(FragmentManager manager,
     * String tag),DialogFragment弹出时必须指定其依靠的FragmentManager
     *
     * @param priority
     * @param puwDisplayScope
     */
    public void addDialogFragment(FragmentManager fragmentManager, DialogFragment dialogFragment,
                                  String fragmentTag, int priority, PopupConstants.DisplayScope puwDisplayScope) {
        Log.e("PuwManager", "DialogFragment add fragmentTag = " + fragmentTag);
        DialogFragmentPuw managedDialogFragment = new DialogFragmentPuw();
        managedDialogFragment.mPriority = priority;
        managedDialogFragment.mDialogFragment = dialogFragment;
        // This manager is used only when the scope is not ANY_WHERE. ANY_WHERE fragments get the
        // manager of the resumed top activity at show time.
        managedDialogFragment.mFragmentManager = fragmentManager;
        managedDialogFragment.mFragmentTag = fragmentTag;
        managedDialogFragment.mDisplayScope = puwDisplayScope;
        enqueuePuw(managedDialogFragment);
    }

    /**
     * @return 当前类是否有弹窗已经显示了
     */
    public boolean alreadyShow2() {
        // Reports whether lastShowPuw is still visible. When it is found gone, lastShowPuw and the
        // wrapped reference are cleared, so each shown popup is queried only until it disappears.
        boolean puwIsShowing = false;
        if (lastShowPuw != null) {
            Log.e("PuwManager", "alreadyShow()  lastShowDuiaManagedPuwObj not null");
            if (lastShowPuw instanceof DialogPuw) {

                DialogPuw preDialogPuw = (DialogPuw) lastShowPuw;

                puwIsShowing = preDialogPuw.mDialog.isShowing();

                if (!puwIsShowing) {
                    preDialogPuw.mDialog = null;
                    lastShowPuw = null;
                }

            } else if (lastShowPuw instanceof PopupWindowPuw) {
                PopupWindowPuw preWindowPuw = (PopupWindowPuw) lastShowPuw;
                puwIsShowing = preWindowPuw.mPopupWindow.isShowing();
                if (!puwIsShowing) {
                    preWindowPuw.mPopupWindow = null;
                    lastShowPuw = null;
                }

            } else if (lastShowPuw instanceof DialogFragmentPuw) {
                DialogFragmentPuw preDialogFragmentPuw = (DialogFragmentPuw) lastShowPuw;
                // Fragment visibility is delegated to DialogShowChecker.
                puwIsShowing = showChecker.isShowing(preDialogFragmentPuw.mDialogFragment);
                if (!puwIsShowing) {
                    preDialogFragmentPuw.mDialogFragment = null;
                    lastShowPuw = null;
                }

            } else if (lastShowPuw instanceof ActivityPuw) {
                ActivityPuw preActivityPuw = (ActivityPuw) lastShowPuw;
                ActivityManager am = (ActivityManager) preActivityPuw.mContext.getSystemService(Context
                        .ACTIVITY_SERVICE);
                // Scans up to 100 running tasks. The first task whose top activity is in the
                // intent's package decides the result by comparing class names, and later tasks
                // are ignored.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
                // If no task matches, the result stays false but lastShowPuw is kept, so the
                // activity is examined again on the next check.
                if (runningTaskInfos != null) {
                    out:
                    for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                        ComponentName component = info.topActivity;
                        if (component.getPackageName().equals(preActivityPuw.mIntent.getComponent()
                                .getPackageName())) {
                            String topActivityClassName = component.getClassName();
                            puwIsShowing = preActivityPuw.mIntent.getComponent()
                                    .getClassName().equals(topActivityClassName);
                            if (!puwIsShowing) {
                                preActivityPuw.mIntent = null;
                                lastShowPuw = null;
                            }
                            break out;
                        }
                    }
                }
            }

        } else {
            Log.e("PuwManager", "alreadyShow()  lastShowDuiaManagedPuwObj is null");
        }

        return puwIsShowing;
    }


    private void enqueuePuw(PopupConstants puw) {
        synchronized (queueLock) {
            // Both the add and the show attempt happen under queueLock. Off the main thread, the
            // attempt is posted to the main looper and takes the lock again there, because views
            // must be shown on the main thread.
            puwQueue.add(puw);

            if (!isMainThread()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (queueLock) {
                            checkAndShow();
                        }
                    }
                });
            } else {
                checkAndShow();
            }
        }
    }


    /**
     * Does nothing if a timer already exists, so the repeated calls from checkAndShow never stack
     * timers. The total uses long arithmetic: 365L*24*60*60*1000 = 31,536,000,000 ms, which would
     * overflow an int. The timer therefore acts as a repeating poll every checkInterval until it
     * is cancelled.
     */
    private synchronized void startTimerCheckShow2() {

        Log.e("PuwManager", "startTimerCheckShow() 开始调用");
        if (checkTimer == null) {
            // 3. 设置回调触发
            this.checkTimer = new CountDownTimer(365L * 24 * 60 * 60 * 1000,
                    this.checkInterval) {
                // 4. 倒计时过程的回调
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks take queueLock, the same as enqueuePuw, so a timed check never runs at
                    // the same time as an add.
                    synchronized (queueLock) {
                        Log.e("PuwManager", "startTimerCheckShow() onTick()" + " threadId = " +
                                Thread.currentThread().getName());
                        checkAndShow();
                    }
                }

                // 5. 倒计时完成时的回调
                @Override
                public void onFinish() {
                    // Reached only if the timer is never cancelled for a full year; nothing
                    // restarts it here.
                    Log.e("PuwManager", "startTimerCheckShow() onFinish()");
                }
            };
            // 6. 开始计时触发
            checkTimer.start();
        }
    }

    /**
     * Nulling the field lets the next startTimerCheckShow2 build a fresh timer with the current
     * checkInterval.
     */
    private synchronized void cancelTimerCheckShow() {
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Returns true as soon as one ANY_WHERE entry is found; the caller already holds queueLock.
     */
    private boolean checkHasAnyWherePuw() {
        boolean found = false;
        Iterator iter = puwQueue.iterator();
        while (iter.hasNext()) {
            PopupConstants puw = (PopupConstants) iter.next();
            if (puw.mDisplayScope == PopupConstants.DisplayScope.ANY_WHERE) {
                found = true;
                break;
            }
        }
        Log.e("PuwManager", "checkHasAnyWherePuw 队列里有全局弹窗？ = " + found);
        return found;
    }


    /**
     * Runs with queueLock held and shows at most the head of the sorted queue. Three outcomes stop
     * polling without showing anything: an empty queue, a hidden home page with no ANY_WHERE
     * entry, and an invalid scope. Every other blocked path re-arms the timer.
     */
    private void checkAndShow() {
        Log.e("PuwManager", "alreadyShow()  threadId = " + Thread.currentThread().getName());
        Log.e("PuwManager", "alreadyShow() duiaManagedPuws.size()" + puwQueue.size());
        if (puwQueue == null || puwQueue.size() == 0) {
            // An empty queue stops polling; the next add or home resume starts it again.
            if (checkTimer != null) {
                cancelTimerCheckShow();
                Log.e("PuwManager", "checkShowTimer 被取消 ，因为没有需要弹出的弹窗了");
            }
            return;
        }

        // 如果首页不可见，且队列里没有全局弹窗，就不执行后续逻辑，直到首页可见
        if (!homePageVisible) {
            // 首页不可见，就先取消check
            cancelTimerCheckShow();
            Log.e("PuwManager", "checkShowTimer 被取消 ，因为首页不可见");
            // With only HOME_PAGE or HOME_FRAGMENT entries left, polling stays off until a home
            // resume callback restarts it. A queued ANY_WHERE entry lets the check continue.
            if (!checkHasAnyWherePuw()) {
                return;
            }
        }

        if (forbidShowing) {
            Log.e("PuwManager", "当前禁止显示弹窗，有可能是用户触发了弹窗，再显示就重叠了，体验不太好");
            // Keeps polling so the queue shows itself after allowShow without needing another add.
            startTimerCheckShow2();
            return;
        }


        // A single entry skips sorting. With the home page hidden, reaching this point means at
        // least one ANY_WHERE entry is queued, so sortAnyWhereFirst is used instead of plain
        // priority order.
        if (puwQueue.size() > 1) {
            if (homePageVisible) {
                Log.e("PuwManager", "首页可见，现在是全部弹窗的天下,按优先级排序");
                puwSorter.sortByPriority(puwQueue);
            } else {
                Log.e("PuwManager", "首页不可见，现在是全局弹窗的天下，全局弹窗在前，再按优先级排序，排序规则有问题！！！");
                puwSorter.sortAnyWhereFirst(puwQueue);
            }
        }

        // Must run before the head is judged, because it also clears lastShowPuw once the previous
        // popup has closed.
        boolean puwIsShowing = alreadyShow2();
        Log.e("PuwManager", "puwIsShowing = " + puwIsShowing);

        PopupConstants firstManagedPuw = puwQueue.get(0);

        if (firstManagedPuw.mDisplayScope == PopupConstants.DisplayScope.ANY_WHERE) {
            Log.e("PuwManager", "我是任何地方可显示的弹窗");
            // ANY_WHERE waits only when something is showing and the home page is visible. With
            // the home page hidden it proceeds even if alreadyShow2 reported a popup as showing.
            if (puwIsShowing && homePageVisible) {
                Log.e("PuwManager", "任何地方可显示的弹窗,但是现在有弹窗正在显示");
                startTimerCheckShow2();
                return;
            }
        } else if (firstManagedPuw.mDisplayScope == PopupConstants.DisplayScope.HOME_PAGE) {
            Log.e("PuwManager", "我是只有在首页才可显示的弹窗");
            // 就显示在首页，如果在其它页面，不显示
            if (puwIsShowing || !homePageVisible) {


                Log.e("PuwManager", "我只有在首页才可显示的弹窗 ，但有弹窗正在显示或者首页不可见");
                // Re-arming here also restarts polling that the hidden-home branch above may have
                // just cancelled.
                startTimerCheckShow2();
                return;
            }
        } else if (firstManagedPuw.mDisplayScope == PopupConstants
                .DisplayScope.HOME_FRAGMENT) {
            // 只显示在首页的第一个Fragment
            if (puwIsShowing || !homeFragmentVisible) {
                // 如果已经有在显示的弹窗了，就不展示当前弹窗
                Log.e("PuwManager", "我只有在首页的第一个Fragment才可显示的弹窗 ，但有弹窗正在显示或者页的第一个" +
                        "Fragment不在用户眼前");
                // Only homeFragmentVisible is consulted for this scope, not homePageVisible.
                startTimerCheckShow2();
                return;
            }
        } else {
            // An unknown or null scope drops the head without showing it and without re-arming the
            // timer.
            puwQueue.remove(0);
            Log.e("PuwManager", "弹窗显示PuwDisplaySpace不合法");
            return;
        }

        if (firstManagedPuw instanceof DialogPuw) {
            DialogPuw managedDialog = (DialogPuw) firstManagedPuw;
            // 默认是不需要 + try-catch的， 但是因为 有偶发的 token不合法 导致的 崩溃
            try {
                managedDialog.mDialog.show();
                // recordShown runs only after show() returns, so a failed show never becomes
                // lastShowPuw.
                recordShown(firstManagedPuw);
                Log.e("PuwManager", "duiaManagedDialog.mDialog.show()");
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.e("PuwManager", "duiaManagedDialog.mDialog.show 出现异常" + " = " + android.util.Log.getStackTraceString(e));
                // A failed Dialog is dropped for good. The PopupWindow and DialogFragment branches
                // keep a failed entry queued for a later check.
                puwQueue.remove(firstManagedPuw);
            }
        } else if (firstManagedPuw instanceof PopupWindowPuw) {
            PopupWindowPuw managedPopupWindow = (PopupWindowPuw) firstManagedPuw;
            // 默认是不需要 + try-catch的， 但是因为 有偶发的 token不合法 导致的 崩溃
            try {
                // Shown centred on the stored root view with zero offsets.
                managedPopupWindow.mPopupWindow.showAtLocation(managedPopupWindow.mRootView, Gravity.CENTER, 0, 0);
                recordShown(firstManagedPuw);
                Log.e("PuwManager", "duiaManagedPopupWindow" + ".mPopupWindow.showAtLocation");
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.e("PuwManager", "duiaManagedDialog.mPopupWindow.showAtLocation 出现异常" + " = " + android.util.Log
                        .getStackTraceString(e));
            }
        } else if (firstManagedPuw instanceof DialogFragmentPuw) {
            DialogFragmentPuw managedDialogFragment = (DialogFragmentPuw) firstManagedPuw;
            // A null manager leaves the entry queued for a later check.
            FragmentManager fragmentManager = getFragmentManager2(managedDialogFragment);
            if (fragmentManager != null) {
                try {
                    // Any exception thrown while committing the fragment is caught, which leaves
                    // the entry queued.
                    managedDialogFragment.mDialogFragment.show(fragmentManager, managedDialogFragment.mFragmentTag);
                    Log.e("PuwManager", "duiaManagedPopupWindow.mDialogFragment.show");
                    recordShown(firstManagedPuw);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("PuwManager", "duiaManagedDialogFragment.mDialogFragment.show() 出现异常" + " = " +
                            android.util.Log.getStackTraceString(e));
                }
            } else {
                Log.e("PuwManager", "duiaManagedDialogFragment.mDialogFragment.show() 出现异常" + " = " +
                        "fragmentManager = null or topActivity不是FragmentActivity或不是resume状态");
            }
        } else if (firstManagedPuw instanceof ActivityPuw) {
            ActivityPuw managedPuwActivity = (ActivityPuw) firstManagedPuw;
            // Unless the flags are exactly FLAG_ACTIVITY_NEW_TASK, that flag is OR-ed in; flags of
            // 0 become just FLAG_ACTIVITY_NEW_TASK. The flag is needed when mContext is not an
            // Activity.
            if (managedPuwActivity.mIntent.getFlags() != Intent.FLAG_ACTIVITY_NEW_TASK) {
                managedPuwActivity.mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            managedPuwActivity.mContext.startActivity(managedPuwActivity.mIntent);
            Log.e("PuwManager", "duiaManagedPuwActivity.mContext.startActivity");
            // The launch counts as shown as soon as startActivity returns; alreadyShow2 later
            // tracks it through the running task list.
            recordShown(firstManagedPuw);
        }
    }

    private void recordShown(PopupConstants duiaManagedPuw) {
        // Moving the popup from the queue to lastShowPuw is what makes the next alreadyShow2 query
        // it; remove(Object) drops the first equal element.
        lastShowPuw = duiaManagedPuw;
        puwQueue.remove(duiaManagedPuw);
        Log.e("PuwManager", " duiaManagedPuws.remove(0) , duiaManagedPuws.size()" + puwQueue.size());
    }

    private boolean isMainThread() {
        // A worker thread without a looper has a null myLooper(), so it counts as off the main
        // thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 全局弹窗使用处于RESUMED状态的顶层FragmentActivity的FragmentManager，其余使用添加时传入的FragmentManager
     */
    private FragmentManager getFragmentManager2(DialogFragmentPuw fragment) {
        // ANY_WHERE returns the top activity's support FragmentManager only for a FragmentActivity
        // in RESUMED state, otherwise null. Other scopes return the manager given at add time
        // without any check.
        if (fragment.mDisplayScope == PopupConstants.DisplayScope.ANY_WHERE) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity instanceof FragmentActivity) {

                FragmentActivity activity = (FragmentActivity) topActivity;

                Lifecycle.State currentState = activity.getLifecycle().getCurrentState();

                Log.e("PuwManager", "getFragmentManager() 当前topActivity的currentState = " + currentState);

                if (currentState == Lifecycle.State.RESUMED) {
                    return activity.getSupportFragmentManager();
                }
            }
            return null;
        } else {
            return fragment.mFragmentManager;
        }

    }

}
