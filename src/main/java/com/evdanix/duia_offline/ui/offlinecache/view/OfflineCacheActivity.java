/*
 * Lists every cached download task as its name and a whole-number percentage. The rows are read
 * from DownTaskCache once, in onCreate after init, so they show the state at that moment.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.download2.DownTaskCache;
import com.evdanix.textdown.DownTaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline cache: what the user has downloaded or is downloading (videos, courseware), by name and progress.
 */
public class OfflineCacheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        DownTaskCache.init();
        List<String> rows = new ArrayList<>();
        for (DownTaskEntity task : DownTaskCache.getTasks().values()) {
            rows.add(task.getDataName() + "  " + percent(task) + "%");
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * A finished task (400) is whole; the audio observer counts sizes, the other downloaders (their info
     * copied by DownTaskCache.updateFromInfo) the bytes written (start) of the length (end).
     */
    static long percent(DownTaskEntity task) {
        if (task.getStatus() == 400) return 100;
        // totalSize is tried before end. Integer division truncates, so 999 of 1000 shows 99. With
        // totalSize 0, start 512 and end 2048, the result is 25.
        if (task.getTotalSize() > 0) return task.getDownloadedSize() * 100 / task.getTotalSize();
        // An end of 0 or -1 (length unknown) gives 0 instead of a division by zero.
        return task.getEnd() > 0 ? task.getStart() * 100 / task.getEnd() : 0;
    }
}
