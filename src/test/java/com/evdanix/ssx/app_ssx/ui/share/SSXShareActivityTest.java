/*
 * Exercises the storage-permission gate of SSXShareActivity. With both storage permissions granted
 * on the application's shadow, a share tap finishes the sheet. With nothing granted, a tap makes
 * the sheet request permission. The test answers that request by calling
 * onRequestPermissionsResult itself with every permission denied, then checks that the sheet stays
 * open and shows a toast. ContextHelper is initialised with the application before each test.
 */
package com.evdanix.ssx.app_ssx.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.tool_core.helper.ContextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The app's share sheet: a share needs the storage permission, then the sheet closes. */
@RunWith(RobolectricTestRunner.class)
public class SSXShareActivityTest {

    /**
     * The read and write permissions are granted as a pair, and only the first test grants them.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sharingWithStorageGrantedClosesTheSheet() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions must be granted before the activity is built and tapped.
        shadowOf(app).grantPermissions(STORAGE);
        SSXShareActivity sheet = Robolectric.buildActivity(SSXShareActivity.class).setup().get();

        sheet.findViewById(R.id.ssx_tv_wechat).performClick();

        assertTrue(sheet.isFinishing());
    }

    @Test
    public void aRefusedStoragePermissionKeepsTheSheetAndSaysWhy() {
        SSXShareActivity sheet = Robolectric.buildActivity(SSXShareActivity.class).setup().get();

        sheet.findViewById(R.id.ssx_tv_qq).performClick();
        // Nothing was granted in this test, so the tap leaves a pending request, and its code and
        // permission list are read back here.
        ShadowActivity.PermissionsRequest request = shadowOf(sheet).getLastRequestedPermission();
        // There is one denial per requested permission, so the results array is as long as the
        // permission array.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        sheet.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        assertFalse(sheet.isFinishing());
        assertEquals("分享图片请前往设置打开读写文件权限", ShadowToast.getTextOfLatestToast());
    }
}
