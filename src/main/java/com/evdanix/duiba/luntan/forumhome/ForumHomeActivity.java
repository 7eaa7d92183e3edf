package com.evdanix.duiba.luntan.forumhome;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomeFragment;
import com.evdanix.duiba.luntan.forumhome.view.OnForumHomeFragmentClickBackListener;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;

/**
 * The forum of the current sku's forum group: the forum module's home (ForumHomeFragment, with its
 * recommend, show-off, help and radio tabs); its back button closes the screen.
 */
public class ForumHomeActivity extends AppCompatActivity implements OnForumHomeFragmentClickBackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lt_activity_forum_home);
        BigMainBean sku = MainBeanCache.getInstance().getMainBean(this);
        SkuHelper.INSTANCE.setGROUP_ID(sku == null ? 0 : sku.getGroupId());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lt_forum_home_container, new ForumHomeFragment())
                    .commitNow();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }
}
