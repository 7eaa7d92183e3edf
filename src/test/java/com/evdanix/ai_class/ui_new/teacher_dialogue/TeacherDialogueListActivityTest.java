/*
 * Tests TeacherDialogueListActivity against a local server seeded with three dialogues (two in
 * class 5, one in class 6) and one subscription by another user. setUp also sets up the app
 * singletons the list needs, logs in user 42, and empties the downloaded-text table so that record
 * counts start at zero. Each test opens the list with the extras that open supplies, waits for the
 * adapter, forces a layout so view holders exist, then clicks rows. It checks the toasts, the
 * server's state through post, the download table and the started intents. network sets the active
 * connection through the shadow ConnectivityManager.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.download2.DownloadManager;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/**
 * The teacher-dialogue list, opened as the class home's action 81 opens it: the server's dialogues
 * of the class, a subscribe that reaches the server, and a session's PDF downloaded then opened.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherDialogueListActivityTest {

    private ApiStandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Session 301 has a PDF url and one subscription by user 8, which gives its "1预约" count;
        // 302 has no url; 303 is in class 6, so class 5 lists two rows.
        String data = "{\"teacher_dialogues\":["
                + "{\"id\":301,\"classId\":5,\"skuId\":1,\"name\":\"备考答疑\",\"type\":1,\"states\":0,\"classDate\":1600000000000,"
                + "\"classStartTime\":\"19:00\",\"classEndTime\":\"20:00\",\"pptUrl\":\"http://127.0.0.1/td301.pdf\"},"
                + "{\"id\":302,\"classId\":5,\"skuId\":1,\"name\":\"冲刺答疑\",\"type\":1,\"states\":2,\"classDate\":1600000000000,"
                + "\"classStartTime\":\"19:00\",\"classEndTime\":\"20:00\"},"
                + "{\"id\":303,\"classId\":6,\"skuId\":1,\"name\":\"别班答疑\",\"type\":1,\"states\":0,\"classDate\":1600000000000}],"
                + "\"dialogue_subscriptions\":[{\"rid\":\"301\",\"userId\":\"8\"}]}";
        server = new ApiStandInServer(new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8)));
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        context = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // BuildManager takes its API environment and app type from the app's own resources.
        BuildManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        BuildManager.getInstance().setApiEnv(context.getString(R.string.build_api_env));
        BuildManager.getInstance().setAppType(context.getResources().getInteger(R.integer.build_app_type));
        // The guard keeps Fresco from being initialised a second time when a later test runs in
        // the same process.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        user.setStudentId(7);
        LoginManager.getInstance().saveUser(context, user);
        // Clears the table so each test counts only the records it creates.
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().deleteAll();
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().logout(context);
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    /** The intent of CourseHomeActivity's action 81. */
    private TeacherDialogueListActivity open(int classId) {
        Intent intent = new Intent(context, TeacherDialogueListActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("skuId", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(TeacherDialogueListActivity.class, intent).setup().get();
    }

    @Test
    public void theListShowsTheServersDialoguesAndASubscribeReachesTheServer() throws Exception {
        TeacherDialogueListActivity list = open(5);
        RecyclerView rows = list.findViewById(R.id.rlv_tdl_list);
        // The adapter is set only after the server answers; class 5 gives two rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only during layout, so without this call
        // findViewHolderForAdapterPosition returns null.
        layout(rows);
        assertEquals("备考答疑", rowText(rows, 0, R.id.tv_td_course_name));
        assertEquals("1预约", rowText(rows, 0, R.id.tv_td_sub_num));

        // Tapping the content of a row the user has not subscribed to subscribes.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_td_content).performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // Lays the list out again so the changed row is rebound before its count is read.
        layout(rows);
        assertEquals("2预约", rowText(rows, 0, R.id.tv_td_sub_num));
        String onServer = post("/classes/classfamousDialogueList", "classId=5&skuId=1&userId=42");
        // Subscribed for user 42, with a count of 2: the seeded user 8 plus this user.
        assertTrue(onServer, onServer.contains("\"subscribeStatus\":1") && onServer.contains("\"subscribCount\":2"));
    }

    @Test
    public void aSubscribedSessionIsCancelledOnTheServer() throws Exception {
        // User 42's own subscription to 301 is added before the list loads, so row 0 shows two and
        // a tap cancels.
        server.table("dialogue_subscriptions").add(com.google.gson.JsonParser.parseString("{\"rid\":\"301\",\"userId\":\"42\"}"));
        TeacherDialogueListActivity list = open(5);
        RecyclerView rows = list.findViewById(R.id.rlv_tdl_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        layout(rows);
        assertEquals("2预约", rowText(rows, 0, R.id.tv_td_sub_num));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_td_content).performClick();
        waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消预约成功", ShadowToast.getTextOfLatestToast());
        layout(rows);
        assertEquals("1预约", rowText(rows, 0, R.id.tv_td_sub_num));
        String onServer = post("/classes/classfamousDialogueList", "classId=5&skuId=1&userId=42");
        // After the cancel only user 8's subscription is left.
        assertTrue(onServer, onServer.contains("\"subscribeStatus\":0") && onServer.contains("\"subscribCount\":1"));
    }

    @Test
    public void aSessionsPdfIsDownloadedThenOpenedInTheReader() throws Exception {
        // the session's PDF is a file the server holds
        String host = System.getProperty(HttpConfig.API_HOST_SETTING);
        // Points session 301's url at a path on the local server, so the download goes over HTTP
        // to a file the test controls.
        server.table("teacher_dialogues").get(0).getAsJsonObject().addProperty("pptUrl", host + "/files/td301.pdf");
        // The files row gives the served path and its content; the test later compares the
        // downloaded bytes with the text it expects.
        server.table("files").add(com.google.gson.JsonParser.parseString("{\"path\":\"/files/td301.pdf\",\"data\":\"JVBERi0xLjQgdGVhY2hlciBkaWFsb2d1ZSBoYW5kb3V0\",\"rate\":10}"));
        // Refreshes DownloadManager's storage path before anything is queued.
        DownloadManager.getInstance().updateStoragePath();
        // On Wi-Fi the download starts with no prompt; the mobile-data test below shows the other
        // path.
        network(ConnectivityManager.TYPE_WIFI);
        TeacherDialogueListActivity list = open(5);
        RecyclerView rows = list.findViewById(R.id.rlv_tdl_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        layout(rows);
        View pdf = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_td_course_ware);
        assertEquals(View.VISIBLE, pdf.getVisibility());
        // the replay without a PDF offers none
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_td_course_ware).getVisibility());

        // The first tap adds exactly one record for course 301 with downType 6.
        pdf.performClick();
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> added = dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(301),
                TextDownBeanDao.Properties.DownType.eq(6)).build().list();
        assertEquals(1, added.size());

        // while it downloads (the list marks the row once the record is read, off the main thread), a tap only says so
        waitFor(() -> ((TDLAdapter) rows.getAdapter()).getDataList().get(0).getStatePdf() == 1);
        pdf.performClick();
        // A second tap while statePdf is 1 only shows a toast and starts nothing.
        assertEquals("下载中", ShadowToast.getTextOfLatestToast());

        // the download finishes: the file is there, the row is done, the list hears it
        waitFor(() -> dao.load(added.get(0).getId()).getDownState() == 1);
        TextDownBean done = dao.load(added.get(0).getId());
        assertEquals("%PDF-1.4 teacher dialogue handout", new String(java.nio.file.Files.readAllBytes(new java.io.File(done.getFilePath()).toPath()), StandardCharsets.UTF_8));
        // Moves the main looper's clock on by two seconds, so posts delayed up to that long run
        // before the third tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // A tap on a finished row opens the reader with the file's path.
        pdf.performClick();
        Intent reader = shadowOf(list).getNextStartedActivity();
        assertNotNull(reader);
        assertEquals(done.getFilePath(), reader.getStringExtra("filePath"));
        // resolveActivity asks the package manager which activity the intent reaches, and it must
        // be OpenTextActivity.
        assertEquals(OpenTextActivity.class.getName(),
                reader.resolveActivity(context.getPackageManager()).getClassName());
    }

    @Test
    public void aSessionsPdfWaitsForTheNetworkAndOnMobileDataForTheUsersConsent() throws Exception {
        TeacherDialogueListActivity list = open(5);
        RecyclerView rows = list.findViewById(R.id.rlv_tdl_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        layout(rows);
        View pdf = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_td_course_ware);
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();

        // With no active network the tap only shows a toast and writes no record.
        network(-1);
        pdf.performClick();
        assertEquals("暂无网络连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao.count());

        // On mobile data the record is still added (count 1), but a dialog says the caching is
        // paused.
        network(ConnectivityManager.TYPE_MOBILE);
        pdf.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, dao.count());
    }

    @Test
    public void aClassWithoutDialoguesShowsTheEmptyState() throws Exception {
        // The seed has no dialogues for class 7, so the list is hidden and its adapter is never
        // set.
        TeacherDialogueListActivity list = open(7);
        RecyclerView rows = list.findViewById(R.id.rlv_tdl_list);
        waitFor(() -> rows.getVisibility() == View.GONE);
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(null, rows.getAdapter());
    }

    /** The device's active network: of that type, or none (-1). */
    private void network(int type) {
        // A null active network means no connection; any other type becomes a connected network of
        // that type.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void layout(RecyclerView rows) {
        // An exact 1080 × 1920 size gives every row room, so each one gets a view holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        // Expects layout to have run first, or the view holder is null.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String post(String path, String form) {
        try {
            // Same helper as in the roll-card test: POSTs the form to the host in the property and
            // returns the body, rethrowing IOException unchecked.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(System.getProperty(HttpConfig.API_HOST_SETTING) + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms that end quietly on timeout; the last idle runs anything
        // posted after the final check.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
