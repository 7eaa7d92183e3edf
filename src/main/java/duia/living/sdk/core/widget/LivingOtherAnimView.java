package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer where the room's effects (gifts) play. */
public class LivingOtherAnimView extends FrameLayout {
    public LivingOtherAnimView(Context context) {
        super(context);
    }

    public LivingOtherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
