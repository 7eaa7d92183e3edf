/*
 * Shows the fixed layout ssx_activity_follow_wx and nothing more; it holds no state and sets no
 * click handlers in code, so everything it does comes from the layout.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.ssx.app_ssx.R;

/**
 * Tells the user how to follow the app's WeChat official account (from the main screen's drawer).
 */
public class SSXFollowWXActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssx_activity_follow_wx);
    }
}
