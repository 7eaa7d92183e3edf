/*
 * Rejects any typed or pasted chunk that contains an emoji, as decided by
 * CollectionUtils.containsEmoji, and lets other text through.
 */
package com.evdanix.ai_class.hepler;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.evdanix.tool_core.utils.CollectionUtils;

/**
 * <p>
 * function:过滤emoji（表情）
 */

public class EditInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // An empty insertion at position 0 is accepted unchanged, without the emoji check.
        if (dstart == 0 && dend == 0 && TextUtils.isEmpty(source)) {
            return null;
        }
        if (CollectionUtils.containsEmoji(source.subSequence(start, end).toString())) {
            // Only the inserted range is checked, and a single emoji drops the whole chunk, not
            // just that character.
            return "";
        }
        return source;
    }

}
