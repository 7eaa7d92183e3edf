/*
 * An OkHttp interceptor that rebuilds each outgoing request with three extra headers and passes it
 * on down the chain. The signature is the lower-case hex MD5 of the sign key followed by the same
 * time string sent in the timestamp header.
 */
package com.evdanix.signature;

import com.evdanix.appinfo.AppTypeHelper2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each request: adds the app type, the time and a signature (MD5 of the app's sign key and
 * the time) as headers, so the server can tell the app's own requests.
 */
public class RequestInspector implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Milliseconds since the epoch, as decimal text. It is read once so that the timestamp
        // header and the signed string always agree.
        String time = String.valueOf(System.currentTimeMillis());
        // header() replaces any header of the same name already on the request rather than adding
        // a second copy.
        Request request = chain.request().newBuilder()
                .header("appType", String.valueOf(AppTypeHelper2.getAppType()))
                .header("timestamp", time)
                .header("signature", md5(AppTypeHelper2.getSignKey() + time))
                .build();
        return chain.proceed(request);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero, so the 16 digest bytes always give 32 characters.
                // For example, 0x0a gives "0a", and a negative byte such as -1 is formatted as its
                // unsigned value, "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
