/*
 * Hands out the planner service's interface bound to BASE_URL and RSA-encrypts the strings its
 * requests carry, such as the encryptName form field.
 */
package com.evdanix.ssx.robot_chat;

import android.util.Base64;

import com.evdanix.ssx.lib_common.http.HttpConfig;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Builds the planner service and encrypts what the service wants encrypted.
 */
public class RobotChatService {
    /**
     * The paths in RobotChatAPI, such as robot/user/getUserAddWxNew, are relative and are resolved
     * under this base, so it keeps its trailing slash.
     */
    static final String BASE_URL = "http://robot.edu-app.example/";
    /** The setting that gives the service's RSA public key (Base64 X.509) when a caller passes none. */
    public static final String PUBLIC_KEY_SETTING = "ssx.robot.publicKey";

    /**
     * Each call asks HttpConfig for the interface again; this class keeps no instance of its own.
     */
    public static RobotChatAPI makeCall() {
        return HttpConfig.getInstance().create(RobotChatAPI.class, BASE_URL);
    }

    /**
     * The text RSA-encrypted (PKCS#1 padding) with the public key, Base64 without line breaks.
     *
     * @param publicKey Base64 X.509 key; empty for the service's key from {@link #PUBLIC_KEY_SETTING}
     * @return "" when no key is given or set: the request then names no user, and the service answers for none
     * @throws IllegalStateException when the encryption fails
     */
    public static String encryptWithRSA(String text, String publicKey) {
        // A null or empty argument falls back to the system property, whose default of "" keeps
        // key non-null for the isEmpty check below.
        String key = publicKey == null || publicKey.isEmpty() ? System.getProperty(PUBLIC_KEY_SETTING, "") : publicKey;
        if (key.isEmpty()) {
            return "";
        }
        try {
            // The key text is Base64 of an X.509 SubjectPublicKeyInfo; malformed Base64 or a key
            // that does not parse ends in the catch below.
            PublicKey rsaKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
            // PKCS#1 padding takes 11 bytes of the modulus, so with a 2048-bit key the UTF-8 text
            // may be at most 245 bytes; longer text makes doFinal fail, and the caller gets
            // IllegalStateException.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }
}
