package com.evdanix.duiba.luntan.forumhome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.base_core.http.ForumApi;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.adapters.home.BBSCategoryAdapter;
import com.evdanix.ssx.app_ssx.adapters.home.BBSTopAdapter;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;
import com.evdanix.tool_core.net.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The forum of the current sku's forum group: its topic labels (a tap lists the label's topics) and its
 * pinned topics (a tap opens the topic). The forum module's own home pages (luntan.forumhome.view) are not
 * in the build yet; this screen shows the group's forum with the home's forum cards meanwhile.
 */
public class ForumHomeActivity extends AppCompatActivity {
    private final CompositeDisposable requests = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lt_activity_forum_home);
        findViewById(R.id.lt_forum_home_back).setOnClickListener(v -> finish());
        RecyclerView labels = findViewById(R.id.lt_rv_forum_home_labels);
        labels.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerView tops = findViewById(R.id.lt_rv_forum_home_tops);
        tops.setLayoutManager(new LinearLayoutManager(this));
        BigMainBean sku = MainBeanCache.getInstance().getMainBean(this);
        int groupId = sku == null ? 0 : sku.getGroupId();
        requests.add(ForumApi.getService().getHomeLabels(groupId).compose(RxSchedulers.compose())
                .subscribe(model -> labels.setAdapter(new BBSCategoryAdapter(this, model.getResInfo())), error -> { }));
        requests.add(ForumApi.getService().getTopTopics(groupId).compose(RxSchedulers.compose())
                .subscribe(model -> tops.setAdapter(new BBSTopAdapter(this, model.getResInfo())), error -> { }));
    }

    @Override
    protected void onDestroy() {
        requests.dispose();
        super.onDestroy();
    }
}
