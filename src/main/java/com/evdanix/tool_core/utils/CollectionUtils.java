/*
 * Shared static helpers for the modules: null-tolerant empty checks and list copies, text helpers
 * for URLs, emoji and names, resource and screen lookups through ContextHelper's context, and
 * device checks. Many methods are alternative names that forward to one implementation:
 * isNotEmpty, toList, dp2px, createShapeDrawable or getDeviceId. A change in behaviour therefore
 * belongs in the method they call. The resource and screen helpers need ContextHelper to hold a
 * context before they are called.
 */
package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.unique_id.DuiaUniqueID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Small checks and helpers the modules share: empty checks, list copies, screen sizes and
 * resources, the network and the keyboard.
 */
public class CollectionUtils {

    // ---- empty checks

    public static boolean isNotEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        // Whitespace counts as content, so " " gives true.
        return text != null && text.length() > 0;
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isListNotEmpty(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean hasContent(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isStringNotEmpty(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isNotEmptyString(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isNotEmptyText(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isTextNotEmpty(CharSequence text) {
        return isNotEmpty(text);
    }

    /** Text and collections must not be empty; anything else must not be null. */
    public static boolean hasValue(Object value) {
        // Only text and collections are tested for emptiness. A Map or an array is checked only
        // for null, so an empty map gives true.
        if (value instanceof CharSequence) {
            return isNotEmpty((CharSequence) value);
        }
        if (value instanceof Collection) {
            return isNotEmpty((Collection<?>) value);
        }
        return value != null;
    }

    // ---- lists

    public static <T> List<T> safeList(List<T> list) {
        // A list that is present is returned as is, so changes to the result reach the caller's
        // list. Only null gets a new empty list.
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> List<T> toList(Collection<T> collection) {
        // Always a new ArrayList, so the copy can change without touching the source.
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }

    public static <T> List<T> copyOf(Collection<T> collection) {
        return toList(collection);
    }

    /** Whether both lists hold the same items in the same order; null counts as empty. */
    public static boolean isSame(List<?> first, List<?> second) {
        List<?> a = first == null ? new ArrayList<Object>() : first;
        List<?> b = second == null ? new ArrayList<Object>() : second;
        // List.equals compares size and then the items in order, so null equals [], but [1,2] does
        // not equal [2,1].
        return a.equals(b);
    }

    /** Compares the two values as text, so 12 and "12" are equal. */
    public static boolean isEqual(Object first, Object second) {
        if (first == null || second == null) {
            return first == second;
        }
        // Values of different types with the same text match: 12 and "12" give true, while 1.0 and
        // 1 give false. A single null gives false, and two nulls give true.
        return String.valueOf(first).equals(String.valueOf(second));
    }

    // ---- text

    /** The file name at the end of a URL, without its query. */
    public static String getUrlFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // With no slash, lastIndexOf gives -1 and the whole path is returned. For example,
        // a/b/c.mp4?t=1 gives c.mp4, and a URL ending in / gives empty text.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The address a download is kept under: the full address of the given one. */
    public static String formatUrl(String url) {
        return UrlUtils.getFullUrl(url);
    }

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Stepping by code point keeps a surrogate pair together, so a character above U+FFFF is
        // tested as one value.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Any code point at or above 0x1F000, or from 0x2600 to 0x27BF inclusive, counts; all
            // others do not, so plain letters and digits give false.
            if (codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    // ---- resources and screen

    private static Context context() {
        // The string and screen helpers below call getResources or getString on this context, so
        // they throw NullPointerException when it is null.
        return ContextHelper.getContext();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public static String getString(int stringRes) {
        return context().getString(stringRes);
    }

    public static String getResString(int stringRes) {
        return getString(stringRes);
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // The height is looked up by the platform's dimen name. An id of 0 means the dimen was not
        // found, and then 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        DisplayMetrics metrics = context().getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        // The int widens to float, so the result is the same as dp2px.
        return dp2px(dp);
    }

    /** A rounded rectangle: corner radius in dp, stroke width in px, fill and stroke colours. */
    public static GradientDrawable createShapeDrawable(float radiusDp, int strokeWidth, int fillColorRes, int strokeColorRes) {
        GradientDrawable drawable = new GradientDrawable();
        // Only the radius is converted from dp. strokeWidth is taken as pixels, and both colours
        // are resource ids resolved through getColor.
        drawable.setCornerRadius(dp2px(radiusDp));
        drawable.setColor(getColor(fillColorRes));
        drawable.setStroke(strokeWidth, getColor(strokeColorRes));
        return drawable;
    }

    public static GradientDrawable getShapeDrawable(float radiusDp, int strokeWidth, int fillColorRes, int strokeColorRes) {
        return createShapeDrawable(radiusDp, strokeWidth, fillColorRes, strokeColorRes);
    }

    public static GradientDrawable createBackground(float radiusDp, int strokeWidth, int fillColorRes, int strokeColorRes) {
        return createShapeDrawable(radiusDp, strokeWidth, fillColorRes, strokeColorRes);
    }

    // ---- device and app

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // This checks only that the active network reports itself connected. A null manager or no
        // active network gives false.
        return info != null && info.isConnected();
    }

    public static void hideSoftInput(Activity activity) {
        // Hiding the keyboard needs the focused view's window token, so with no focused view the
        // keyboard is left as it is.
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that cannot be found gives empty text.
            return "";
        }
    }

    /** The device id of the unique-id module. */
    public static String getDeviceId(Context context) {
        // The context argument is ignored, so getImeiCode and getCuiKey return the same value for
        // any context.
        return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
    }

    /** The same as {@link #getDeviceId}. */
    public static String getImeiCode(Context context) {
        return getDeviceId(context);
    }

    /** The same as {@link #getDeviceId}: the client's unique id. */
    public static String getCuiKey(Context context) {
        return getDeviceId(context);
    }

    /** Opens another installed app; nothing happens when it is not installed. */
    public static void launchApp(Context context, String packageName) {
        // getLaunchIntentForPackage gives null when the package has no launch intent, and in that
        // case nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets the activity start from a context that is not an Activity, such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The text split at the first separator into two parts, before and after it; a text without the
     * separator (or an empty separator) gives the text and "".
     */
    public static String[] splitParams(String text, String separator) {
        String value = text == null ? "" : text;
        // Only the first occurrence splits: "a=b=c" with "=" gives "a" and "b=c". A null text
        // counts as empty and gives "" and "".
        int at = separator == null || separator.isEmpty() ? -1 : value.indexOf(separator);
        if (at < 0) {
            return new String[]{value, ""};
        }
        return new String[]{value.substring(0, at), value.substring(at + separator.length())};
    }

    /** A person's name: Chinese characters or letters, with the middle dot between parts. */
    public static boolean isValidName(String name) {
        // matches requires the whole string to fit the pattern, so spaces, digits or an empty name
        // give false.
        return name != null && name.matches("[\\u4e00-\\u9fa5a-zA-Z·]+");
    }
}
