/*
 * Fills in a chat message's display fields in place and returns the same object, not a copy.
 */
package duia.living.sdk.chat.tools;

/** Chat message helpers. */
public class ChatUtils {

    /**
     * The message as the list shows it: a message without rich text shows its plain text, one
     * without a name the default nickname; a gift's text ("【礼物_name】") makes it a gift.
     */
    public static DuiaChatMessage chatTransform(DuiaChatMessage msg) {
        if (msg.getStrRich() == null) msg.setStrRich(msg.getStrText());
        if (msg.getSendName() == null || msg.getSendName().isEmpty()) msg.setSendName(ChatResourceManager.DEFAULTNICKNAME);
        // Only the gift prefix sets msgType; any other message keeps the msgType it already had,
        // which is never reset to 0.
        if (msg.getStrText() != null && msg.getStrText().startsWith("【礼物_")) msg.setMsgType(1);
        return msg;
    }
}
