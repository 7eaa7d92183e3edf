/*
 * A single button opens the follow page through CareWxMiniUtils and then dismisses. Apart from the
 * default cancel by back or an outside tap, this is the only way the dialog ends.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.utils.CareWxMiniUtils;

/**
 * The home tab's WeChat entry: asks the user to follow the official account and opens the
 * follow mini-program page of the current sku.
 */
public class FocusOnWxDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_focus_on_wx, container, false);
        view.findViewById(R.id.ssx_btn_focus_on_wx).setOnClickListener(v -> {
            // Scene 1 and the home_page source tell the mini program that the entry was the home
            // tab.
            CareWxMiniUtils.jumpCareWxMini(requireContext(), 1, "home_page", "");
            dismissAllowingStateLoss();
        });
        return view;
    }
}
