/*
 * An edit text whose only input filter drops any inserted text that contains a surrogate or
 * other-symbol character.
 */
package com.soldatix.connect.commons.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiExcludeEditText extends AppCompatEditText {

    public EmojiExcludeEditText(Context context) {
        super(context);
        init();
    }

    public EmojiExcludeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiExcludeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // setFilters replaces the whole filter array, so any filters set earlier, for example from
        // XML attributes, are discarded.
        setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    private static class EmojiExcludeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int charType;
            // One offending character discards the whole insertion, so pasting "ab" followed by an
            // emoji inserts nothing. Returning null keeps the input unchanged.
            for (int index = start; index < end; index++) {
                charType = Character.getType(source.charAt(index));
                if ((charType == Character.SURROGATE) || (charType == Character.OTHER_SYMBOL)) {
                    return "";
                }
            }
            return null;
        }
    }
}
