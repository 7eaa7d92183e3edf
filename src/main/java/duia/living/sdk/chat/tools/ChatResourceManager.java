/*
 * One instance, built when the class loads and returned by get, serves the whole process. The two
 * constants give the fallback viewer name and the VIP mark.
 */
package duia.living.sdk.chat.tools;

/** The chat's names and resources. */
public class ChatResourceManager {
    /** The name of a viewer who has none. */
    public static final String DEFAULTNICKNAME = "游客";
    /** Appended to a VIP viewer's name. */
    public static final String VIP = "[VIP]";

    private static final ChatResourceManager INSTANCE = new ChatResourceManager();

    public static ChatResourceManager get() {
        return INSTANCE;
    }

    /** Prepares the chat's resources; the chat shows text only, so there is nothing to load. */
    public void init() {
    }

    /** The gifts' pictures by their message text; the chat shows text only, so there are none. */
    public java.util.Map<String, android.graphics.drawable.Drawable> getCompressGiftMap() {
        // A new empty map on every call, so entries one caller puts in never reach another caller.
        return new java.util.HashMap<>();
    }

    /** An emoji or gift of the chat, as the server lists them. */
    public static class EmojiInfoEntity {
        public String name;
        public String url;
    }
}
