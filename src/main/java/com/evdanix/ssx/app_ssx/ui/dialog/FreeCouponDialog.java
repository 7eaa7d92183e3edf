/*
 * The caller sets payCallback after newInstance, and it stays null when there is no payment. "Use"
 * opens the current sku's goods list tagged c_free_coupon and home_page, and it leaves any payment
 * alone. "Close" destroys the payment first. The text values come from the arguments, so they
 * survive recreation.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;

import pay.webview.PayCallback;

/**
 * Shows the renewal coupon (discount and validity). "Use" opens the sku's goods list; with a pending payment
 * ({@link #payCallback}) closing the dialog drops that payment.
 */
public class FreeCouponDialog extends DialogFragment {
    private static final String ARG_IS_THREE = "isThree";
    private static final String ARG_DISCOUNT = "discount";
    private static final String ARG_DATE = "date";

    /**
     * A plain public field that is not stored in the arguments; null means there is no pending
     * payment.
     */
    public PayCallback payCallback;

    /**
     * @param isThree 1 for a coupon just fetched from the server, 0 for a stored one
     */
    public static FreeCouponDialog newInstance(int isThree, String discount, String date) {
        Bundle args = new Bundle();
        args.putInt(ARG_IS_THREE, isThree);
        args.putString(ARG_DISCOUNT, discount);
        args.putString(ARG_DATE, date);
        FreeCouponDialog dialog = new FreeCouponDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_free_coupon, container, false);
        ((TextView) view.findViewById(R.id.ssx_tv_coupon_discount)).setText(requireArguments().getString(ARG_DISCOUNT));
        ((TextView) view.findViewById(R.id.ssx_tv_coupon_date)).setText(requireArguments().getString(ARG_DATE));
        view.findViewById(R.id.ssx_btn_coupon_use).setOnClickListener(v -> {
            // The sku comes from CourseUtils at tap time, not from the arguments.
            CourseUtils.jumpToGoodsList(requireContext(), CourseUtils.getSkuId(), "c_free_coupon", "home_page");
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.ssx_btn_coupon_close).setOnClickListener(v -> {
            // Without a callback, "close" only dismisses.
            if (payCallback != null) {
                payCallback.destroy();
            }
            dismissAllowingStateLoss();
        });
        return view;
    }
}
