/*
 * Two callbacks only: one for each message to display, and one that clears the chat when the
 * position jumps.
 */
package duia.living.sdk.record.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** The replay screen's part in the replay chat pool: a message to play as a danmaku, or a seek that resets the chat. */
public interface RecordChatHandlerMsgCallback {
    void doPlayDanmu(DuiaChatMessage message);

    void resetuiBySeek();
}
