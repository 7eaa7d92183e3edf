/*
 * Sends a register_error event through MobclickAgent, with the given reason as the event's label
 * and the context from ContextHelper.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.helper.ContextHelper;
import com.umeng.analytics.MobclickAgent;

/** The login module's statistics events. */
public class UmengTJHelper {

    public static void tjRegisterErrorUmg(String reason) {
        MobclickAgent.onEvent(ContextHelper.getContext(), "register_error", reason);
    }
}
