/*
 * Writes the logged-in user's account fields, each under its own key, to one private
 * SharedPreferences file through the application context. apply writes in the background. Keys not
 * passed here keep their earlier values, because the edit clears nothing.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting.threeloginsetting;

import android.content.Context;

/**
 * The login state shared with the sister apps: the logged-in user's account fields.
 */
public class ThirdAutorityUtils {

    private static final String TABLE = "third_authority";

    public static void insertAuthorityMsg(Context context, String username, int id, String qqNum, String picUrl,
                                          String password, String mobile, int sex) {
        context.getApplicationContext().getSharedPreferences(TABLE, Context.MODE_PRIVATE).edit()
                .putString("username", username)
                .putInt("id", id)
                .putString("qqNum", qqNum)
                .putString("picUrl", picUrl)
                .putString("password", password)
                .putString("mobile", mobile)
                .putInt("sex", sex)
                .apply();
    }
}
