/*
 * Builds its layout in code: a title line stacked above a WebView that fills the rest of the
 * screen.
 */
package com.evdanix.ssx.app_ssx.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The message page (route /ssx/web/WebMessageShowActivity) that pushed messages, posters and the video menu open:
 * it shows the passed title ("title") and loads the passed address ("htmlUrl"), when there is one.
 */
public class WebMessageShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // Without a "title" extra this gets null, and the title line stays empty.
        title.setText(getIntent().getStringExtra("title"));
        page.addView(title);
        WebView web = new WebView(this);
        page.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(page);
        String url = getIntent().getStringExtra("htmlUrl");
        // With no "htmlUrl" extra, or an empty one, the page stays blank below the title.
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }
}
