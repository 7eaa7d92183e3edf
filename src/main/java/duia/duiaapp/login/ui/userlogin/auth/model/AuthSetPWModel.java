/*
 * Builds the third-party register request: the avatar file becomes a Base64 string sent with the
 * account fields through LoginApi, and the request's disposable is held until onDestroy.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import android.util.Base64;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.LoginApi;
import io.reactivex.disposables.CompositeDisposable;

/** The request of the register step 2: makes the account of a third-party login, with its avatar. */
public class AuthSetPWModel {

    private final CompositeDisposable requests = new CompositeDisposable();

    public void thirdUserRegis(String phone, String password, String nick, String registerSource, String deviceId,
                               String code, int platform, String sdkName, int fromType, File avatar,
                               MVPModelCallbacks<UserInfoEntity> callbacks) {
        // Stays empty when there is no avatar or it is not a regular file, so the request still
        // goes without a picture.
        String picture = "";
        try {
            if (avatar != null && avatar.isFile()) {
                // NO_WRAP puts the whole image on one Base64 line, with no line breaks inside the
                // request field.
                picture = Base64.encodeToString(Files.readAllBytes(avatar.toPath()), Base64.NO_WRAP);
            }
        } catch (IOException e) {
            // An unreadable file ends the register here: the callback hears the IOException and no
            // request is made.
            callbacks.onError(e);
            return;
        }
        requests.add(LoginApi.call(LoginApi.get().thirdUserRegis(phone, password, nick, registerSource, deviceId, code,
                platform, sdkName, fromType, picture), callbacks));
    }

    public void onDestroy() {
        requests.clear();
    }
}
