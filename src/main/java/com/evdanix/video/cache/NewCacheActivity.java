/*
 * Builds the whole screen in code: one TextView holding a fixed title becomes the content view.
 * There is no layout file and no data loading.
 */
package com.evdanix.video.cache;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The offline cache (the video module's page, opened by the study screen's "离线"). The cached videos come with the
 * video module, which is not in this build; the page shows its title.
 */
public class NewCacheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("离线缓存");
        setContentView(title);
    }
}
