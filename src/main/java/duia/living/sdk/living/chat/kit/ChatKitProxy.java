/*
 * Implements the send strategy by asking the kit proxy for its core object.
 */
package duia.living.sdk.living.chat.kit;

import com.bokecc.sdk.mobile.live.DWLive;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;

/**
 * Sends the chat through the room's kit: a CC room's client sends it to the room; a kit without a
 * room client (the Gensee kit of this build) sends nothing.
 */
public class ChatKitProxy implements IChatKitStragety {
    private final DuiaLivingKitProxy livingKit;

    public ChatKitProxy(DuiaLivingKitProxy livingKit) {
        this.livingKit = livingKit;
    }

    @Override
    public void sendMessage(DuiaChatMessage message) {
        // The core's type decides the vendor: only a DWLive core gets the message, and any other
        // core, or null, drops it without a sound.
        Object core = livingKit.getCore();
        // Only the message text is sent, as a public chat message.
        if (core instanceof DWLive) ((DWLive) core).sendPublicChatMsg(message.getStrText());
    }
}
