/*
 * Hands out one shared object whose fields are read again from LivingExportHelper's parameters on
 * every getInstance call.
 */
package duia.living.sdk.core.helper.init;

import com.evdanix.living_export.LivingExportHelper;

/** The live SDK's configuration as the app gave it to LivingExportHelper: the app type and the channel. */
public class LivingCreater {
    private static final LivingCreater INSTANCE = new LivingCreater();

    public int appType;
    public String Channel;

    public static LivingCreater getInstance() {
        Object appType = LivingExportHelper.getParam("appType");
        // Any numeric type is accepted. A missing or non-numeric appType becomes 0.
        INSTANCE.appType = appType instanceof Number ? ((Number) appType).intValue() : 0;
        Object channel = LivingExportHelper.getParam("channel");
        // Channel stays null when the parameter is absent, and any other value is stored as its
        // text.
        INSTANCE.Channel = channel == null ? null : String.valueOf(channel);
        return INSTANCE;
    }
}
