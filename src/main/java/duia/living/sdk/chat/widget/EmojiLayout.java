/*
 * A LinearLayout whose constructors only pass through, so it can be built in code or inflated from
 * XML. Its callback interface lets a caller hand over the chat input field.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The chat's emoji panel under the input. */
public class EmojiLayout extends LinearLayout {
    public interface EmojiMsgCallBackLisenter {
        void emojiMsgCallBack(EditText editText);
    }

    public EmojiLayout(Context context) {
        super(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The panel has no emojis in this build, so nothing is ever picked into the input. */
    public void setEmojiMsgCallBackLisenter(EditText input, EmojiMsgCallBackLisenter lisenter) {
    }
}
