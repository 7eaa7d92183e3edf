/*
 * Logs in a user, marks it VIP for the app's own sku, then opens StudyActivity. It checks that the
 * "more" row is hidden and that the right bar button starts NewCacheActivity. tearDown logs out so
 * this VIP user does not reach other tests.
 */
package com.evdanix.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.evdanix.common.AppChannelUtil;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.video.cache.NewCacheActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The study screen of a logged-in VIP user: no "more" entry, and "离线" opens the offline cache. */
@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aVipUserHasNoMoreEntryAndOfflineOpensTheCache() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        LoginManager.getInstance().saveUser(app, user);
        // The VIP list holds only the sku the app's channel reports, so the user counts as VIP for
        // the current app.
        LoginManager.getInstance().setVipSkus(Collections.singletonList((int) AppChannelUtil.getSkuId(app)));

        // The login and VIP list are in place before setup() runs the activity through onCreate to
        // onResume.
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        assertEquals(View.GONE, study.findViewById(R.id.rl_more).getVisibility());
        // tv_bar_right is the "离线" entry. Its click starts the cache page at once, since the
        // intent is read with no looper idle in between.
        study.findViewById(R.id.tv_bar_right).performClick();
        assertEquals(NewCacheActivity.class.getName(),
                shadowOf(study).getNextStartedActivity().getComponent().getClassName());
    }
}
