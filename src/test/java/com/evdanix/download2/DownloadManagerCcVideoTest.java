/*
 * With Wi-Fi as the active network, checks that DownloadManager accepts a video task of downType
 * 20 and passes it to CcDownloader. The manager is started and its storage path refreshed before
 * addDownTask. For four seconds the test idles the main looper every 100 ms and notes whether
 * CcDownloader's task map ever held the task's downId. At the end the task must still be in that
 * map, and its cached copy must have status 200.
 */
package com.evdanix.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evdanix.downtool.cc.CcDownloader;
import com.evdanix.textdown.DownTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A CC video added on Wi-Fi is handed to the CC downloader and stays with it while the polling goes on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerCcVideoTest {

    @Test
    public void aCcVideoOnWifiKeepsDownloading() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is made the active network before the manager starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadManager manager = DownloadManager.getInstance();
        manager.start2(context);
        manager.updateStoragePath();

        DownTaskEntity video = new DownTaskEntity();
        video.setDownType(20);
        video.setStatus(100);
        video.setProductId(7L);
        video.setSourceUrl("source-v1");
        video.setDataName("lesson 1");
        video.setMarketingLabel("label");
        video.setAndroidCoursewareUrl("android");
        video.setDownUrl("cc://video/v1");
        video.setVideoId("v1");
        assertEquals(10, manager.addDownTask(video));

        long end = System.currentTimeMillis() + 4000;
        boolean handedOver = false;
        // The loop always runs the full four seconds without stopping early, so the task must stay
        // with the downloader for the whole window, not just reach it.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // The or-assignment keeps true once the task has been seen, so a handover at any point
            // in the window counts.
            handedOver |= CcDownloader.getTaskMap().containsKey(video.getDownId());
        }
        assertTrue(handedOver);
        assertTrue(CcDownloader.getTaskMap().containsKey(video.getDownId()));
        // DownTaskCache is looked up by the task's file name, not by its downId.
        assertEquals(200, DownTaskCache.getTask(video.getFileName()).getStatus());
    }
}
