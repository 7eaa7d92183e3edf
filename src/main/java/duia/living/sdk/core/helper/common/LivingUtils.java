/*
 * Collects static Android helpers used across the living SDK: dp and screen-size conversion,
 * online-config lookups, network and orientation checks, a login broadcast, a DES, Base64 and URL
 * string encoder, soft-keyboard hiding, a Wi-Fi MAC reader, a float-window request and bitmap
 * scaling. The only state these methods share is lastClickTime, which isFastDoubleClick both reads
 * and writes. Most helpers take a live Context or Activity. showLivingFloatWindow, zoom and
 * isPortrait instead reach global state through ContextHelper, LivingJumpAppUtils and
 * LVDataTransfer. The MAC helpers form one chain: getMacFromDevice calls tryGetMAC, may switch
 * Wi-Fi on with tryOpenMAC, and later undoes that with tryCloseMAC.
 */
package duia.living.sdk.core.helper.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.living_export.FloatWindowCallback;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.SharedPrefs;

import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.floatview.permission.FloatPermissionManager;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class LivingUtils {
    /**
     * Public static preferences handle; nothing in this class assigns or reads it, so setting it
     * up is left to callers.
     */
    public static SharedPrefs sp;
    /**
     * dp转像素
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: at
        // density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    //取得屏幕宽度
    public static int getWidth(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics on the default display reports the area available to the app, which can leave
        // out system decorations; getDpi reads the full physical size instead.
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    //取得屏幕高度
    public static int getHeight(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }


    /**
     * 获取在线配置中的聊天版本
     *
     * @param context
     * @return
     */
    public static String getDuiaChatVersion(Context context) {
        String LIVING_DUIA_CHAT_VERSION = "DuiaChatVersion";
        // The online-config value is returned unchanged, with no default applied here, so callers
        // handle an unset key themselves.
        String str = OnlineConfigHelper.getInstance().getConfig(context, LIVING_DUIA_CHAT_VERSION);
        return str;
    }

    /**
     * 获取在线配置中的CC登录类型
     *
     * @param context
     * @return
     */
    public static String getCCLoginType(Context context) {
        String LIVING_CC_LOGIN_TYPE = "CC_LOGIN_TYPE";
        return OnlineConfigHelper.getInstance().getConfig(context, LIVING_CC_LOGIN_TYPE);
    }

    /**
     * 发送登录广播
     *
     * @param context
     */
    public static void login(Context context, String accountCC) {
        Intent add = new Intent();
        // The caller's string becomes the broadcast action, so only receivers registered for that
        // exact action get it; the receiver_operator extra is always 0.
        add.setAction(accountCC);
        add.putExtra("receiver_operator", 0);
        context.sendBroadcast(add);
    }

    //判断网络连接
    public static final boolean hasNetWorkConection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active; that case and a network that
        // exists but is not available both return false.
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
        if (netWorkInfo != null && netWorkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    public static boolean checkChatByNet(String chatMsg) {
        // Only exact whole-message matches count, and case matters, which is why the join and
        // grade tokens appear in both cases; a message that merely contains a token returns false.
        String[] strs = "@@M@@,@@T@@,##join##,##grade##,##JOIN##,##GRADE##".split(",");
        for (int i = 0; i < strs.length; i++)
            if (chatMsg.equals(strs[i])) return true;
        return false;
    }

    //二分查找
    public static int binarySearch(ArrayList<String> srcArray, int des) {
        int low = 0;
        int high = srcArray.size() - 1;
        int mid = 0;
        while (low <= high) {
            mid = (low + high) / 2;
            if (des == Long.parseLong(srcArray.get(mid)))
                return mid;
            else if (des < Long.parseLong(srcArray.get(mid)))
                high = mid - 1;
            else
                low = mid + 1;
        }
        return mid;
    }

    /**
     * 可以获得当前屏幕的真实宽高
     *
     * @param type(type) 0:width 1:height
     */
    public static int getDpi(Activity context, int type) {

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        int dpi = 0;
        try {
            Class c = Class.forName("android.view.Display");
            // getRealMetrics is looked up and called by reflection. If that fails, the exception
            // is only printed and 0 is returned. type 0 selects the width; any other value selects
            // the height.
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetrics);
            if (type == 0) {
                dpi = realDisplayMetrics.widthPixels;
            } else {
                dpi = realDisplayMetrics.heightPixels;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusHeight(Context context) {

        int statusHeight = -1;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection and turns
            // it into pixels with getDimensionPixelSize; if any step throws, -1 is returned as the
            // not-found value.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Time of the last click that was let through. It is a single static value, so it is shared by
     * every caller, not kept per view.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 500 ms of the last accepted click returns true and does not move
        // lastClickTime, so the window is always measured from an accepted click: clicks at 0, 400
        // and 600 ms give false, true, false.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * The key's UTF-8 bytes go into DESKeySpec, which needs at least 8 bytes. A shorter key, or
     * any other failure, comes out as a RuntimeException wrapping the cause.
     * Cipher.getInstance("DES") uses the provider's default mode and padding.
     */
    public static String DESEncrypt(String plainText, String key) {
        try {
            SecureRandom sr = new SecureRandom();
            byte rawKeyData[] = key.getBytes("UTF-8");

            DESKeySpec dks = new DESKeySpec(rawKeyData);

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey key2 = keyFactory.generateSecret(dks);

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.ENCRYPT_MODE, key2, sr);

            // The plaintext is turned into bytes with the platform default charset, while the key
            // above is always UTF-8.
            byte data[] = plainText.getBytes();
            byte encryptedData[] = cipher.doFinal(data);      // 正式执行加密操作

            // With Base64.DEFAULT the output is wrapped into lines, and those newline characters
            // are kept through the URL encoding that follows.
            String temp = Base64.encodeToString(encryptedData, Base64.DEFAULT);

            String ret = URLEncoder.encode(temp, "UTF-8");

            // The Base64 text is URL-encoded twice, so a receiver must URL-decode twice before
            // Base64-decoding; a '+' becomes %2B after the first pass and %252B after the second.
            temp = URLEncoder.encode(ret, "UTF-8");
            return temp;
        } catch (Exception e) {
            throw new RuntimeException("加密错误，错误信息：", e);
        }
    }

    public static void hiddenInput(Activity activity) {
        // Every step sits inside this try, so a missing service or a missing focused view is only
        // printed and the method never throws to its caller.
        try {
            // 隱藏鍵盤
            if (((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                if (ToolUtils.NonNull(activity, activity.getCurrentFocus(), activity.getCurrentFocus().getWindowToken())) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPortrait() {
        // Every orientation other than landscape, including undefined, counts as portrait; the
        // check uses the application context's configuration, not an Activity's.
        return ContextHelper.getContext().getApplicationContext().getResources()
                .getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取设备的mac地址
     *
     * @param context
     * @param tryCount 尝试次数
     * @return
     */
    private static String getMacFromDevice(Context context, int tryCount) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //尝试一次
        String macAddress = tryGetMAC(manager);
        if (!"".equals(macAddress)) {
            return macAddress;
        }
        //尝试打开mac
        boolean closeWhenFinish = tryOpenMAC(manager);
        //尝试tryCount次
        for (int i = 0; i < tryCount; i++) {
            // The sleep is skipped on the first pass, so tryCount 3 makes three reads with two 100
            // ms sleeps, about 200 ms in all.
            if (i != 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            macAddress = tryGetMAC(manager);
            if (!"".equals(macAddress)) {
                break;
            }
        }
        //取完mac将wifi关闭
        if (closeWhenFinish) {
            tryCloseMAC(manager);
        }
        return macAddress;
    }

    /**
     * 尝试获取设备的MAC地址
     *
     * @param manager
     * @return
     */
    private static String tryGetMAC(WifiManager manager) {
        WifiInfo info = manager.getConnectionInfo();
        if (info != null && info.getMacAddress() != null) {
            // The address is normalised by removing colons, trimming and upper-casing, so
            // "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
            return info.getMacAddress().replaceAll(":", "").trim().toUpperCase();
        }
        return null;
    }

    /**
     * 尝试打开mac
     *
     * @param manager
     * @return 是否在mac获取完成后将其关闭
     */
    private static boolean tryOpenMAC(WifiManager manager) {
        boolean whenFinishedClose = false;
        int wifiState = manager.getWifiState();
        // Both the enabled and the enabling state count as on, so Wi-Fi that is already starting
        // is not toggled and is not switched off afterwards.
        if (wifiState != WifiManager.WIFI_STATE_ENABLED &&
                wifiState != WifiManager.WIFI_STATE_ENABLING/*2*/) {
            manager.setWifiEnabled(true);
            whenFinishedClose = true;
        }
        return whenFinishedClose;
    }

    /**
     * 尝试关闭MAC
     *
     * @param manager
     */
    private static void tryCloseMAC(WifiManager manager) {
        manager.setWifiEnabled(false);
    }

    private static boolean checkIssdk() {
        boolean result = false;
        // Build.VERSION.SDK is the API level as a string. A non-numeric value counts as 0, so the
        // result is true only at API level 23.
        final String sdk = Build.VERSION.SDK;
        int a = 0;
        try {
            a = Integer.valueOf(sdk);
        } catch (NumberFormatException e) {
            a = 0;
        }
        if (a == 23) {
            result = true;
        }
        return result;
    }

    public static boolean showLivingFloatWindow(final FloatWindowCallback listener) {
        boolean showWindowState = false;
        try {
            FloatPermissionManager floatPermissionManager = new FloatPermissionManager();
            // The foreground Activity is cast to DActivity to get its fragment manager. A failed
            // cast, a null activity or any error from applyFloatWindow goes to the catch below,
            // which clears isShowFloatWindow and returns false.
            showWindowState = floatPermissionManager.applyFloatWindow(((DActivity) LivingJumpAppUtils.foregroundActivity).getSupportFragmentManager(),
                    LivingJumpAppUtils.foregroundActivity, new FloatPermissionManager.OnCancelPermission() {
                        @Override
                        public void cancelPermission() {
                            // On cancel the listener runs before isShowFloatWindow is cleared. In
                            // the success branch below, the flag is set before the listener runs,
                            // so there the listener already sees true.
                            listener.onResult();
                            LVDataTransfer.getInstance().getDataBean().isShowFloatWindow = false;
                        }
                    });
            if (showWindowState) {
                LVDataTransfer.getInstance().getDataBean().isShowFloatWindow = true;
                listener.onResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LVDataTransfer.getInstance().getDataBean().isShowFloatWindow = false;
            showWindowState = false;
        }
        return showWindowState;

    }

    public  static Drawable zoom(Bitmap bitmap, int width) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A single factor is applied to both axes, and the crop below is 5 dp narrower than the
        // source: w 200, width 100 and density 2 give zoomF 0.5 and a crop of 190 px, so the
        // result is 95 px wide.
        float zoomF = (float) width / w;
        Matrix matrix = new Matrix();
        matrix.postScale(zoomF, zoomF);
        Bitmap newBm;
        Log.e("drawableToBitmap", "newBm.width:" + (w - LivingUtils.dip2px(ContextHelper.getContext(), 5)) + ">>newBm.height:" + h);

        try {
            // The first attempt crops from x 6. If createBitmap rejects that region, for example
            // because it runs past the source's right edge, the fallback uses the same width from
            // x 0.
            newBm = Bitmap.createBitmap(bitmap, 6, 0, (w - LivingUtils.dip2px(ContextHelper.getContext(), 5)) , h, matrix, true);
        } catch (Exception e) {
            newBm = Bitmap.createBitmap(bitmap, 0, 0, (w - LivingUtils.dip2px(ContextHelper.getContext(), 5)) , h, matrix, true);
        }
        BitmapDrawable bd = new BitmapDrawable(newBm);
        return bd;
    }

    public static final Bitmap drawableToBitmap(final Drawable drawable) {
        final Bitmap bitmap = Bitmap
                .createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the intrinsic size so the drawing fills exactly the new bitmap. A
        // drawable without an intrinsic size reports -1, and createBitmap above throws for that.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        Log.e("drawableToBitmap", "drawable.getIntrinsicWidth():" + drawable.getIntrinsicWidth() + ">>drawable.getIntrinsicHeight():" + drawable.getIntrinsicHeight());
        return bitmap;
    }
}
