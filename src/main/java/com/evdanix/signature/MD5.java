/*
 * One static call forwards the text to FileUtils.INSTANCE.getMD5, with the second argument false.
 */
package com.evdanix.signature;

import com.evdanix.unique_id.FileUtils;

/** MD5 of a text as 32 lower-case hex digits (request signatures, report times). */
public class MD5 {

    public static String GetMD5Code(String text) {
        return FileUtils.INSTANCE.getMD5(text, false);
    }
}
