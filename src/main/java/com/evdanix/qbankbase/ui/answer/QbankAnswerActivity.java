/*
 * Shows a single text line built from the two extras of the launching intent.
 */
package com.evdanix.qbankbase.ui.answer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The question bank's answer page (the qbank module's, not in this build): it names the question or
 * paper it was opened for (QBANK_PRIMARY_KEY) and where from (QBANK_PAPER_SOURCE: 6 the wrong book, 7
 * the favourites; a paper's source when QbankTransferHelper.toAnswerPage opens it).
 */
public class QbankAnswerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView page = new TextView(this);
        // Missing extras give 0 for the source and null for the key, so the line reads 0:null;
        // e.g. source 6 and key 42 show 6:42.
        page.setText(getIntent().getIntExtra("QBANK_PAPER_SOURCE", 0) + ":" + getIntent().getStringExtra("QBANK_PRIMARY_KEY"));
        setContentView(page);
    }
}
