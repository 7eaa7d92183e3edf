/*
 * Three callbacks report the state of the chat input's keyboard and emoji panel.
 */
package duia.living.sdk.core.view.control.living;

/** Told when the chat's keyboard or emoji panel opens or both close. */
public interface EmjoyStatusCallBack {
    void OpenEmjoyOrKey();

    void CloseEmjoyAndKey();

    void emjoyKey(boolean showKB, boolean showEmoji);
}
