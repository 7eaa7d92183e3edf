/*
 * A dialog that asks where downloads go, built through the static getInstance factory. The caller
 * sets the two size texts, whether the SD card row is visible, and a listener before the dialog is
 * shown. createView inflates the layout. onActivityCreated then copies the stored fields into the
 * views and binds each storage row's click to the matching listener method.
 */
package com.evdanix.ai_class.ui.addofflinecache.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;

/**
 * Asks where offline downloads go: the phone's storage or the SD card, each with its free size.
 */
public class StorageLocationDialog extends BaseDialogHelper {

    /**
     * The fields are read only in onActivityCreated. Setting them after the view is built does not
     * change what the dialog shows.
     */
    private String phoneStorageTx = "";
    private String sdCardStorageTx = "";
    /**
     * The SD card row is shown unless the caller turns it off. A device without a card needs
     * setSdCardVisible(false).
     */
    private boolean sdCardVisible = true;
    private OnStorageClickListener listener;

    /**
     * Sets the base dialog's cancel and placement options in one call, so callers need not reach
     * each setter.
     */
    public static StorageLocationDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        StorageLocationDialog dialog = new StorageLocationDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public void setPhoneStorageTx(String phoneStorageTx) {
        this.phoneStorageTx = phoneStorageTx;
    }

    public void setSdCardStorageTx(String sdCardStorageTx) {
        this.sdCardStorageTx = sdCardStorageTx;
    }

    public void setSdCardVisible(boolean sdCardVisible) {
        this.sdCardVisible = sdCardVisible;
    }

    public void setOnStorageClickListener(OnStorageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is not yet added to container. The base
        // dialog places it.
        return inflater.inflate(R.layout.ai_dialog_storage_location, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the view createView built, so the ids below are looked up in
        // ai_dialog_storage_location.
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_phone_storage_size)).setText(phoneStorageTx);
        ((TextView) view.findViewById(R.id.tv_sd_storage_size)).setText(sdCardStorageTx);
        // GONE removes the SD card row from the layout, and with it the only way to reach
        // SDCardStorageOnClick.
        view.findViewById(R.id.ll_sd_storage).setVisibility(sdCardVisible ? View.VISIBLE : View.GONE);
        ClickHelper.bindClick(view.findViewById(R.id.ll_phone_storage), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing. The listener is read at click time, so
                // one set after showing still works.
                if (listener != null) {
                    listener.PhoneStorageOnClick();
                }
            }
        });
        ClickHelper.bindClick(view.findViewById(R.id.ll_sd_storage), new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.SDCardStorageOnClick();
                }
            }
        });
    }

    /**
     * Each row calls the method named after it. Which storage the caller then uses is up to the
     * implementation.
     */
    public interface OnStorageClickListener {
        void PhoneStorageOnClick();

        void SDCardStorageOnClick();
    }
}
