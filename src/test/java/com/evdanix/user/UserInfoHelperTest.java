/*
 * Saves a user through LoginManager and reads it back through UserInfoHelper's static getters,
 * then logs out and checks both read as cleared, so both modules depend on one stored user.
 */
package com.evdanix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;

/** The user that login stores is the one every module reads through UserInfoHelper. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoHelperTest {

    @Test
    public void theUserLoginSavesIsReadBackUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts logged out; a user left stored by another test would make this fail.
        assertFalse(UserInfoHelper.isLogin());

        UserInfoEntity user = new UserInfoEntity();
        user.setId(42);
        user.setToken("token-42");
        // A user with only an id and a token is enough for isLogin to report true.
        LoginManager.getInstance().saveUser(context, user);

        assertTrue(UserInfoHelper.isLogin());
        assertEquals(42, UserInfoHelper.getUserId());
        assertEquals("token-42", UserInfoHelper.getUserToken());

        LoginManager.getInstance().logout(context);
        assertFalse(UserInfoHelper.isLogin());
        // After logout the id reads as 0, not the previous 42.
        assertEquals(0, UserInfoHelper.getUserId());
    }
}
