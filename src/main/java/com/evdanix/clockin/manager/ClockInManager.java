/*
 * Implements both host-facing interfaces with a single card. The listener setters write static
 * fields, so the last call from either host wins, and the module's screens can read them without
 * holding a manager. show(Context) opens the card directly. show(FragmentManager) limits the card
 * to one showing per calendar day by keeping a date string in SharedPreferences. Both go through
 * showCard, which refuses to add a second copy of the card.
 */
package com.evdanix.clockin.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evdanix.clockin.popup.ClockInPopupManager;
import com.evdanix.tool_core.helper.ContextHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock-in module's entry, for both hosts: the home tab opens the clock-in card (show(Context))
 * and hands in the links it handles; the user tab shows the same card as a popup at most once a
 * day (show(FragmentManager)). The listeners are kept for the module's screens, which read them
 * statically (listener, getFeedbackClickListener()).
 */
public class ClockInManager implements ClockInHelper, ClockInPopupManager {

    static final String TAG = "clockInPopup";
    private static final String PREFS = "clock_in";
    private static final String KEY_POPUP_DAY = "popup_day";
    /**
     * The awards screen is started by class name, so this string must match that activity's full
     * class name.
     */
    private static final String AWARDS_SCREEN = "com.evdanix.clockin.view.AcquiredAwardLIstActivity";

    public static ClockInManagerListener listener;
    private static View.OnClickListener feedbackClickListener;
    private static OnLinkListener linkListener;

    public static View.OnClickListener getFeedbackClickListener() {
        return feedbackClickListener;
    }

    @Override
    public void setOnFeedbackClickListener(View.OnClickListener l) {
        feedbackClickListener = l;
    }

    @Override
    public void setOnLinkListener(OnLinkListener l) {
        linkListener = l;
    }

    @Override
    public void setClockInManagerListener(ClockInManagerListener l) {
        listener = l;
    }

    @Override
    public void show(Context context) {
        // Any other context, such as an application context, shows nothing.
        if (context instanceof FragmentActivity) {
            showCard(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    /** The popup shows once a day: a later call on the same day does nothing. */
    @Override
    public void show(FragmentManager fragmentManager) {
        // Showing a DialogFragment after the state is saved throws, so the call is skipped.
        if (fragmentManager == null || fragmentManager.isStateSaved()) return;
        SharedPreferences sp = ContextHelper.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The day as year-month-day in the default time zone. The check below is plain string
        // equality with the stored day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (today.equals(sp.getString(KEY_POPUP_DAY, ""))) return;
        // The day is recorded only when the card was actually shown, so a refused show (state
        // saved, or the card already up) can try again later the same day. show(Context) never
        // records the day.
        if (showCard(fragmentManager)) {
            sp.edit().putString(KEY_POPUP_DAY, today).apply();
        }
    }

    private static boolean showCard(FragmentManager fragmentManager) {
        // The fragment tag keeps at most one card in the manager.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(TAG) != null) return false;
        new ClockInCard().show(fragmentManager, TAG);
        return true;
    }

    /** The clock-in card: today's clock-in and the way to the awards it has won. */
    public static class ClockInCard extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle("每日打卡")
                    .setMessage("坚持打卡，赢取学习奖励")
                    .setPositiveButton("我的奖品", (d, w) -> openAwards(requireContext()))
                    .setNegativeButton("关闭", null)
                    .create();
        }

        private static void openAwards(Context context) {
            Intent intent = new Intent().setClassName(context, AWARDS_SCREEN);
            // When no activity matches the name, the button does nothing instead of throwing
            // ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
