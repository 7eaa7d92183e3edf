/*
 * The strategy interface for sending; ChatKitProxy implements it through the room's kit.
 */
package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** A vendor's way of sending a chat message to the room. */
public interface IChatKitStragety {
    void sendMessage(DuiaChatMessage message);
}
