/*
 * Drives TextbookActivity against a local API server whose textbooks table holds one book for
 * class type 3, whose PDF the server serves, and one book for class type 4. Each test opens the
 * page with the extras the class home's tile sends. It then polls the first row's state label
 * through state and waitFor, which lay the list out and idle the main looper.
 */
package com.evdanix.ai_class.ui.textdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.download2.DownloadManager;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.view.TitleView;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.ApiStandInServer;

/**
 * The textbook page, opened as the class home's textbook tile opens it: the class type's textbooks
 * from the server, one downloaded on a tap, then listed unread, filtered by read state and opened
 * in the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class TextbookActivityTest {

    private ApiStandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts with /files/book12.pdf in its files table. The textbook rows are added
        // after start() because their pdfUrl needs the host that start() returns.
        server = new ApiStandInServer(new ByteArrayInputStream("{\"files\":[{\"path\":\"/files/book12.pdf\",\"data\":\"JVBERi0xLjQ=\"}]}".getBytes(StandardCharsets.UTF_8)));
        String host = server.start();
        System.setProperty(HttpConfig.API_HOST_SETTING, host);
        server.table("textbooks").add(JsonParser.parseString("{\"classTypeId\":3,\"id\":12,\"name\":\"申论教材\",\"pdfUrl\":\"" + host + "/files/book12.pdf\"}"));
        // This book belongs to another class type and has no pdfUrl; the page for class type 3
        // must not list it.
        server.table("textbooks").add(JsonParser.parseString("{\"classTypeId\":4,\"id\":13,\"name\":\"别的班型\"}"));
        ContextHelper.getInstance().init(RuntimeEnvironment.getApplication());
        DownloadManager.getInstance().updateStoragePath();
        // Downloaded books are kept in this DAO. Clearing it makes each book start in its download
        // state, not in a read state left behind by another test.
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().deleteAll();
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.API_HOST_SETTING);
        server.stop();
    }

    @Test
    public void theClassTypesTextbookIsDownloadedThenFilteredAndOpensInTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tile = new Intent(app, TextbookActivity.class).putExtra("skuId", "1").putExtra("classTypeId", "3")
                .putExtra("classId", 5).putExtra("vipStatus", 1);
        TextbookActivity page = Robolectric.buildActivity(TextbookActivity.class, tile).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_textbook);
        // The label reads 下载 once the list has loaded. A single row shows that only the class type
        // 3 book came through.
        waitFor(() -> state(list).equals("下载"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("申论教材", ((TextView) list.getChildAt(0).findViewById(R.id.tv_textbook_title)).getText().toString());

        list.getChildAt(0).performClick();
        // Tapping a row that is not yet downloaded starts the download; the label turns to 未读 once
        // the file is stored.
        waitFor(() -> state(list).equals("未读"));
        assertEquals("未读", state(list));

        ((TitleView) page.findViewById(R.id.title_view)).getRightImg().performClick();
        // The right-image tap opens the read-state filter popup, which Robolectric records as the
        // application's latest popup window.
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.tv_text_hasread).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The book was never opened, so the read filter leaves no rows.
        assertEquals(0, list.getAdapter().getItemCount());

        filter.getContentView().findViewById(R.id.tv_text_unread).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the unread filter rebuilds the rows, so the list is laid out again before its
        // first child is tapped.
        layOut(list);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(OpenTextActivity.class.getName(), opened.getComponent().getClassName());
        // The only DAO row is the download just made. Its file path must be the one the reader
        // receives, and the file, read back whole, must hold the served bytes.
        TextDownBean book = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().loadAll().get(0);
        assertEquals(book.getFilePath(), opened.getStringExtra("filePath"));
        assertEquals("%PDF-1.4", new String(java.nio.file.Files.readAllBytes(new java.io.File(book.getFilePath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedDownloadLetsTheNextTapDownloadAgain() throws Exception {
        // the class type's book whose file the server does not have yet (404)
        String host = System.getProperty(HttpConfig.API_HOST_SETTING);
        // Class type 5 gets its own book, whose file path is not in the server's files table.
        server.table("textbooks").add(JsonParser.parseString("{\"classTypeId\":5,\"id\":14,\"name\":\"面试教材\",\"pdfUrl\":\"" + host + "/files/book14.pdf\"}"));
        Intent tile = new Intent(RuntimeEnvironment.getApplication(), TextbookActivity.class).putExtra("skuId", "1")
                .putExtra("classTypeId", "5").putExtra("classId", 5).putExtra("vipStatus", 1);
        RecyclerView list = Robolectric.buildActivity(TextbookActivity.class, tile).setup().get().findViewById(R.id.rv_textbook);
        waitFor(() -> state(list).equals("下载"));
        list.getChildAt(0).performClick();
        // Checked without waiting, because the label changes as soon as the tap starts the
        // download.
        assertEquals("下载中", state(list));
        waitFor(() -> state(list).equals("下载"));
        // After the failure the label is back to 下载 and no row is left in the download table, so
        // the next tap is not treated as already done.
        assertEquals(0, TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().count());

        server.table("files").add(JsonParser.parseString("{\"path\":\"/files/book14.pdf\",\"data\":\"JVBERi0xLjQ=\"}"));
        list.getChildAt(0).performClick();
        waitFor(() -> state(list).equals("未读"));
        assertEquals("未读", state(list));
    }

    private static String state(RecyclerView list) {
        layOut(list);
        // Lays the list out first so child views exist. An empty list yields "", so a waitFor
        // condition reads false instead of throwing.
        return list.getChildCount() == 0 ? "" : ((TextView) list.getChildAt(0).findViewById(R.id.tv_textbook_state)).getText().toString();
    }

    private static void layOut(RecyclerView list) {
        // A MeasureSpec of 0 is UNSPECIFIED with size 0; layout then gives the list a 1080x1920
        // frame.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds about 50 ms apart, checking the condition before each idle. On
        // timeout it returns quietly, so the caller's next assertion reports the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
