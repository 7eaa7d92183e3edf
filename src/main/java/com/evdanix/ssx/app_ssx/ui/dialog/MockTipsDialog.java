/*
 * Shows a picture given before the popup is shown and closes on either of its two taps: the
 * picture runs the optional listener first, while the close button only closes. The picture is
 * read once, when the view is built, but the listener is read at tap time, so setBitmap has to
 * come before showing while setOnImageClickListener may come later.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;

/**
 * The picture of a mock-exam (or score-estimate) popup; a tap on it runs the listener and closes the popup.
 */
public class MockTipsDialog extends DialogFragment {
    private Bitmap bitmap;
    private View.OnClickListener onImageClickListener;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOnImageClickListener(View.OnClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_mock_tips, container, false);
        ImageView image = view.findViewById(R.id.ssx_iv_mock_tips);
        // A null bitmap leaves the image view empty rather than failing.
        image.setImageBitmap(bitmap);
        image.setOnClickListener(v -> {
            if (onImageClickListener != null) {
                onImageClickListener.onClick(v);
            }
            // The listener runs before the dismiss, so it still sees the dialog attached;
            // dismissAllowingStateLoss lets the popup close even after the host has saved its
            // state.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.ssx_btn_mock_tips_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
