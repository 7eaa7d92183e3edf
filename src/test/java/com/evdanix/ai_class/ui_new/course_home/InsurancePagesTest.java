/*
 * Opens the two insurance pages under Robolectric and checks them through their views. The status
 * page shows the text passed in its intent and guards its button on the class bean's hasService.
 * The off-shelf page closes from its title bar.
 */
package com.evdanix.ai_class.ui_new.course_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The insurance status page and the off-shelf page that the class home's insurance row opens. */
@RunWith(RobolectricTestRunner.class)
public class InsurancePagesTest {

    @Test
    public void statusPageShowsTheStatusAndRefusesServiceTheClassHasNot() {
        ClassListBean cls = new ClassListBean();
        // hasService 0 is what makes the button tap below end in a toast instead of going any
        // further.
        cls.hasService = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceStatusActivity.class)
                .putExtra("content", "保险数据生成中，预计24小时完成")
                .putExtra("classListBean", cls);
        ServiceStatusActivity page = Robolectric.buildActivity(ServiceStatusActivity.class, intent).setup().get();
        assertEquals("保险数据生成中，预计24小时完成", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        page.findViewById(R.id.tv_bt).performClick();
        assertEquals("暂未开通教务服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offShelfPageClosesFromItsBackIcon() {
        InsureOffActivity page = Robolectric.buildActivity(InsureOffActivity.class).setup().get();
        ViewGroup title = page.findViewById(R.id.title_view);
        // The back icon is reached as the title bar's first child, so reordering that layout
        // breaks this click.
        title.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
