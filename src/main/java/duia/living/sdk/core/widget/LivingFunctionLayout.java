/*
 * A FrameLayout subclass with only the two standard view constructors, so layouts can name it by
 * its own class; it adds no behavior.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The panel over the room where a function (e.g. asking a question) opens. */
public class LivingFunctionLayout extends FrameLayout {
    public LivingFunctionLayout(Context context) {
        super(context);
    }

    public LivingFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
