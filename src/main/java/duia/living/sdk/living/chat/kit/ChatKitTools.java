/*
 * Static text helpers for sending chat.
 */
package duia.living.sdk.living.chat.kit;

/** Chat text helpers. */
public class ChatKitTools {

    /** The text as a Gensee chat sends it: plain text, trimmed. */
    public static String onSendText(String text) {
        // Null becomes empty, and "  hi " becomes "hi".
        return text == null ? "" : text.trim();
    }
}
