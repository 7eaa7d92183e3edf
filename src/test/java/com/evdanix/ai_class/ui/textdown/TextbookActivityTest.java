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
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.view.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The textbook page lists the class's kept textbooks, filters them by read state and opens one in the reader. */
@RunWith(RobolectricTestRunner.class)
public class TextbookActivityTest {

    @Test
    public void aKeptTextbookIsListedUnreadAndOpensInTheReader() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        TextDownBean book = new TextDownBean();
        book.setClassId(5);
        book.setDownType(1);
        book.setBookId(12);
        book.setTitle("申论教材");
        book.setFilePath(app.getFilesDir() + "/book-12.pdf");
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insert(book);

        TextbookActivity page = Robolectric.buildActivity(TextbookActivity.class,
                new Intent(app, TextbookActivity.class).putExtra("classId", 5)).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_textbook);
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("未读", ((TextView) list.getChildAt(0).findViewById(R.id.tv_textbook_state)).getText().toString());

        ((TitleView) page.findViewById(R.id.title_view)).getRightImg().performClick();
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.tv_text_hasread).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        filter.getContentView().findViewById(R.id.tv_text_unread).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(OpenTextActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(book.getFilePath(), opened.getStringExtra("filePath"));
    }

    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }
}
