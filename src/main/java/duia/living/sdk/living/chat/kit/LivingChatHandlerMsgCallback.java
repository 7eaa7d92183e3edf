/*
 * Two callbacks: one for each incoming message to display, one to clear the chat's UI and data.
 */
package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** The screen's part in the chat pool: a message has come in, or the chat starts over. */
public interface LivingChatHandlerMsgCallback {
    void startNoty(DuiaChatMessage message);

    void resetuiCleanData();
}
