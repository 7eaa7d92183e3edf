/*
 * Opens ClassChangeWebActivity with a logged-in user and a URL, then uses Robolectric's WebView
 * shadow to see which script the page evaluates when it resumes. A resume before any script
 * message evaluates nothing. After the supportJs interface receives a message of type 10, the next
 * resume evaluates the exchange call.
 */
package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.waplogin.SupportJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The course-exchange page asks its script to exchange the course once the page reported the registration finished. */
@RunWith(RobolectricTestRunner.class)
public class ClassChangeWebActivityTest {

    @Test
    public void aReturnAfterTheRegistrationFinishedCallsTheExchange() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.getInstance().init(app);
        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        // The page is opened with user 42 saved as logged in.
        LoginManager.getInstance().saveUser(app, user);
        ActivityController<ClassChangeWebActivity> page = Robolectric.buildActivity(ClassChangeWebActivity.class,
                new Intent(app, ClassChangeWebActivity.class).putExtra("url", "http://127.0.0.1/exchangecourse/input?os=2")).setup();
        WebView web = page.get().agentWeb.getWebCreator().getWebView();

        // Pausing and resuming runs the page's resume step, which must evaluate nothing before the
        // message arrives.
        page.pause().resume();
        assertNull(shadowOf(web).getLastEvaluatedJavascript());

        ((SupportJs) shadowOf(web).getJavascriptInterface("supportJs")).interactiveFun("{\"type\":10}");
        page.pause().resume();
        assertEquals("window.Hybrid.exchangeCourse()", shadowOf(web).getLastEvaluatedJavascript());
        // Undoes saveUser. It is skipped if an earlier assertion fails.
        LoginManager.getInstance().logout(app);
    }
}
