/*
 * Keeps the authority table in a private SharedPreferences file reached through the application
 * context. The insert stores the user as Gson JSON under "user" and the skus' JSON under "vip",
 * and saves the same user in the login store. The delete clears only this table.
 */
package duia.duiaapp.login.ui.userlogin.login.loginsetting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The authority table: the logged-in user's row, with the user's VIP skus as JSON beside it; the
 * row's user is also the one the login store keeps.
 */
public class PublicLoginInitDataUtils {

    private static final String TABLE = "login_authority";

    public static void deleteAuthorityDB(Context context) {
        // Every key of the table goes, while the login store is left as it is; apply writes in the
        // background.
        table(context).edit().clear().apply();
    }

    public static void insertAuthorityMsg(Context context, UserInfoEntity user) {
        // A null vipJson, as here, leaves no vip entry, because putString with null removes the
        // key.
        insertAuthorityMsg(context, user, null);
    }

    public static void insertAuthorityMsg(Context context, UserInfoEntity user, String vipJson) {
        if (user == null) {
            return;
        }
        // the login store keeps the user as written here (with the student the login has set), so a restart reads it
        LoginManager.getInstance().saveUser(null, user);
        table(context).edit()
                .putString("user", new Gson().toJson(user))
                .putString("vip", vipJson)
                .apply();
    }

    private static SharedPreferences table(Context context) {
        // The application context makes every caller reach the same table, whatever Context is
        // passed in.
        return context.getApplicationContext().getSharedPreferences(TABLE, Context.MODE_PRIVATE);
    }
}
