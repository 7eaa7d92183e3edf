/*
 * Tests that the PDF handout reader keeps its place, uploads progress and handles a missing file,
 * and that it shares the handout through a content URI. Each test calls handout() to write a small
 * PDF with a chosen page count and store a TextDownBean record pointing at it. It then opens
 * OpenTextActivity with the returned Intent, which carries filePath and downType. Because the PDF
 * loads asynchronously, waitFor polls the main looper until the page count shows up. Each test
 * passes a different class id, so each writes its own file and record.
 */
package com.evdanix.ai_class.ui.opentext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.ssx.lib_common.http.HttpConfig;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.StorageUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import standin.server.ApiStandInServer;

/** The PDF reader keeps the page a lesson's handout was left at and opens it there again. */
@RunWith(RobolectricTestRunner.class)
public class OpenTextActivityTest {

    @Test
    public void aHandoutReopensAtThePageItWasLeftAt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A four-page handout of class 7, written as handout-7-31.pdf.
        Intent open = handout(app, 4, 7);

        ActivityController<OpenTextActivity> first = Robolectric.buildActivity(OpenTextActivity.class, open).setup();
        PDFView reader = first.get().findViewById(R.id.pdfView);
        // The reader loads pages in the background, so the test waits until the count matches the
        // /Count written by handout() before reading the current page.
        waitFor(() -> reader.getPageCount() == 4);
        // A handout that has never been read opens on its first page, index 0.
        assertEquals(0, reader.getCurrentPage());
        // Page indices are zero-based, so 2 is the third page; this is the page the second
        // instance must restore.
        reader.jumpTo(2);
        // Running the full pause, stop and destroy sequence gives the activity every exit callback
        // in which it could save the page, before a fresh instance opens the same file.
        first.pause().stop().destroy();

        // The same Intent, and therefore the same filePath, opens a second instance; restoring the
        // page can only rely on what the first instance stored.
        OpenTextActivity again = Robolectric.buildActivity(OpenTextActivity.class, open).setup().get();
        PDFView reopened = again.findViewById(R.id.pdfView);
        waitFor(() -> reopened.getPageCount() == 4);
        assertEquals(2, reopened.getCurrentPage());
    }

    @Test
    public void theHandoutsPageIsUploadedUnderTheUsersIdNotTheSku() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiStandInServer server = new ApiStandInServer(new ByteArrayInputStream("{}".getBytes(StandardCharsets.UTF_8)));
        // start() returns the server's address, which is put in the system property the HTTP layer
        // reads as its API host.
        System.setProperty(HttpConfig.API_HOST_SETTING, server.start());
        try {
            UserInfoEntity user = new UserInfoEntity();
            // User id 42 and sku 9 are deliberately different, so the userId assertion can tell
            // which of the two the upload used.
            user.setId(42);
            LoginManager.getInstance().saveUser(app, user);
            AppChannelUtil.setSku(app, 9);
            // A class list whose classId 8 matches the handout's class id below.
            AiClassFrameHelper.getInstance().setClassLists(List.of(new Gson().fromJson("{\"classId\":8}", ClassListBean.class)));
            Intent open = handout(app, 2, 8);

            ActivityController<OpenTextActivity> reader = Robolectric.buildActivity(OpenTextActivity.class, open).setup();
            PDFView pages = reader.get().findViewById(R.id.pdfView);
            waitFor(() -> pages.getPageCount() == 2);
            pages.jumpTo(1);
            // Only pause is run, so the upload must happen on pause, without stop or destroy.
            reader.pause();
            // The upload is asynchronous; the test waits until exactly one row has arrived.
            waitFor(() -> server.table("courseware_records").size() == 1);

            JsonObject row = server.table("courseware_records").get(0).getAsJsonObject();
            assertEquals("42", row.get("userId").getAsString());
            // The uploaded progress is the zero-based page the reader was moved to, 1.
            assertEquals(1, row.get("progress").getAsInt());
        } finally {
            // These singletons and the system property live for the whole process, so they are
            // reset to keep later tests from seeing this user, class list or server.
            AiClassFrameHelper.getInstance().setClassLists(null);
            LoginManager.getInstance().logout(app);
            System.clearProperty(HttpConfig.API_HOST_SETTING);
            server.stop();
        }
    }

    @Test
    public void aHandoutWhoseFileIsGoneStaysRemovedAfterLeaving() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = handout(app, 2, 9);
        String path = open.getStringExtra("filePath");
        // The record stays in the database while the file it points at is deleted, which gives a
        // handout whose file is gone.
        new File(path).delete();

        ActivityController<OpenTextActivity> reader = Robolectric.buildActivity(OpenTextActivity.class, open).setup();
        reader.pause().stop().destroy();

        // No record with this path may remain once the reader has opened and closed, so the reader
        // must have deleted the stale row.
        assertTrue(TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.FilePath.eq(path)).build().list().isEmpty());
    }

    @Test
    public void aHandoutSharedToWeChatGoesAsTheFileProvidersContentUri() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the storage folder as the process computes it once; each test here has an app folder of its own
        StorageUtils.phonePath = app.getExternalFilesDir(null).getAbsolutePath() + File.separator;
        OpenTextActivity reader = Robolectric.buildActivity(OpenTextActivity.class, handout(app, 2, 10)).setup().get();
        // Tapping share opens a chooser dialog, and the test picks its first item.
        reader.findViewById(R.id.iv_share).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // A one-element array lets the lambda hand back the Intent it finds.
        Intent[] sent = {null};
        waitFor(() -> {
            // Every started Intent is drained; a chooser wraps the real share Intent in
            // EXTRA_INTENT, and only a wrapped Intent that carries EXTRA_STREAM counts.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                Intent target = next.getParcelableExtra(Intent.EXTRA_INTENT);
                if (target != null && target.hasExtra(Intent.EXTRA_STREAM)) {
                    sent[0] = target;
                }
            }
            return sent[0] != null;
        });
        Uri file = sent[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is built from the file provider authority, its share path and the encoded
        // handout title plus .pdf, so the file is shared under its title rather than as
        // handout-10-31.pdf.
        assertEquals("content://com.garvador.app.Tiiku.Duia.GWYSSX.fileprovider/share/" + Uri.encode("第一讲讲义.pdf"), file.toString());
    }

    /** A kept handout of the class (lesson 31) with the given number of pages, and the Intent that opens it. */
    private static Intent handout(Application app, int pageCount, int classId) throws Exception {
        // ContextHelper is initialised before the DAO session is used.
        ContextHelper.getInstance().init(app);
        File pdf = new File(app.getFilesDir(), "handout-" + classId + "-31.pdf");
        // A minimal PDF: object 1 is the page tree with /Count set to pageCount, and objects 2 to
        // pageCount+1 are its pages, so a pageCount of 2 writes objects 2 and 3.
        StringBuilder doc = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count " + pageCount + " >> endobj\n");
        for (int i = 0; i < pageCount; i++) {
            doc.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
        }
        // ISO-8859-1 writes each character of the ASCII text as one byte.
        Files.write(pdf.toPath(), doc.toString().getBytes(StandardCharsets.ISO_8859_1));
        TextDownBean handout = new TextDownBean();
        handout.setFilePath(pdf.getPath());
        // Down type 0 matches the downType extra on the returned Intent.
        handout.setDownType(0);
        handout.setClassId(classId);
        handout.setBookId(31);
        handout.setTitle("第一讲讲义");
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insert(handout);
        return new Intent(app, OpenTextActivity.class).putExtra("filePath", pdf.getPath()).putExtra("downType", 0);
    }

    /**
     * Polls up to 100 times, sleeping 30 ms and then idling the main looper so that posted
     * callbacks run, which gives about three seconds. On timeout it returns quietly, and the
     * assertion that follows reports the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
