package com.evdanix.opencourse.info;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.google.gson.Gson;

/**
 * A public class's page: its title and its time, from the class handed in as JSON under "open_course".
 */
public class OpenCourseDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oc_activity_open_course_detail);
        PubicClassBean course = new Gson().fromJson(getIntent().getStringExtra("open_course"), PubicClassBean.class);
        ((TextView) findViewById(R.id.oc_tv_open_course_title)).setText(course.getTitle());
        ((TextView) findViewById(R.id.oc_tv_open_course_time)).setText(
                course.getStartDate() + " " + course.getStartTime() + "-" + course.getEndTime());
    }
}
