/*
 * A ViewPager with only its two standard constructors; paging and adapters behave exactly as in
 * the library class.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pages beside the video: chat, scoring. */
public class LivingSideViewPager extends ViewPager {
    public LivingSideViewPager(Context context) {
        super(context);
    }

    public LivingSideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
