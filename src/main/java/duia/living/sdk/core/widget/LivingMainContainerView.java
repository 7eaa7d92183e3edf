/*
 * A FrameLayout with only the standard constructors and no behavior of its own; what it holds is
 * swapped in by the code that uses it.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The room's big area: the document or, swapped, the video. */
public class LivingMainContainerView extends FrameLayout {
    public LivingMainContainerView(Context context) {
        super(context);
    }

    public LivingMainContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
