package duia.duiaapp.login.core.view;

/**
 * The login pages' web page (the agreement and the privacy policy; extras "title", "url"): the
 * tool_core page under the name the app's start checks.
 */
public class NormalWebViewActivity extends com.evdanix.tool_core.waplogin.NormalWebViewActivity {
}
