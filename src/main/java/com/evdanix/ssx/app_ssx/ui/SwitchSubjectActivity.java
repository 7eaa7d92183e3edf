/*
 * start puts the subjects into the Intent as a serialized ArrayList, and onCreate reads them back
 * into a plain list of names. A tap posts the position and name and closes the screen. Because a
 * tap sends only the index and the name, the receiver must resolve them against the same subject
 * order.
 */
package com.evdanix.ssx.app_ssx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.ssx.event.ChoseSubjectEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The subjects of the current sku; picking one posts {@link ChoseSubjectEvent} for the home and closes.
 */
public class SwitchSubjectActivity extends AppCompatActivity {
    private static final String EXTRA_SUBJECTS = "subjects";

    public static void start(Context context, List<SubjectVo> subjects) {
        Intent intent = new Intent(context, SwitchSubjectActivity.class);
        // The list is copied into an ArrayList, which is Serializable, so putExtra takes the
        // Serializable overload and every element is serialized with it.
        intent.putExtra(EXTRA_SUBJECTS, new ArrayList<>(subjects));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssx_activity_switch_subject);
        // The unchecked cast relies on start being the way in; the loop below needs the extra to
        // be present.
        List<SubjectVo> subjects = (List<SubjectVo>) getIntent().getSerializableExtra(EXTRA_SUBJECTS);
        List<String> names = new ArrayList<>();
        for (SubjectVo subject : subjects) {
            names.add(subject.getSubjectTypeName());
        }
        ListView list = findViewById(R.id.ssx_lv_subjects);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // names follows the order of subjects, so position 2 is the third subject and its name
            // is names.get(2).
            EventBus.getDefault().post(new ChoseSubjectEvent(position, names.get(position)));
            finish();
        });
        // Tapping the blank area closes the screen without posting, and the home keeps its
        // subject.
        findViewById(R.id.ssx_switch_subject_blank).setOnClickListener(v -> finish());
    }
}
