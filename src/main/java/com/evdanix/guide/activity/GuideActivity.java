package com.evdanix.guide.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.guide.GuideHelper;

/**
 * First-start guide, shown by the splash before a sku has been picked. Finishing it marks the guide
 * as shown and hands over to the callback registered in GuideHelper, which opens the main screen.
 * Its few views are built in code.
 */
public class GuideActivity extends AppCompatActivity {

    /**
     * Cleared by the login flow when the user skips login to look around (AppInitManager.initLogin).
     */
    public static boolean showLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("欢迎使用");
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button enterButton = new Button(this);
        enterButton.setText("开始学习");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        root.addView(enterButton, buttonParams);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });

        setContentView(root);
    }

    /**
     * Marks the guide as shown first, so a later start goes straight to the poster or main screen
     * even if the callback is missing.
     */
    private void finishGuide() {
        GuideHelper.getInstance().setGuideShown(getApplicationContext());
        GuideHelper.GuideCallback callback = GuideHelper.getInstance().getCallback();
        if (callback != null) {
            callback.onEnterMain(this);
        }
        finish();
    }
}
