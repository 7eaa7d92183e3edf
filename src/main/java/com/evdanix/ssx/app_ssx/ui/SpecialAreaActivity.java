/*
 * Builds its view in code: one TextView holding the ssx_home_fun_special string is the whole
 * screen, with no layout file, no extras read and no data loaded.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.ssx.app_ssx.R;

/**
 * The sku's special area (the special-area module's page, see SpecialAreaHelper). Its content comes with the
 * special-area module, which is not in this build; the page shows its title.
 */
public class SpecialAreaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.ssx_home_fun_special);
        setContentView(title);
    }
}
