/*
 * A single call hands the pool the list it should restart from.
 */
package duia.living.sdk.chat.tools;

import java.util.List;

/** Asks the chat pool to start over with the given messages. */
public interface ChatPoolListener {
    void cleanPool(List<DuiaChatMessage> list);
}
