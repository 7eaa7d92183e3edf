/*
 * Groups the chat's interfaces; ChatSendCallBack reports for one message whether sending worked
 * and whether the check flagged it.
 */
package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** The chat's contracts. */
public interface ChatContract {

    /** Told how a sent message went: whether it is shown and whether it was held back by the check. */
    interface ChatSendCallBack {
        void sendMsgCallBack(DuiaChatMessage message, boolean success, boolean badMessage);
    }
}
