package duia.living.sdk.chat.tools;

/** Chat message helpers. */
public class ChatUtils {

    /**
     * The message as the list shows it: a message without rich text shows its plain text, one
     * without a name the default nickname.
     */
    public static DuiaChatMessage chatTransform(DuiaChatMessage msg) {
        if (msg.getStrRich() == null) msg.setStrRich(msg.getStrText());
        if (msg.getSendName() == null || msg.getSendName().isEmpty()) msg.setSendName(ChatResourceManager.DEFAULTNICKNAME);
        return msg;
    }
}
