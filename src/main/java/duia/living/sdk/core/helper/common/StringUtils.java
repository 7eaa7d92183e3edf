/*
 * Turns text that is null, or is the literal word null, into an empty string, and returns any
 * other text unchanged.
 */
package duia.living.sdk.core.helper.common;

/** String helpers of the live room. */
public class StringUtils {

    /** The text, or "" for null or the text "null". */
    public static String subStrNull(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }
}
