/*
 * Implemented by the view that receives each of the viewer's own messages.
 */
package duia.living.sdk.living.chat.view;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** The chat view that shows the viewer's own messages. */
public interface DuiaBottomChatView {
    void onBottomHaveMessage(DuiaChatMessage message);
}
