/*
 * Shows login-related prompts as toasts. The fragment manager and the dialog type are accepted but
 * not used for display, apart from the type check in showZLLogin.
 */
package duia.living.sdk.core.utils;

import androidx.fragment.app.FragmentManager;

import com.evdanix.tool_core.helper.ToastHelper;

/** The live room's prompts that ask for a login. */
public class LivingDialogUtils {

    public enum DialogEnum { DIALOG_MIC, DIALOG_ZL_GOLOGIN, DIALOG_ZL_LOGIN_OK }

    /** Asks the user to log in first: the title and the reason. */
    public static void showLogin(DialogEnum type, FragmentManager manager, String title, String content) {
        // The title and the content are joined with a full-width comma.
        ToastHelper.showToast(title + "，" + content);
    }

    /** The study-material offer: logged-in users are told it is sent, others to log in. */
    public static void showZLLogin(FragmentManager manager, DialogEnum type) {
        // Any type other than DIALOG_ZL_LOGIN_OK, including DIALOG_MIC or null, shows the login
        // prompt.
        ToastHelper.showToast(type == DialogEnum.DIALOG_ZL_LOGIN_OK ? "资料已发送" : "登录后领取资料");
    }
}
