/*
 * setData must be called before the dialog is shown, because the fields are plain members and not
 * arguments. onCreateView prefers the Bitmap it was given and loads imgUrl only when there is
 * none. A tap on the image launches the mini program through WeChatMiniProgramHelper and then
 * dismisses.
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
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper;

/**
 * The home float entry's poster: its image; a tap on it opens the poster's WeChat mini-program page
 * (originalId and path from the poster's jump parameters).
 */
public class JumpWxLPDialog extends DialogFragment {
    private Bitmap bitmap;
    private String imgUrl;
    private String originalId;
    private String path;
    private int posterId;

    /**
     * Only these fields feed the view; after the system recreates the fragment they are back to
     * null and 0.
     */
    public void setData(Bitmap bitmap, String imgUrl, String originalId, String path, int posterId) {
        this.bitmap = bitmap;
        this.imgUrl = imgUrl;
        this.originalId = originalId;
        this.path = path;
        this.posterId = posterId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ssx_dialog_jump_wx_lp, container, false);
        ImageView image = view.findViewById(R.id.ssx_iv_jump_wx_lp);
        // A bitmap the caller already holds is shown at once; otherwise imgUrl goes through
        // UrlUtils.getImageUrl and ImageLoader, bound to this fragment.
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            ImageLoader.with(this).load(UrlUtils.getImageUrl(imgUrl)).into(image);
        }
        image.setOnClickListener(v -> {
            // A "release" build passes 0; any other build type, "debug" for example, passes 2.
            int type = "release".equals(BuildManager.getInstance().getBuildType()) ? 0 : 2;
            WeChatMiniProgramHelper.launch(requireContext(), originalId, path, type);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.ssx_iv_jump_wx_lp_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
