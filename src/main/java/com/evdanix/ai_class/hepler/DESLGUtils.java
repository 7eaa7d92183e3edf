/*
 * Stores one JSON string in SharedPreferences, encrypted with DES in CBC mode with PKCS5 padding,
 * and reads it back. Both directions build the same cipher from a key derived from a string
 * resource and a fixed IV. The ciphertext is Base64-encoded and kept under one file and one key
 * name. Failures on either side are swallowed.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.util.Base64;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.library.utils.SpUtils;
import com.evdanix.tool_core.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 使用DES加密在本地存取数据
 */
public class DESLGUtils {

    private final static String SP_FILE = "des_lg";
    private final static String SP_NAME = "des_class_list";

    public static void setDESData(final Context context, final String json) {
        // realSetDesData is evaluated while the Observable is built, so the encryption and the
        // preference write happen on the calling thread. The io scheduler only delivers the
        // resulting boolean, which nothing observes.
        Observable.just(realSetDesData(context, json))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    private static boolean realSetDesData(Context context, String json) {
        try {
            // setup cipher
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");  //DES算法/加密模式/填充方式
            // This IV must match the one in getDESData byte for byte, or decryption fails.
            IvParameterSpec iv = new IvParameterSpec("01100011".getBytes());
            c.init(Cipher.ENCRYPT_MODE, getRawKey(context), iv);
            String des = Base64.encodeToString(c.doFinal(json.getBytes()), Base64.DEFAULT);
            SpUtils.putString(context, SP_FILE, SP_NAME, des);
        } catch (Exception e) {
            // Any failure, including a bad key or a missing resource, is reported only as false,
            // and setDESData ignores that value.
            return false;
        }
        return true;
    }


    public static String getDESData(Context context) {
        String retsult = null;
        try {
            // setup cipher
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");  //DES算法/加密模式/填充方式
            IvParameterSpec iv = new IvParameterSpec("01100011".getBytes());
            c.init(Cipher.DECRYPT_MODE, getRawKey(context), iv);
            // The result stays null when nothing is stored, when CollectionUtils.hasText rejects
            // the stored value, or when decoding or decryption throws, for example after the key
            // resource changes.
            String des = SpUtils.getString(context, SP_FILE, SP_NAME, null);
            if (CollectionUtils.hasText(des)) {
                byte[] data = Base64.decode(des, Base64.DEFAULT);
                byte[] decryptedData = c.doFinal(data);
                retsult = new String(decryptedData);
            }
        } catch (Exception e) {
        }
        return retsult;
    }


    public static void delData(Context context) {
        // Overwrites the value with an empty string instead of removing the key.
        SpUtils.putString(context, SP_FILE, SP_NAME, "");
    }

    /**
     * DES算法按照给定的密码产生的密钥
     */
    private static Key getRawKey(Context context) throws Exception {
        // DESKeySpec uses the first 8 bytes of the resource string and throws if there are fewer,
        // which makes both callers fail.
        DESKeySpec keySpec = new DESKeySpec(context.getString(AiClassRes.StringRes.ai_des_lg).getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(keySpec);
    }
}
