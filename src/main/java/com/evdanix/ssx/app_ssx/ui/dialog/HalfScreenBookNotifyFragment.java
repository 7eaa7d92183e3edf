/*
 * showNotify checks three conditions before it calls show, so repeated or late calls do nothing.
 * onCreateView wires "go" to the book shop of the stored sku and "close" to dismiss. onStart
 * stretches the window to full width at the bottom, which gives the half-screen look.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;

import pay.freelogin.WapJumpUtils;

/**
 * The half-screen notice of the sku's books, shown from the bottom when the user leaves the user
 * centre: "go and see" opens the book shop, "close" dismisses it.
 */
public class HalfScreenBookNotifyFragment extends DialogFragment {

    public void showNotify(Context context, FragmentManager fragmentManager, String tag) {
        // Skips when the fragment is already added, when the manager has saved its state (show
        // would throw there) or when a fragment with the tag is already present, so repeated calls
        // never stack two notices.
        if (isAdded() || fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        show(fragmentManager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_half_screen_book_notify, container, false);
        view.findViewById(R.id.ssx_tv_book_notify_go).setOnClickListener(v -> {
            // The int sku is turned into text, for example 5 into "5"; "my_index" names the user
            // centre as the source.
            WapJumpUtils.jumpToBookShop(requireContext(), CommonUtils2.getSku(requireContext()) + "", "my_index");
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.ssx_tv_book_notify_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment isn't shown as a dialog. The window is sized only
        // after super.onStart, because that call is what shows the dialog and its window.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Full width with WRAP_CONTENT height plus BOTTOM gravity pins the notice to the
            // bottom edge, as wide as the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
