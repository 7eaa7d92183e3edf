/*
 * Shows a document page, blank whiteboard or picture under a DocWebView, and turns touches into
 * strokes that are drawn locally and pushed through CCAtlasClient. setDocBackground records which
 * page is shown. setWebViewData or setHistoryData then size the drawing area, either directly for
 * a whiteboard or after Glide has measured the page picture, and hand a page_change object or
 * history data to the attached DocWebView. When noInterceptor is set, touches are copied into
 * TouchInfo messages for a HandlerThread, whose DrawHandler maps them into the centred drawing
 * area, builds the local Path and sends normalized LinePoint lists. The UI thread's onDraw and the
 * handler thread share drawPath under its own lock.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.model.DocDataStore;
import com.bokecc.ccdocview.model.PageInfo;
import com.bokecc.common.utils.Logger;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:文档视图
 */
public class DocView extends ImageView {
    //连续推送画笔路径的时间间隔
    private static final int DEFAULT_GAP = 100;
    private static final String DOC_VIEW_LOG_TAG = "DocView";

    private Context context;
    private Canvas tempCanvas;
    private float strokeWidth = 1.5f;
    private float eraserWidth;//橡皮擦宽度

    /**
     * Selected tool code. Values 1, 2, 4, 7 and 8 get their own handling in onTouchEvent,
     * getPusherType, applyPaintStyle and DrawHandler; onTouchEvent consumes any other value
     * without drawing.
     */
    private int currentPaintTool = 1;

    private boolean eraserMode = false;
    /**
     * True when the docId given to setDocBackground differs from the previous one; onResourceReady
     * resizes the views for loadMode 1 or fitWidth only when it is set.
     */
    private boolean docChanged;//文档是否切换
    private boolean docLoaded;
    /**
     * When true, the page_change JSON carries the computed drawing size; when false, it carries
     * the picture's own pixel size.
     */
    private boolean useThumbnail = true;

    /**
     * Previous touch point in view pixels. It is the control point for quadTo in pen and marker
     * strokes; for the text tool it stays at the down position, so ACTION_UP can measure how far
     * the finger moved.
     */
    private float lastX;
    private float lastY;
    /**
     * Last text-tool release position as fractions of the drawing area, written by sendStroke.
     */
    private float relX;
    private float relY;

    //当前绘画是否处于允许状态
    private boolean drawing = false;
    //当前是否是手势移动状态
    private boolean gestureAction = false;

    private Paint paint;
    PageInfo docInfo;//当前显示文档的文档对象
    private DocWebView webView;//承载文档的WebView
    Bitmap bitmap;//未启用SDK时绘制用的图片
    private String lastDocId;
    /**
     * With 0, a whiteboard takes the current view bounds; any other value resizes to viewSize
     * instead, and 1 also refits pictures to viewSize when the document changes.
     */
    private int loadMode;
    /**
     * Together with docChanged, stretches a picture's drawing area to the full view width while
     * keeping its aspect ratio.
     */
    private boolean fitWidth;
    private OnTextClickListener textClickListener;
    private OnSizeChangeListener sizeChangeListener;

    /**
     * The paint starts as an anti-aliased, round-capped stroke of width 1.5; its colour comes
     * later from setRolePaint or setColor. The DocDataStore backs getCurrentData.
     */
    public DocView(Context context,AttributeSet attribute) {
        super(context, attribute);
        this.context = context;
        tempCanvas = new Canvas();
        dataStore = new DocDataStore(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFilterBitmap(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * State of the current picture request: the https URL, the JSON that will receive the measured
     * size, and the failure count read by PicLoadListener.
     */
    private String picUrl;
    private JSONObject picJson;
    private int picRetryCount;

    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    /**
     * Returns whatever DocDataStore holds for the current docId, which is the initial default
     * string until setDocBackground runs.
     */
    public Map<Integer, List<DocDataStore.StrokeItem>> getCurrentData() {
        return dataStore.getDocData(this.docId);
    }

    /**
     * applyPaintStyle reapplies both width and alpha, so switching to or from the marker (4)
     * changes both at once.
     */
    public void setCurrentPaintTool(int currentPaintTool) {
        this.currentPaintTool = currentPaintTool;
        applyPaintStyle();
    }

    /**
     * Wall-clock time of the latest touch event delivered to this view, recorded whether or not
     * the event is consumed.
     */
    private long lastClickTime;
    //当前DocView是否需要放开事件给ViewPager
    private boolean noInterceptor = false;

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * With noInterceptor false, the event gets ImageView's default handling and the local path is
     * cleared unless a gesture is in progress. With it true, a gesture makes the view decline
     * events, tool 8 gets default handling, tools 1, 2, 4 and 7 go to the drawing thread, and
     * every other tool is consumed with no effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.log(DOC_VIEW_LOG_TAG, "onTouchEvent:isNoInterceptor:" + noInterceptor);
        lastClickTime = System.currentTimeMillis();
        if (noInterceptor) {
            if(gestureAction){
                //如果当前是手势移动状态,则忽略事件
                return false;
            }
            //工具8交给父类处理,其他工具则进行位置抽取转播给pusher
            if (currentPaintTool == 8) {
                return super.onTouchEvent(event);
            } else if(currentPaintTool == 1 ||
                    currentPaintTool == 4 ||
                    currentPaintTool == 7 ||
                    currentPaintTool == 2){
                //1:画笔, 4:马克笔, 7:激光, 2:文本 处理事件抽取
                postTouchEvent(event);
            }
            // Returning true keeps the rest of the gesture coming to this view, so MOVE and UP
            // events reach the drawing thread.
            return true;
        } else {
            if (!gestureAction && drawPath != null) {//当前处于非手势移动状态
                //则清空path
                drawPath.reset();
            }
            return super.onTouchEvent(event);
        }
    }

    private Handler drawHandler;
    private HandlerThread handlerThread;//在独立线程处理触摸位置
    /**
     * Starts the drawing thread on first use, and again after onDetachedFromWindow has cleared it.
     * Only the action and coordinates are copied, because the framework reuses MotionEvent objects
     * after dispatch and the handler thread cannot keep the event itself.
     */
    private void postTouchEvent(MotionEvent event) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            drawCallback = new DrawHandler();
            drawHandler = new Handler(handlerThread.getLooper(),new DrawHandler());
        }
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = new TouchInfo(event.getAction(), event.getX(), event.getY());
        drawHandler.sendMessage(msg);
    }

    /**
     * 根据画笔工具来返回PusherType
     * @return
     */
    private int getPusherType() {
        // Maps the tool to the type passed to CCAtlasClient.sendLine: 4 gives 13, 7 gives 11, 2
        // gives 5, and the pen (1) or any other tool keeps 2.
        int pusherType = 2;
        if(currentPaintTool == 4){
            pusherType = 13;
        }else if(currentPaintTool == 7){
            pusherType = 11;
        }else if(currentPaintTool == 2){
            pusherType = 5;
        }
        return pusherType;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quitting the looper stops all drawing messages, including the self-rescheduling push.
        // Clearing the reference makes the next forwarded touch build a new thread.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * 设置webview
     * @param webView
     */
    public void setDocWebViewSetVisibility(DocWebView webView) {
        // Must run before setWebViewData, setHistoryData or loadPicture, which call webView
        // directly; this view is handed to webView.attach.
        this.webView = webView;
        webView.attach(this);
    }

    /**
     * Paints the stroke in progress over the ImageView's content, holding the drawPath lock so the
     * handler thread cannot change the path mid-draw. For the laser (7), the path is rebuilt each
     * frame as one straight segment from the down point to the latest move point; a downX below 0,
     * set when the stroke ends, turns that rebuild off.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        logDebug("======onDraw=======");
        try {
            //橡皮擦模式不画
            if (!eraserMode && drawPath != null) {
                synchronized (drawPath) {
                    if (currentPaintTool == 7 && downX >= 0) {
                        drawPath.reset();
                        drawPath.moveTo(downX, downY);
                        drawPath.lineTo(moveX, moveY);
                    }
                    canvas.drawPath(drawPath, paint);
                }
            }
        } catch (Exception e) {
            Logger.logException(DOC_VIEW_LOG_TAG, e);
        }

    }

    private DocDataStore dataStore;

    /**
     * Stands in for the view size when the view is not laid out yet, and is the target size when
     * loadMode is not 0; resizeView reports it as the old size.
     */
    private ViewSize viewSize = new ViewSize();
    private final class ViewSize {
        int width;
        int height;
    }

    /**
     * 设置文本大小
     *
     * @param textSize
     */
    protected void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private int textSize = 10;

    /**
     * 设置文档视图的拦截状态
     */
    public void setNoInterceptor(boolean noInterceptor) {
        this.noInterceptor = noInterceptor;
        logDebug("setNoInterceptor  one parameter :" + noInterceptor);
    }

    private String defaultColor = "78a7f5";

    /**
     * 初始化画笔颜色
     *
     * @param role
     */
    public void setRolePaint(final int role) {
        // Role 0 gets its own fixed colour and every other role gets defaultColor. colorValue
        // holds the RGB value as a decimal string (hex 0000ff gives "255") and is what sendLine
        // and sendEraser transmit. applyPaintStyle follows because setColor on the paint also
        // resets its alpha.
        this.role = role;
        if (this.role == 0) {
            colorValue = String.valueOf(Integer.parseInt("e33423", 16));
            paint.setColor(Color.parseColor("#" + "e33423"));
        } else if (this.role == 1) {
            colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
            paint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            colorValue = String.valueOf(Integer.parseInt(defaultColor, 16));
            paint.setColor(Color.parseColor("#" + defaultColor));
        }
        applyPaintStyle();
    }

    private String colorValue;
    private int role;

    /**
     * 设置橡皮擦模式
     *
     * @param isEraser True为橡皮擦模式，false为正常绘制模式
     */
    public void setEraser(boolean isEraser) {
        // The eraser width comes from integer division of the current width, e.g. 1080 px gives 5
        // and anything under 200 px gives 0. It is computed only when the eraser is turned on, so
        // later size changes leave it as it was. While erasing, onDraw skips the local path and
        // sendStroke uses sendEraser.
        logDebug("setEraser isEraser:"+isEraser);
        this.eraserMode = isEraser;
        if (eraserMode) {
            eraserWidth = getWidth() / 200;
        }
    }

    /**
     * 设置手势移动
     * @param gestureAction
     */
    public void setGestureAction(boolean gestureAction) {
        this.gestureAction = gestureAction;
        logDebug("setGestureAction isGesture=" + gestureAction);
    }

    /**
     * 设置画笔宽度
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(float strokeWidth) {
        // Marker strokes are drawn three times as wide, but sendLine always receives the unscaled
        // strokeWidth.
        logDebug("setStrokeWidth:"+strokeWidth);
        this.strokeWidth = strokeWidth;
        if (currentPaintTool == 4) {
            paint.setStrokeWidth(strokeWidth * 3.0f);
        } else {
            paint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Set by setDocBackground; true only when docMode is neither 1 nor 2 and the page URL is
     * exactly "#".
     */
    private boolean whiteboardMode = true;
    private String docId = "WhiteBorad";

    /**
     * 设置画笔颜色
     *
     * @param color
     */
    public void setColor(String color) {
        // Expects '#' followed by hex RGB, so "#0000ff" yields colorValue "255". An eight-digit
        // value above 7fffffff makes Integer.parseInt throw NumberFormatException before the paint
        // changes.
        logDebug("setColor color:"+color);
        colorValue = String.valueOf(Integer.parseInt(color.substring(1), 16));
        paint.setColor(Color.parseColor(color));
        applyPaintStyle();
    }

    /**
     * 根据画笔工具来设置画笔属性
     */
    private void applyPaintStyle(){
        // The marker (4) draws at three times strokeWidth with alpha 125 of 255; every other tool
        // uses the plain width at full opacity. This runs after each colour change because
        // Paint.setColor also replaces the alpha.
        if (currentPaintTool == 4) {
            //马克笔模式
            paint.setStrokeWidth(strokeWidth * 3.0f);
            paint.setAlpha(125);
        } else {
            //其他模式
            paint.setStrokeWidth(strokeWidth);
            paint.setAlpha(255);
        }
    }

    /**
     * Passed as the second argument to every sendPageChange call.
     */
    private boolean pageChangeFlag = false;
    /**
     * Set true by setHistoryData and false by setWebViewData. getPicSize reads it, so each Glide
     * listener, retries included, knows whether to report through setDocHistory or sendPageChange.
     */
    private volatile boolean isHistory = false;

    /**
     * 根据宽/高设置DocWebView大小
     *
     * @param w
     * @param h
     */
    private void resizeView(final int w, final int h) {
        // Gives the web view and this view the same width and height so the drawing overlay stays
        // aligned with the page, then tells sizeChangeListener, passing viewSize as the old size.
        // If layout params are missing, as before the view is attached, the exception is only
        // logged.
        try {
            //改变文档视图的大小
            if (webView != null) {
                webView.getLayoutParams().width = w;
                webView.getLayoutParams().height = h;
                webView.setLayoutParams(webView.getLayoutParams());
            }
            //改变大小
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            this.setLayoutParams(layoutParams);
            //通知外层容器大小改变
            if(sizeChangeListener != null){
                sizeChangeListener.onSizeChanged(w,h,viewSize.width,viewSize.height);
            }
        } catch (Exception e) {
            Logger.logException(DOC_VIEW_LOG_TAG, e);
            LogUtil.e(DOC_VIEW_LOG_TAG, "mDocWebView cannot be null");
        }
    }

    /**
     * Page index and file name of the shown page, sent with every stroke; docIndex stays -1 until
     * setDocBackground runs.
     */
    private int docIndex = -1;
    private String fileName = "WhiteBorad";
    /**
     * 设置文档背景
     *
     * @param docInfo
     */
    public void setDocBackground(final PageInfo docInfo) {
        // Clears the loaded flag and the current stroke item, then sets drawing false, so
        // sendStroke will not finish a stroke begun on the previous page.
        resetDocState();
        logDebug("--setDocBackground——");
        drawing = false;
        this.docInfo = docInfo;
        docIndex = docInfo.getPageIndex();
        docId = docInfo.getDocId();
        fileName = docInfo.getFileName();
        // TextUtils.equals treats two nulls as equal, so the first page with a non-null id always
        // counts as a change.
        docChanged = !TextUtils.equals(lastDocId,docId);
        lastDocId = docId;
        // Modes 1 and 2 always load a picture; in other modes a page URL of exactly "#" marks a
        // blank whiteboard.
        if (docInfo.getDocMode() == 1 || docInfo.getDocMode() == 2) {
            whiteboardMode = false;//为文档播放模式时
            logDebug("docMode" + docInfo.getDocMode());

        } else {
            String urlData = docInfo.getPageUrl();
            if ("#".equals(urlData)) {//为白板模式
                whiteboardMode = true;
                logDebug("whiteboard mode");

            } else {//为图片模式
                logDebug("pic mode");
                whiteboardMode = false;
            }
        }
    }

    /**
     * 重置当前状态
     */
    public void resetDocState(){
        docLoaded = false;
        currentItem = null;
    }

    /**
     * 设置webview加载后画板的宽高
     *
     * @param webViewData
     */
    public void setWebViewData(JSONObject webViewData) {
        logDebug("--setWebViewData==");
        try {
            // Clearing isHistory makes picture loads started from here report through
            // sendPageChange.
            isHistory = false;
            String eventEditUrl = webViewData.optString("url");
            int originalWidth = webViewData.optInt("width");
            int originalHeight = webViewData.optInt("height");
            // Computes a letterboxed drawing size from the JSON size first; the whiteboard branch
            // then overwrites it.
            calculateDrawSize(originalWidth,originalHeight);
            int docMode = webViewData.optInt("mode");
            // Only mode 0 with url "#" is a whiteboard. Every other combination loads a picture,
            // and its JSON is sent once the picture size is known.
            if (docMode == 0) {
                if (eventEditUrl.equals("#")) {
                    logDebug("---webview data whiteboard---");
                    // A whiteboard fills the whole area: with loadMode 0 it takes the current
                    // bounds, otherwise it takes viewSize after resizing both views to it. The
                    // width and height in webViewData are overwritten in place before the object
                    // is wrapped in page_change.
                    if(loadMode == 0){
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        webViewData.put("width", drawWidth);
                        webViewData.put("height", drawHeight);
                    }else{
                        syncViewSize();
                        webViewData.put("width", viewSize.width);
                        webViewData.put("height", viewSize.height);
                    }

                    JSONObject pageChangeJson = new JSONObject();
                    pageChangeJson.put("action", "page_change");
                    pageChangeJson.put("value", webViewData);
                    pageChangeJson.put("time", System.currentTimeMillis());
                    webView.sendPageChange(pageChangeJson, pageChangeFlag);
                } else {
                    logDebug( "--webview data is pic---");
                    loadPicture(webViewData,false);
                }
            } else {
                logDebug("---webview data---" + (docMode == 2 ? "Speed  document" : "Non-speed document")+docMode);
                loadPicture(webViewData,false);
            }
            // Posted so visibility and scale type change on the UI thread after the current call;
            // this runs for whiteboards and pictures alike.
            post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(VISIBLE);
                    setScaleType(ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置历史文档的宽高
     * @param data
     */
    public void setHistoryData(JSONObject data) {
        // Unlike setWebViewData, getString and getInt throw when url or mode is missing, and the
        // exception is only logged. Whiteboard data goes straight to webView.setDocHistory.
        try {
            logDebug("==setHistoryData==");
            // Makes later picture callbacks report through setDocHistory.
            isHistory = true;

            String url = data.getString("url");
            int originalWidth = data.optInt("width");
            int originalHeight = data.optInt("height");
            int mode = data.getInt("mode");

            calculateDrawSize(originalWidth,originalHeight);

            if (mode == 0) {
                if (url.equals("#")) {
                    if(loadMode == 0){
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        data.put("width", drawWidth);
                        data.put("height", drawHeight);
                    }else {
                        syncViewSize();
                        data.put("width", viewSize.width);
                        data.put("height", viewSize.height);
                    }

                    JSONObject pageChangeJson = new JSONObject();
                    pageChangeJson.put("action", "page_change");
                    pageChangeJson.put("value", data);
                    pageChangeJson.put("time", System.currentTimeMillis());
                    webView.setDocHistory(data);
                } else {
                    loadPicture(data,true);

                }
            } else {
                loadPicture(data,true);
            }
        } catch (Exception e) {
            Logger.logException(DOC_VIEW_LOG_TAG +"-exception-", e);
        }
    }

    /**
     * Makes viewSize the document, drawing and view size at once, so stroke coordinates are
     * normalized against the whole area.
     */
    private void syncViewSize() {
        docWidth = viewSize.width;
        docHeight = viewSize.height;
        drawWidth = viewSize.width;
        drawHeight = viewSize.height;
        resizeView(drawWidth,drawHeight);
    }

    /**
     * Source size of the page, taken from the JSON or from the picture's intrinsic size, and
     * returned by getDocWidth and getDocHeight.
     */
    private int docWidth;
    private int docHeight;

    /**
     * The area is centred inside the view. DrawHandler divides touch offsets by these in float
     * arithmetic, so zero values give infinite or NaN coordinates rather than an exception.
     */
    private int drawWidth;//画板Width
    private int drawHeight;//画板Height

    /**
     * 加载文档图片,加载完成后根据图片尺寸通知WebView
     * @param dataJson
     * @param isHistory
     */
    public void loadPicture(JSONObject dataJson,boolean isHistory){
        // Holds page-change completion on the web view until the picture is measured, moves the
        // URL to https, resets the retry counter and starts the Glide request.
        try {
            logDebug("-----handleWebViewImage---");
            webView.setPageChangeComplete(false);
            //加载图片,统一使用https
            String eventEditUrl = dataJson.optString("url");
            if (eventEditUrl.startsWith("http:")) {
                eventEditUrl = eventEditUrl.replace("http:", "https:");
            } else if (!eventEditUrl.startsWith("https:")) {
                eventEditUrl = "https:" + eventEditUrl;
            }

            picRetryCount = 0;
            picUrl = eventEditUrl;
            picJson = dataJson;

            getPicSize();

        } catch (Exception e) {
            Logger.logException(DOC_VIEW_LOG_TAG, e);
        }
    }

    private void getPicSize(){
        // submit() loads without a target view, so only the listener callbacks matter. Each call,
        // retries included, captures the current picJson and the isHistory field.
        Glide.with(context).load(picUrl).listener(new PicLoadListener(picJson,isHistory)).submit();
    }

    /**
     * Carries the JSON to fill and the history flag of the request it was created for.
     */
    private class PicLoadListener implements RequestListener<Drawable> {

        private final JSONObject pendingJson;
        private final boolean isHistoryLoad;

        PicLoadListener(JSONObject json,boolean isHistoryLoad){
            this.pendingJson = json;
            this.isHistoryLoad = isHistoryLoad;
        }

        //图片加载失败时重试
        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
            logDebug("--onLoadFailed--pic download error");
            // Retries while the count is at most 2, so three retries follow the first failure and
            // the fourth failure calls webView.onPicLoadFailed. Returning false lets Glide
            // continue its normal failure handling.
            if(picRetryCount <= 2){
                picRetryCount++;
                logDebug("--onLoadFailed--retry"+picRetryCount+"time");
                getPicSize();
            }else{
                webView.onPicLoadFailed();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // The intrinsic size becomes docWidth/docHeight, and the picture is fitted inside the
            // view keeping its ratio; viewSize stands in before layout gives a size. Example: a
            // 1600x900 picture in a 1080x1920 view gives a ratio of 1.78 against 0.5625, so
            // drawWidth is 1080 and drawHeight is 607.
            try {
                logDebug("=webview ==onResourceReady===");
                int resourceWidth = resource.getIntrinsicWidth();
                int resourceHeigth = resource.getIntrinsicHeight();

                docWidth = resourceWidth;
                docHeight = resourceHeigth;
                int viewWidth = getWidth();
                int viewHeight = getHeight();
                if(viewWidth == 0 || viewHeight == 0){
                    viewWidth = viewSize.width;
                    viewHeight = viewSize.height;
                }
                //计算绘制图的尺寸
                float originalRatio = (float) (resourceWidth * 1.0 /resourceHeigth);
                float currentRatio = (float) (viewWidth * 1.0 /viewHeight);
                if(currentRatio >= originalRatio){
                    drawHeight = viewHeight;
                    drawWidth = (int) (drawHeight * originalRatio);
                }else{
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / originalRatio);
                }
                logDebug("---calculateSize--originalWidth:" + docWidth + "  originalHeight:" + docHeight
                        + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);

                // Only when the document changed: loadMode 1 refits to viewSize; otherwise
                // fitWidth spans the full view width, e.g. a 1000x500 area in a 1200x500 view
                // becomes 1200x600. Both branches then resize the views.
                if(loadMode == 1 && docChanged){
                    //按照viewSize重新计算绘制区域的大小
                    float viewRatio = (float) (viewSize.width * 1.0 /viewSize.height);
                    if(viewRatio >= originalRatio){
                        drawHeight = viewSize.height;
                        drawWidth = (int) (drawHeight * originalRatio);
                    }else{
                        drawWidth = viewSize.width;
                        drawHeight = (int) (drawWidth / originalRatio);
                    }
                    resizeView(drawWidth,drawHeight);
                }else if(fitWidth && docChanged){
                    //按宽度铺满,重新计算高度
                    float oldRatio = (float) (drawWidth * 1.0 /drawHeight);
                    drawWidth = viewWidth;
                    drawHeight = (int) (drawWidth / oldRatio);
                    resizeView(drawWidth,drawHeight);
                }
                // pendingJson is changed in place, so the object the caller passed in also ends up
                // holding these values.
                if(useThumbnail){
                    //当前使用的是缩略图的情况
                    pendingJson.put("width",drawWidth);
                    pendingJson.put("height",drawHeight);
                }else{
                    //当前使用的是原图,则使用原图宽高
                    pendingJson.put("width",resourceWidth);
                    pendingJson.put("height",resourceHeigth);
                }
                JSONObject pageChangeJson = new JSONObject();
                pageChangeJson.put("action", "page_change");
                pageChangeJson.put("value", pendingJson);
                pageChangeJson.put("time", System.currentTimeMillis());
                // History loads hand the filled JSON to setDocHistory; live loads wrap it in a
                // page_change object stamped with the current time.
                if(isHistoryLoad){
                    webView.setDocHistory(pendingJson);
                }else{
                    webView.sendPageChange(pageChangeJson, pageChangeFlag);
                }
            } catch (Exception e) {
                Logger.logException(DOC_VIEW_LOG_TAG, e);
            }
            // Returning false leaves the loaded drawable to Glide's normal handling.
            return false;
        }
    }

    /**
     * 根据数据的原始宽高来计算当前画布的绘制宽高
     * @param originalWidth 原始文档宽度
     * @param originalHeight 原始文档高度
     */
    private void calculateDrawSize(int originalWidth, int originalHeight) {
        // Uses the same fit as onResourceReady, but only against the current view bounds, with no
        // viewSize fallback. The division is done in double, so in a laid-out view a source height
        // of 0 gives a drawWidth equal to the view width and a drawHeight of 0 instead of
        // throwing.
        docWidth = originalWidth;
        docHeight = originalHeight;

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        //计算绘制图的尺寸
        float originalRatio = (float) (originalWidth * 1.0 /originalHeight);
        float currentRatio = (float) (viewWidth * 1.0 /viewHeight);
        if(currentRatio >= originalRatio){
            drawHeight = viewHeight;
            drawWidth = (int) (drawHeight * originalRatio);
        }else{
            drawWidth = viewWidth;
            drawHeight = (int) (drawWidth / originalRatio);
        }
        logDebug("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight
                + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
    }

    /**
     * 获取文档的原始宽度
     * @return
     */
    public int getDocWidth(){
        return docWidth;
    }

    /**
     * 获取文档的原始高度
     * @return
     */
    public int getDocHeight(){
        return docHeight;
    }

    /**
     * Created on the first pen or marker down by the handler thread and read by onDraw on the UI
     * thread; every access locks on the path object itself.
     */
    private Path drawPath;
    /**
     * The pusher user id followed by the down time in milliseconds; it tags every LinePoint of one
     * stroke.
     */
    private String currentDrawId;
    /**
     * Laser endpoints in view pixels; sendStroke sets downX to -1 when a laser stroke ends.
     */
    private float downX;
    private float downY;
    private float moveX;
    private float moveY;
    private DocDataStore.StrokeItem currentItem;

    private void logDebug(String msg){
        Logger.log(DOC_VIEW_LOG_TAG, msg);
    }

    private DrawHandler drawCallback;

    /**
     * 处理触摸位置并推送画笔数据
     */
    private class DrawHandler implements Handler.Callback{

        /**
         * Normalized points of the stroke in progress. The list is replaced on each down and
         * trimmed by the periodic push.
         */
        private ArrayList<LinePoint> points;
        private long downTime;

        @Override
        public boolean handleMessage(Message msg) {
            //定时推送连续拟合的画笔路径
            if (msg.what == 2) {
                // Every DEFAULT_GAP ms while a pen (1) stroke is being drawn, the points gathered
                // so far are sent, and the list restarts with its last point so consecutive pieces
                // join. The message reschedules itself even when nothing is sent; only the
                // removeMessages call at the end of sendStroke stops the cycle.
                try {
                    if (drawing && !eraserMode && currentPaintTool == 1 && points != null && points.size() > 0) {
                        LinePoint lastPoint = points.get(points.size() - 1);
                        CCAtlasClient.getInstance().sendLine(fileName, docIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points, currentDrawId);
                        points.clear();
                        if (lastPoint != null) {
                            points.add(lastPoint);
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(DOC_VIEW_LOG_TAG + "-exception-", e);
                }
                drawHandler.sendEmptyMessageDelayed(2, DEFAULT_GAP);
                return true;
            }
            // Any other what value carries a TouchInfo from postTouchEvent.
            TouchInfo touchInfo = (TouchInfo) msg.obj;
            float x = touchInfo.getX();
            float y = touchInfo.getY();

            // The drawing area is centred in the view: for a 1080x1920 view and a 1080x607 area,
            // top is 656 and left is 0, so a touch at (540, 960) maps to about (0.5, 0.5).
            int drawTop = (getHeight() - drawHeight) / 2;
            int drawBottom = drawTop + drawHeight;
            int drawLeft = (getWidth() - drawWidth) / 2;
            int drawRight = drawLeft + drawWidth;

            //判断是否在绘制区域(画板区域)
            if (x < drawLeft || x > drawRight || y < drawTop || y > drawBottom) {
                if (currentPaintTool != 2) {
                    sendStroke(x, y, drawLeft, drawTop);
                }
                return true;
            }

            // Masking removes the pointer index bits, so secondary-pointer actions match their
            // base constants.
            switch (touchInfo.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startStroke(touchInfo, drawTop, drawBottom, drawLeft, drawRight, x, y);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    //做多指操作的时候，忽略
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentPaintTool == 2) {
                        //文本工具移动时不做处理
                    } else {
                        if(drawing){
                            //画笔和马克笔绘制路径
                            if(currentPaintTool == 1 || currentPaintTool == 4){
                                synchronized (drawPath) {
                                    drawPath.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                                }
                                LinePoint point = new LinePoint(currentDrawId, (x - drawLeft) / drawWidth, (y - drawTop) / drawHeight);
                                points.add(point);
                                lastX = x;
                                lastY = y;
                            }else if(currentPaintTool == 7){
                                //激光笔只记录当前位置
                                moveX = x;
                                moveY = y;
                            }
                        }else{
                            //如果当前不允许绘制,则重置路径
                            if (drawPath != null) {
                                synchronized (drawPath) {
                                    drawPath.reset();
                                }
                            }
                        }
                        //重新绘制
                        post(new InvalidateTask());
                    }
                    break;
                // UP and CANCEL both finish the stroke.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    sendStroke(x, y, drawLeft, drawTop);
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * 停止并发送绘制
         */
        private void sendStroke(float x,float y,int drawLeft,int drawTop){
            // Clears the local path first so the finished stroke disappears from this view;
            // nothing else happens unless a stroke is active.
            if (drawPath != null) {
                synchronized (drawPath) {
                    drawPath.reset();
                }
            }
            if(!drawing){
                return;
            }
            if (!eraserMode) {
                // The laser adds its end point and then goes on to sendLine with its own pusher
                // type.
                if (currentPaintTool == 7) {
                    downX = -1;
                    LinePoint point = new LinePoint(currentDrawId, (x - drawLeft) / drawWidth, (y - drawTop) / drawHeight);
                    points.add(point);
                } else if (currentPaintTool == 2) {
                    relX = (x - drawLeft) / drawWidth;
                    relY = (y - drawTop) / drawHeight;
                    //点击判断标准：移动范围在touchSlop内且按下时间小于0.3s则认定为点击事件
                    int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                    // For the text tool, lastX/lastY still hold the down point because MOVE
                    // ignores it. A tap needs both axes within the system touch slop and less than
                    // 300 ms since down.
                    boolean isClickEvent = Math.abs(x - lastX) <= touchSlop && Math.abs(y - lastY) <= touchSlop;
                    if (isClickEvent && SystemClock.uptimeMillis() - downTime < 300) {
                        // Posted so the listener runs on the UI thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if(textClickListener != null){
                                    textClickListener.onTextClick();
                                }
                            }
                        });
                    }
                    return;
                }
                // Pen, marker and laser send the whole point list with the tool's pusher type, and
                // then drawing ends.
                CCAtlasClient.getInstance().sendLine(getPusherType(), fileName, docIndex, docId, drawWidth, drawHeight, colorValue, strokeWidth, points, currentDrawId);
                drawing = false;
            } else {
                CCAtlasClient.getInstance().sendEraser(fileName, docIndex, docId, drawWidth, drawHeight, colorValue, eraserWidth, points, currentDrawId);
                drawing = false;
            }
            // Stops the periodic push for this stroke.
            drawHandler.removeMessages(2);
        }
        /**
         * 处理down点击事件
         */
        private void startStroke(TouchInfo touchInfo,int drawTop,int drawBottom,int drawLeft,int drawRight,float x,float y){
            // Records the down point, used for curves, the laser line and tap tests, and builds a
            // fresh stroke id.
            downX = lastX = x;
            downY = lastY = y;
            currentDrawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();
            // The text tool needs no path or points, only the down time.
            if (currentPaintTool == 2) {
                //文本工具只记录按下时间,在UP事件做点击判断
                downTime = SystemClock.uptimeMillis();
                drawing = true;
                return;
            }
            if (drawPath == null) {
                drawPath = new Path();
            }
            synchronized (drawPath) {
                drawPath.reset();
                drawPath.moveTo(x, y);
            }
            LinePoint point = new LinePoint(currentDrawId, (x - drawLeft) / drawWidth, (y - drawTop) / drawHeight);
            // A new list per stroke, so points from the previous stroke cannot carry into this
            // one.
            points = new ArrayList<>();
            points.add(point);
            drawing = true;
            logDebug("currentDrawId:" + currentDrawId + "  onTouchEvent: [ " + drawLeft + "-" + drawTop + "-" + drawRight + "-" + drawBottom + " ]");
            //开启定时推送
            if (timelyPaint) {
                Message message = Message.obtain();
                message.obj = touchInfo;
                message.what = 2;
                drawHandler.sendMessage(message);
            }
        }
    }

    /**
     * Runnable for post(), so the handler thread can request a redraw on the UI thread.
     */
    private class InvalidateTask implements Runnable{

        @Override
        public void run() {
            invalidate();
        }
    }


    /**
     * When true, pen strokes are sent in pieces while being drawn as well as in full on release.
     */
    private boolean timelyPaint = true;

    /**
     * 设置及时连续拟合画笔路径传递
     * @param timelyPaint
     */
    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    /**
     * 缓存touch事件的类
     */
    private class TouchInfo implements Serializable {

        /**
         * Copy of one MotionEvent's action and position, which the handler thread can still read
         * after the framework reuses the event.
         */
        private int action;
        private float x;
        private float y;

        public TouchInfo(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
    /**
     * Called on the UI thread when the text tool taps inside the drawing area.
     */
    protected interface OnTextClickListener{
        void onTextClick();
    }
    public void setTextClickListener(OnTextClickListener listener){
        textClickListener = listener;
    }
    /**
     * Receives the new size from resizeView, with viewSize as the old size.
     */
    public interface OnSizeChangeListener{
        void onSizeChanged(int w,int h,int oldw,int oldh);
    }
    public void setSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}
