/*
 * A show callback that carries the height, and a plain hide callback, for the chat input.
 */
package duia.living.sdk.living.chat.view;

/** Told that the chat input's keyboard (or emoji panel) takes the given height, or is gone. */
public interface DuiaKeyBordLisenter {
    void showKB(int height);

    void hideKB();
}
