/*
 * QuestionPostsView calls this from its close button's click listener.
 */
package duia.living.sdk.core.view.control.living;

/** Told when the question panel closes. */
public interface LivingQuestionCloseCallBack {
    void QuestionPostsClose();
}
