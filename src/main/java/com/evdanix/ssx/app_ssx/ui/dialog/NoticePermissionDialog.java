/*
 * Has two buttons: one opens the system's notification settings page for this package and closes
 * the dialog, the other only closes it. Nothing checks afterwards whether notifications were
 * turned on.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;

/**
 * Asks the user to turn on the app's notifications; "open" goes to the system's notification settings of the app.
 */
public class NoticePermissionDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_notice_permission, container, false);
        view.findViewById(R.id.ssx_btn_notice_open).setOnClickListener(v -> {
            // EXTRA_APP_PACKAGE picks which app's page the settings screen opens; the package
            // comes from the context, so it is always this app's own page.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
            startActivity(intent);
            // The dialog closes right after the settings screen is started.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.ssx_btn_notice_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
