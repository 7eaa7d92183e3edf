/*
 * A RatingBar with helpers to read the stars, set them, and lock the bar to read-only.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** The scoring tab's row of five stars. */
public class LivingRatingBar extends RatingBar {

    public LivingRatingBar(Context context) {
        super(context);
    }

    public LivingRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stars given. */
    public float getRething() {
        // Returns getRating's float, so half stars come back as fractions when the step size
        // allows them.
        return getRating();
    }

    public void setStar(float star) {
        setRating(star);
    }

    /** The stars no longer change on touch. */
    public void setRatingListenerIsNull() {
        // Dropping the listener stops change callbacks, and setIsIndicator(true) stops changes by
        // touch; setStar still changes the stars.
        setOnRatingBarChangeListener(null);
        setIsIndicator(true);
    }
}
