/*
 * Shows one planning image, loaded with Glide from a bundled drawable, with a back button that
 * closes the screen and swipe-back turned on.
 */
package com.evdanix.ssx.app_ssx.ui.planning;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;

public class PlanningActivity extends BaseActivity {

    private ImageView planningImage,planningBack;

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_activity_planning;
    }

    @Override
    public void initView() {
        super.initView();
        planningImage = findViewById(R.id.image_planning);
        planningBack = findViewById(R.id.planning_back);
        Glide.with(this).load(R.drawable.ssx_planning).into(planningImage);
        planningBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes only this screen, which returns to whatever activity opened it.
                finish();
            }
        });
    }


    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
