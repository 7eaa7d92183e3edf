package com.evdanix.ai_class.ui.opentext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.opentext.view.OpenTextActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The PDF reader keeps the page a lesson's handout was left at and opens it there again. */
@RunWith(RobolectricTestRunner.class)
public class OpenTextActivityTest {

    @Test
    public void aHandoutReopensAtThePageItWasLeftAt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        File pdf = new File(app.getFilesDir(), "handout-31.pdf");
        StringBuilder doc = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Pages /Count 4 >> endobj\n");
        for (int i = 0; i < 4; i++) {
            doc.append(i + 2).append(" 0 obj << /Type /Page /Parent 1 0 R >> endobj\n");
        }
        Files.write(pdf.toPath(), doc.toString().getBytes(StandardCharsets.ISO_8859_1));
        TextDownBean handout = new TextDownBean();
        handout.setFilePath(pdf.getPath());
        handout.setDownType(0);
        handout.setClassId(7);
        handout.setBookId(31);
        handout.setTitle("第一讲讲义");
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insert(handout);
        Intent open = new Intent(app, OpenTextActivity.class).putExtra("filePath", pdf.getPath()).putExtra("downType", 0);

        ActivityController<OpenTextActivity> first = Robolectric.buildActivity(OpenTextActivity.class, open).setup();
        PDFView reader = first.get().findViewById(R.id.pdfView);
        waitFor(() -> reader.getPageCount() == 4);
        assertEquals(0, reader.getCurrentPage());
        reader.jumpTo(2);
        first.pause().stop().destroy();

        OpenTextActivity again = Robolectric.buildActivity(OpenTextActivity.class, open).setup().get();
        PDFView reopened = again.findViewById(R.id.pdfView);
        waitFor(() -> reopened.getPageCount() == 4);
        assertEquals(2, reopened.getCurrentPage());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
