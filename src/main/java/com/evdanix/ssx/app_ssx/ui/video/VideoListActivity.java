/*
 * Builds a plain ListView in code, asks the home view model for the video courses and fills the
 * list with their titles when they arrive. A row's position indexes the same courses list that was
 * delivered, so a tap plays that course. A failed load shows a network toast and leaves the list
 * empty.
 */
package com.evdanix.ssx.app_ssx.ui.video;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.lib_common.rx.SimpleObserver;
import com.evdanix.ssx.lib_common.ssx.bean.VideoCourses;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.VideoCustomController;

import java.util.ArrayList;
import java.util.List;

/**
 * The free video courses of the current sku, or of the sku in the route's "ExternalSku" extra (of the subject
 * for app type 8), as the home tab's video section loads them; a tapped one plays.
 */
public class VideoListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        setTitle(R.string.ssx_home_section_videos);
        int appType = AppTypeHelper2.getAppType();
        // For app type 8 the subject id is used and the extra is ignored. Otherwise the
        // "ExternalSku" extra is used, or the current sku when that extra is missing.
        int id = appType == 8 ? CommonUtils2.getSubjectId(this) : getIntent().getIntExtra("ExternalSku", CommonUtils2.getSkuId(this));
        // The view model's answer turns a non-zero state or missing data into an error, so the
        // toast branch covers server refusals as well as network failures. Results arrive on the
        // main thread, where the list is updated.
        new ViewModelProvider(this).get(SSXHomeVM.class).getVideoCourses(appType, id)
                .subscribe(new SimpleObserver<List<VideoCourses>>(courses -> {
                    // Titles are added in course order, so a row's position equals its index in
                    // courses.
                    List<String> titles = new ArrayList<>();
                    for (VideoCourses course : courses) {
                        titles.add(course.getTitle());
                    }
                    // simple_list_item_1 shows each title as a single line of text.
                    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
                    // a free video plays in the video module's player, as the home's video posters start it
                    list.setOnItemClickListener((parent, view, position, rowId) -> VideoTransferHelper.getInstance()
                            .gotoVideoPlay(new VideoCustomController(courses.get(position).getId(), 0, 1)));
                }, e -> Toast.makeText(this, R.string.ssx_res_net, Toast.LENGTH_SHORT).show()));
    }
}
