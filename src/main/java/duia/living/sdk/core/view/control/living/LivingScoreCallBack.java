/*
 * Implemented by the scoring tab's owner to react to the tab closing.
 */
package duia.living.sdk.core.view.control.living;

/** The scoring tab's close button. */
public interface LivingScoreCallBack {
    void ScoreCallBackClose();
}
