/*
 * Closing passes the entered text along with a length given separately; cancelling passes nothing.
 */
package duia.living.sdk.core.view.control.living;

/** The comment dialog of the scoring tab, closed with its text and length, or cancelled. */
public interface LivingScoreDialogCallBack {
    void ScoreDialogClose(String text, int size);

    void ScoreCancel();
}
