package com.evdanix.ai_class.ui.mynews.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's class messages page (its list is not part of this program): a page titled "我的消息".
 */
public class MyNewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("我的消息");
        setContentView(title);
    }
}
