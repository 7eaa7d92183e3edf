/*
 * A kit keeps one through bindListener and returns it from getListener; both callbacks concern the
 * chat only.
 */
package duia.living.sdk.living.play.presenter;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** What a live kit tells the room's screen: a chat message, or that the chat starts over. */
public interface DuiaLivingListener {
    void onHaveMessage(DuiaChatMessage message);

    void clearDatas();
}
