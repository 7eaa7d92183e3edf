/*
 * Gives the resume prompt screen a content view built in code: a single TextView that holds the
 * page title, set as the whole window content.
 */
package com.evdanix.recruit.ui.resume.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The prompt to fill in a resume before the resume itself (the recruiting module's page). The resume forms come with the recruiting module, which is
 * not in this build; the page shows its title.
 */
public class TipResumeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TextView is the entire content, so the screen has no buttons or forms to wire up.
        TextView title = new TextView(this);
        title.setText("完善简历");
        setContentView(title);
    }
}
