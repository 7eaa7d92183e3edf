/*
 * One button reads the cached sku entry at tap time, posts the welfare event with that entry's
 * group and closes the dialog. When no entry is cached the event carries an empty string instead
 * of a group. Nothing is read when the dialog is created, so the view has no state of its own.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;

import org.greenrobot.eventbus.EventBus;

/**
 * Offers a new user the welfare of the current sku; taking it posts {@link OnClickNewUserWelfareEvent} with the
 * sku's customer-service group, which the main screen turns into a consultant chat.
 */
public class NewRegisterBenefitsDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_new_register_benefits, container, false);
        view.findViewById(R.id.ssx_btn_new_register_consult).setOnClickListener(v -> {
            // The cache is read on the tap, not at creation, so a sku switched while the dialog is
            // open is the one posted.
            BigMainBean bean = MainBeanCache.getInstance().getMainBean(requireContext());
            EventBus.getDefault().post(new OnClickNewUserWelfareEvent(bean != null ? bean.getXiaoneng() : ""));
            dismissAllowingStateLoss();
        });
        return view;
    }
}
