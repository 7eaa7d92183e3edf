/*
 * Adds one text banner per sent gift, removes it after SHOW_TIME milliseconds, and then calls the
 * listener. Several gifts can show at the same time, each with its own delayed removal.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.model.LivingSendGiftEntity;

/** The layer where the room's effects play: a sent gift shows for SHOW_TIME, then its listener is told. */
public class LivingOtherAnimView extends FrameLayout {
    static final long SHOW_TIME = 2000;

    public interface LivingGiftStateLisenter {
        void giftAnimEndCallback();
    }

    public LivingOtherAnimView(Context context) {
        super(context);
    }

    public LivingOtherAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showSendGift(LivingSendGiftEntity gift, final LivingGiftStateLisenter lisenter) {
        final TextView banner = new TextView(getContext());
        // The format string lv_gift_sent receives the user name, the gift name and the count, in
        // that order.
        banner.setText(getContext().getString(R.string.lv_gift_sent, gift.username, gift.giftName, gift.giftNum));
        banner.setTextColor(0xfff5c242);
        addView(banner);
        // The lisenter is called inside the delayed action, so it must not be null.
        postDelayed(() -> {
            removeView(banner);
            // The listener hears of the end only after the banner is gone.
            lisenter.giftAnimEndCallback();
        }, SHOW_TIME);
    }
}
