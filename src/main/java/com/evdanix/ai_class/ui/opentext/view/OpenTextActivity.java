/*
 * Shows a downloaded PDF handout or textbook, restores and saves reading progress, and shares the
 * file to two messaging apps. initDataBeforeView finds the local download row for the intent's
 * file path and the matching server record. initDataAfterView copies the file into the share-data
 * directory and loads that copy. Page listeners keep currentPage and maxPage current while
 * reading, and onPause writes them to the local database and uploads a record whose type follows
 * downType. Taps toggle an auto-hiding control bar, and a one-time tip holds portrait until it is
 * tapped.
 */
package com.evdanix.ai_class.ui.opentext.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TBookUploadEntity;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.TBookRecordHelper;
import com.evdanix.ai_class.ui.opentext.storage.OpenTextFileHelper;
import com.evdanix.ai_class.ui.opentext.storage.SharedPrefsHelper;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.user.UserInfoHelper;
import com.evdanix.tracking.helper.StudyPackTracker;
import com.evdanix.library.share.selfshare.ShareCallback;
import com.evdanix.library.share.selfshare.ShareIcons;
import com.evdanix.library.share.selfshare.ShareParams;
import com.evdanix.library.share.selfshare.SharePlatform;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class OpenTextActivity extends DActivity {

    private PDFView pdfView;
    private ImageButton backButton;
    private ImageView turnButton;
    private ImageView shareButton;
    private String filePath;
    private Disposable hideDisposable;

    /**
     * 0 means courseware and any other value a textbook; stays -1 when neither the intent nor the
     * download row supplies a type.
     */
    private int downType;
    /**
     * Copied from the download row and used as the book id in both the record lookup and the
     * textbook upload.
     */
    private long bookId;
    private TextDownBean downloadBean;// SQLite底层数据
    private TBookRecordEntity tbookRecord;// 接口数据
    private CoursewareRecordBean coursewareRecord;//接口数据
    private int packId; //学包id

    private final String prefsName = "spname_openbook";// SharedPreferences 文件名
    private final String firstOpenKey = "sp_openbook_first";
    /**
     * Set to true once the tip is tapped; initView reads it to decide whether the tip is shown.
     */
    private final String tipShownKey = "sp_tip_has_show";
    private View tipView;// 横竖屏切换提示
    private boolean isCourseware;// 是否是课件
    private ProgressDialog progressDialog;// 加载框
    /**
     * Records that the share copy named after the title exists, so later shares skip the existence
     * check and the copy.
     */
    private boolean fileCopied;// 文件是否已复制到 sharedata 目录

    /**
     * maxPage is the furthest page reached and only grows while reading; currentPage is the last
     * page shown. Both are saved in onPause.
     */
    private int maxPage = 0;
    private int currentPage = 0;
    /**
     * Pointer positions on down and up, compared in dispatchTouchEvent to tell a tap from a drag.
     */
    float touchDownX = 0, touchUpX = 0, touchDownY = 0, touchUpY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while this activity's window is visible, so the screen does not
        // time out during reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getCreateViewLayoutId() {
        return AiClassRes.LayoutRes.ai_classdown_activity_open_textbook_new;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            packId = intent.getIntExtra("packId",0);
            // -1 marks a missing extra, so the download row's own type can be used below.
            downType = intent.getIntExtra("downType", -1);
        }
        // -------------------------- 获取数据 --------------------------
        List<TextDownBean> textdowns = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.FilePath.eq(filePath))
                .build()
                .list();
        // Only the first row matching the path is used; with none, downloadBean stays null and no
        // progress is restored or saved.
        if (textdowns != null && !textdowns.isEmpty()) {
            downloadBean = textdowns.get(0);
        }
        // 获取学习记录
        if (downloadBean != null) {
            if (downType < 0) {
                downType = downloadBean.getDownType();
            }
            bookId = downloadBean.getBookId();
            // Type 0 loads the courseware record and any other type the textbook record, each
            // keyed by class id, book id and current user id.
            if (downType == 0) {
                CourseWareRecordHelper.getInstance();
                coursewareRecord = CourseWareRecordHelper.getRecordById((int) downloadBean.getClassId(), (int) downloadBean.getBookId(), (int) UserInfoHelper.getUserId());
            } else {
                tbookRecord = TBookRecordHelper.getInstance().getRecordById((int) downloadBean.getClassId(), (int) bookId, (int) UserInfoHelper.getUserId());
            }
        }

        if (downType == 0) {
            isCourseware = true;
        } else {
            isCourseware = false;
        }
        // A nonzero pack id reports the open to the study-pack tracker, with the row id as course
        // id, or 0 when no row exists.
        if (packId!=0) {
            int classId = intent.getIntExtra("classId", 0);
            int courseId = downloadBean != null?downloadBean.getId().intValue():0;
            StudyPackTracker.track(packId, courseId, "", classId, "");
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(AiClassRes.IdRes.pdfView);
        backButton = (ImageButton) findViewById(AiClassRes.IdRes.ib_pdf_back);
        turnButton = (ImageView) FBIA(AiClassRes.IdRes.iv_turn);
        shareButton = (ImageView) FBIA(AiClassRes.IdRes.iv_share);
        tipView = FBIA(AiClassRes.IdRes.iv_tip);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // A fresh prefs helper reads the flag; the default false means a first launch shows the
        // tip.
        boolean tipHasShown = new SharedPrefsHelper(this, prefsName).getBoolean(tipShownKey, false);
        if (!tipHasShown) {
            // show tip view for the first time.
            tipView.setVisibility(View.VISIBLE);
            // Forces portrait while the tip is visible; the turn button can change the orientation
            // later.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {
        // -------------------------- 加载 pdf --------------------------
        File pdfFile = null;
        if (!TextUtils.isEmpty(filePath)) {
            // The viewer loads the share-data copy, not the original path; the original is copied
            // there only when the copy is missing.
            String shareDataPath = OpenTextFileHelper.getShareDataPath(filePath);
            pdfFile = new File(shareDataPath);
            // 判断是否已经复制文件
            File oldFile = new File(filePath);
            if (!pdfFile.exists() && oldFile.exists()) {
                OpenTextFileHelper.copyFileToSharedataDir(filePath);
            }
        }
        // An absent or zero-length copy counts as missing: the user is told the handout does not
        // exist and the download row is deleted so it no longer points at a missing file.
        if (pdfFile != null && pdfFile.exists() && pdfFile.length() > 0) {
            long length = pdfFile.length();
            // 31457280 bytes is 30 × 1024 × 1024, so files up to 30 MiB load and larger ones only
            // show a warning.
            if (length <= 31457280) {// 30MB以下
                loadPdfFile(pdfFile);
            } else {
                ToastHelper.showMessage("文件过大");
            }
        } else {
            ToastHelper.showMessage("讲义不存在");
            if (downloadBean != null) {
                TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().delete(downloadBean);
                downloadBean = null;
            }
        }
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(backButton, this);
        ClickHelper.bindClick(turnButton, this);
        ClickHelper.bindClick(shareButton, this);
        ClickHelper.bindClick(tipView, this);
    }

    /**
     * Keeps currentPage in step with the viewer and only ever raises maxPage; paging 3, 10, then 4
     * leaves maxPage 10 and currentPage 4.
     */
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            currentPage = page;
            if (page > maxPage) {
                maxPage = page;
            }
        }
    };

    private OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            // pdf read success and set totalPage to download bean
            if (downloadBean != null && downloadBean.getTotalPages()<=0) {
                // Fills the total page count only when the row has none (≤ 0), so the first
                // successful load stores it; onPause compares maxPage with it to decide
                // completion.
                downloadBean.setTotalPages(nbPages);
                TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(downloadBean);
            }
        }
    };

    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            // After the first render, fits the page width at the restored page.
            pdfView.fitToWidth(currentPage);
        }
    };

    private void loadPdfFile(final File file) {
        if (downloadBean != null) {
            int pageNum;
            // Server progress takes precedence over the local row: the courseware record first,
            // then the textbook record, else the row's saved maxPage.
            if (coursewareRecord != null) {
                pageNum = coursewareRecord.getProgress();
            } else if (tbookRecord != null) {
                pageNum = tbookRecord.getProgress();
            } else {
                pageNum = downloadBean.getMaxPage();
            }
            // A negative progress resets maxPage to 0; otherwise a non-empty textbook maxProgress
            // string is parsed, so progress 5 with maxProgress "12" gives maxPage 12 and
            // currentPage 5.
            if (pageNum < 0) {
                maxPage = 0;
            } else {
                if (tbookRecord != null && !TextUtils.isEmpty(tbookRecord.getMaxProgress())) {
                    maxPage = Integer.parseInt(tbookRecord.getMaxProgress());
                } else {
                    maxPage = pageNum;
                }
            }
            // currentPage follows the same precedence; without a download row both pages stay 0
            // and the file opens at its first page.
            if (coursewareRecord != null) {
                currentPage = coursewareRecord.getProgress();
            } else if (tbookRecord != null) {
                currentPage = tbookRecord.getProgress();
            } else {
                currentPage = downloadBean.getCurrentPage();
            }
        }

        renderPdf(file);
    }

    private void renderPdf(final File file) {
        // Reads the whole file into memory on a background thread, then builds the viewer on the
        // main thread in onPostExecute; null bytes mean the read failed and only a toast is shown.
        AsyncTask<Void, Integer, byte[]> asyncTask = new AsyncTask<Void, Integer, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                return OpenTextFileHelper.txt2bytes(file);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                if (bytes != null) {

                    // defaultPage opens at the restored currentPage; the three listeners track
                    // pages and fill the total page count.
                    pdfView.fromBytes(bytes)
                            .defaultPage(currentPage)
                            .enableAnnotationRendering(true)
                            .onRender(renderListener)
                            .onLoad(loadCompleteListener)
                            .onPageChange(pageChangeListener)
                            .scrollHandle(new DefaultScrollHandle(OpenTextActivity.this))
                            .load();
                } else {
                    ToastHelper.showMessage("文件打开失败");
                }
            }
        };
        asyncTask.execute();
    }

    /**
     * Shows back and turn, plus share for courseware only, then schedules hiding after 3 seconds;
     * the disposable is kept so a tap can cancel the pending hide.
     */
    private void showControls() {
        backButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);
        if (isCourseware) {
            shareButton.setVisibility(View.VISIBLE);
        }
        ClickHelper.delay(TimeUnit.SECONDS, 3L, new ClickHelper.DisposableListener() {
            @Override
            public void getDisposable(Disposable disposable) {
                hideDisposable = disposable;
            }
        }, new BaseClickHelper.DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                // Hides only if the bar is still showing, since a tap may already have hidden it.
                if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                    if (isCourseware) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In landscape, back returns to portrait instead of closing; only in portrait does it
        // finish the activity.
        if (v.getId() == AiClassRes.IdRes.ib_pdf_back) {
            // -------------------------- 关闭 --------------------------
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }else {
                finish();
            }
        } else if (v.getId() == AiClassRes.IdRes.iv_share) {
            // -------------------------- 分享 --------------------------
            FileUtils.ensureDir(FileUtils.getShareDirPath());
            // The list order sets the positions passed to callBack: the first entry is 0 and the
            // second is 1.
            List<SharePlatform> shares = new ArrayList<>();
            shares.add(new SharePlatform("微信好友", ShareIcons.WECHAT, Wechat.NAME,null));
            shares.add(new SharePlatform("QQ", ShareIcons.QQ, QQ.NAME,null));
            com.evdanix.library.share.ShareUtil.showShareDialog(this, new ShareParams()
                    .setPlatforms(shares)
                    .setCallback(new ShareCallback() {
                        @Override
                        public void callBack(int position) {
                            // 根据 position 来处理自己型分享
                            if (position == 0) {
                                // Each position maps to an explicit package and activity that
                                // shareToApp sends the file to.
                                shareToApp("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            } else if (position == 1) {
                                shareToApp("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                            }
                        }
                    })
            );
        } else if (v.getId() == AiClassRes.IdRes.iv_turn) {
            // -------------------------- 横竖屏切换 --------------------------
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == AiClassRes.IdRes.iv_tip) {
            // -------------------------- tip --------------------------
            new SharedPrefsHelper(this, prefsName).saveBoolean(tipShownKey, true);
            // Saving true before hiding means the tip stays hidden on every later launch.
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * 分享文件到指定应用(微信、QQ)
     * @param appPackage 应用包名(如"com.tencent.mm")
     * @param className 该应用的目标 Activity所在的全类名 (如“com.tencent.mobileqq.activity.JumpActivity”)
     */
    private void shareToApp(String appPackage, String className) {
        // 先获取文件路径
        File pdfFile = null;
        // Makes sure the share-data copy exists, the same step initDataAfterView performs, so
        // pdfFile can serve as the copy source.
        if (!TextUtils.isEmpty(filePath)) {
            String shareDataPath = OpenTextFileHelper.getShareDataPath(filePath);
            pdfFile = new File(shareDataPath);
            // 判断是否已经复制文件
            File oldFile = new File(filePath);
            if (!pdfFile.exists() && oldFile.exists()) {
                OpenTextFileHelper.copyFileToSharedataDir(filePath);
            }
        }

        // 先判断文件夹路径
        if (!fileCopied && downloadBean != null) {
            // Looks up the title-named share file only until it is known to exist.
            fileCopied = FileUtils.fileExists(FileUtils.getSharePath(downloadBean.getTitle()));
        }
        // Three cases: a row without a share copy is copied and then sent; a row whose copy exists
        // is sent directly; with no row, a copy named after the app name plus "书籍" is written and
        // sent each time.
        if (downloadBean != null && !fileCopied) {
            File outFile = new File(FileUtils.getSharePath(downloadBean.getTitle()));
            copyAndShare(appPackage, className, pdfFile, outFile);
        } else if (fileCopied && downloadBean != null) {
            sendFileIntent(appPackage, className, new File(FileUtils.getSharePath(downloadBean.getTitle())));
        } else {
            File outFile = new File(FileUtils.getSharePath(AppTypeHelper2.getAppName() + "书籍"));
            copyAndShare(appPackage, className, pdfFile, outFile);
        }
    }

    /**
     * 复制 file 到 outFile
     */
    private void copyAndShare(final String appPackage, final String className, final File file, final File outFile) {
        // The dialog is shown before the copy starts and hidden in onError or onComplete,
        // whichever ends the stream.
        showProgress();
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // Runs on an io thread, reading file fully and writing those bytes to
                        // outFile; an exception thrown here reaches onError on the main thread.
                        return FileUtils.writeBytes(OpenTextFileHelper.txt2bytes(file), outFile);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Log.e("LG", "文件分享失败"+e.getMessage());
                        ToastHelper.show("文件分享失败");
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        // Marks the copy as done so the next share from a row sends the file
                        // without copying it again.
                        fileCopied = true;
                        sendFileIntent(appPackage, className, outFile);
                    }
                });
    }

    /**
     * 用 file 发生 Intent(from appPackage to className)
     * @param appPackage 应用包名(如"com.tencent.mm")
     * @param className 该应用的目标 Activity所在的全类名 (如“com.tencent.mobileqq.activity.JumpActivity”)
     * @param file 发送文件
     */
    private void sendFileIntent(String appPackage, String className, File file) {
        // The explicit component sends the file straight to the given app activity; the URI comes
        // from UriUtils for this file and the type is declared as PDF.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setComponent(new ComponentName(appPackage, className));
        Uri fileUri = com.evdanix.tool_core.utils.UriUtils.fromFile(this, file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType("application/pdf");
        // FLAG_ACTIVITY_NO_HISTORY keeps the started activity out of the back stack once the user
        // leaves it.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(Intent.createChooser(shareIntent, AppTypeHelper2.getAppName()));
    }
    /**
     * 显示加载dialog
     */
    public void showProgress() {
        // Created once and reused; later calls only show the same dialog again.
        if(progressDialog == null){
            progressDialog = new ProgressDialog();
            progressDialog.setCanCancel(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 关闭加载dialog
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and up positions are compared, and a move over 20 px on either axis counts as a
        // drag that leaves the controls alone. Down at (100,200) and up at (112,215) moves 12 and
        // 15, so it is a tap that toggles the bar; up at (130,200) moves 30 and is ignored.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = ev.getX();
            touchDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = ev.getX();
            touchUpY = ev.getY();
            if (Math.abs(touchDownY - touchUpY) > 20 || Math.abs(touchDownX - touchUpX) > 20) {

            } else {
                if (backButton.getVisibility() == View.GONE) {
                    showControls();
                } else {
                    if (backButton.getVisibility() == View.VISIBLE) {
                        // Cancels the pending auto-hide before hiding by hand, so an old timer
                        // cannot hide a bar that a later tap shows again.
                        if (hideDisposable != null) {
                            hideDisposable.dispose();
                            hideDisposable = null;
                        }
                        backButton.setVisibility(View.GONE);
                        turnButton.setVisibility(View.GONE);
                        if (isCourseware) {
                            shareButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // The event is always passed on, so the PDF view still receives every touch for scrolling
        // and zooming.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause: the local row is saved first, then a server record is uploaded;
        // without a download row nothing is saved.
        if (downloadBean != null) {
            // 先 记录数据到 sqlite
            downloadBean.setMaxPage(maxPage);
            downloadBean.setCurrentPage(currentPage);
            TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(downloadBean);

            // 再 记录数据到 服务器
            if (downType == 0) {
                // 课件
                CoursewareUploadEntity upload = new CoursewareUploadEntity();
                upload.setClassId((int) downloadBean.getClassId());
                // The row's book id is sent as the class schedule course id.
                upload.setClassScheduleCourseId((int) downloadBean.getBookId());
                upload.setProgress(currentPage);
                upload.setStudentId((int) UserInfoHelper.getUserId());
                upload.setTotalLenght(downloadBean.getTotalPages());
                // Finished when the furthest page is within 2 of the total: with 50 pages, maxPage
                // 48 gives |48 - 50| = 2 and counts as finished, while 47 gives 3 and does not.
                if (Math.abs(maxPage - downloadBean.getTotalPages()) <= 2) {
                    upload.setIsFinish(1);
                } else {
                    upload.setIsFinish(0);
                }
                CourseWareRecordHelper.getInstance();
                CourseWareRecordHelper.uploadRecord((int) UserInfoHelper.getUserId(), upload, downloadBean.getClassScheduleId(), downloadBean.getCourseName());

            } else {
                TBookUploadEntity upload = new TBookUploadEntity();
                upload.setProgress(currentPage);
                upload.setStudentId((int) UserInfoHelper.getUserId());
                upload.setTotalLenght(downloadBean.getTotalPages());
                if (Math.abs(maxPage - downloadBean.getTotalPages()) <= 2) {
                    upload.setIsFinish(1);
                } else {
                    upload.setIsFinish(0);
                }
                // Class type fields are filled only when the class is found in the cached class
                // list.
                ClassListBean classListBean = ClassListDataHelper.findDataById((int) downloadBean.getClassId());
                if (classListBean != null) {
                    upload.setClassTypeName(classListBean.getClassTypeTitle());
                    upload.setClassTypeId(classListBean.getClassTypeId());
                    upload.setClassNo(classListBean.getClassNo());
                }
                upload.setStudyPackId(packId);
                upload.setBookName(downloadBean.getTitle());
                upload.setClassId((int) downloadBean.getClassId());
                // The same bookId fills both the study textbook id and the book id.
                upload.setStudyTbookId((int) bookId);
                upload.setBookId((int) bookId);
                upload.setUpdateTime(TimeUtils2.currentTime());
                // maxProgress is sent as a string, the same form loadPdfFile parses back from the
                // textbook record.
                upload.setMaxProgress(maxPage+"");
                TBookRecordHelper.getInstance().uploadRecord((int) UserInfoHelper.getUserId(), upload);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdfView != null) {
            // Releases the viewer's loaded document and rendered pages before requesting a
            // collection; any exception from that request is ignored.
            pdfView.recycle();
        }
        try {
            if (Build.VERSION.SDK_INT > 21) {
                Runtime.getRuntime().gc();
            } else {
                System.gc();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Swaps the turn button icon to match the new orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            turnButton.setImageResource(AiClassRes.Drawable2.ai_v4_6_7_ic_pdf_turn_v);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            turnButton.setImageResource(AiClassRes.Drawable2.ai_v4_6_7_ic_pdf_turn_h);
        }
    }

    @Override
    public void onBackPressed() {
        // While the tip is visible, back shows the controls instead of leaving; in landscape it
        // returns to portrait; the activity closes only in portrait with the tip hidden.
        if (tipView.isShown()) {
            showControls();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
