/*
 * Inflates lv_view_question_posts and leaves closing to the caller, which is told through the
 * callback.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import duia.living.sdk.R;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;

/** The panel to ask the teacher a question; its close button closes it. */
public class QuestionPostsView extends FrameLayout {

    public QuestionPostsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lv_view_question_posts, this, true);
    }

    public void closeView(final LivingQuestionCloseCallBack callBack) {
        // Only sets the listener; the view stays until the callback removes it, and each call
        // replaces the previous listener.
        findViewById(R.id.lv_question_close).setOnClickListener(v -> callBack.QuestionPostsClose());
    }
}
