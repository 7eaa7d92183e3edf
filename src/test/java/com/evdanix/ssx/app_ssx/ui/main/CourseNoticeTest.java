package com.evdanix.ssx.app_ssx.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evdanix.privacyguide.tools.PrivacyFragment;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SSXApplication;
import com.evdanix.ssx.app_ssx.ui.splash.SplashActivity;
import com.google.gson.Gson;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.ApiStandInServer;

/** The main screen's course notice: a booked public class later today shows its start time; a logout hides it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class CourseNoticeTest {
    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        String data = "{\"skus\":[{\"id\":1,\"sku\":1,\"skuName\":\"SkuOne\",\"groupId\":7,\"appType\":1,"
                + "\"subjectRelation\":[{\"subjectId\":11,\"subjectTypeName\":\"SubjectOne\",\"tikuSubjectId\":111}]}],"
                + "\"users\":[{\"id\":9,\"mobile\":\"13800000000\",\"password\":\"p\"}],"
                + "\"public_classes\":[{\"id\":5,\"skuId\":1,\"title\":\"Tonight\",\"states\":0,\"startDate\":" + today
                + ",\"startTime\":\"23:59\",\"endTime\":\"23:59\"}],"
                + "\"public_class_bookings\":[{\"classId\":5,\"userId\":9}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("ssx.api.host", server.start());
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"id\":9}", UserInfoEntity.class));
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(RuntimeEnvironment.getApplication());
        System.clearProperty("ssx.api.host");
        server.stop();
    }

    @Test
    public void aBookedClassLaterTodayShowsTheNoticeUntilTheUserLogsOut() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment privacy = splash.getSupportFragmentManager().findFragmentByTag(PrivacyFragment.class.getSimpleName());
        DialogFragment consent = (DialogFragment) privacy.getChildFragmentManager().getFragments().get(0);
        ((AlertDialog) consent.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SSXMainActivity main = Robolectric.buildActivity(SSXMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SSXMainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        TextView notice = main.findViewById(R.id.ssx_tv_notice_content);
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("23:59有课", notice.getText().toString());

        // the login module's logout ends in the app's logout event
        LoginUserInfoManage.getInstance().loginOut();
        waitFor(() -> notice.getVisibility() == View.GONE);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
