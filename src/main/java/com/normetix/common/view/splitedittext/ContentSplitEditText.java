/*
 * Keeps the field's text grouped with a TextWatcher. After each edit, afterTextChanged strips the
 * spaces, regroups the characters with group, writes the result back and puts the cursor after the
 * same number of non-space characters. groups is chosen once in the constructor and also sets the
 * length limit. The formatting flag is shared by the watcher's three callbacks, so the rewrite
 * neither triggers another regrouping nor reaches the listener's before and on callbacks.
 */
package com.normetix.common.view.splitedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.normetix.common.R;

/**
 * An input that groups what is typed with spaces as it is typed: a phone number 3-4-4
 * (138 1234 5678) or an ID-card number 6-8-4 (110101 19900307 4514), set by the attribute
 * app:splitType="phone|idCard". getText() holds the spaces; callers strip them. The listener
 * hears each change after the grouping is done.
 */
public class ContentSplitEditText extends AppCompatEditText {
    private static final int TYPE_PHONE = 0;
    private static final int TYPE_ID_CARD = 1;
    /**
     * Group sizes in order; the phone layout unless the attribute asks for an ID card.
     */
    private int[] groups = {3, 4, 4};
    private OnTextChangeListener onTextChangeListener;
    /**
     * Set only while the watcher writes the grouped text back.
     */
    private boolean formatting;

    public ContentSplitEditText(Context context) {
        this(context, null);
    }

    public ContentSplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ContentSplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContentSplitEditText);
        int type = array.getInt(R.styleable.ContentSplitEditText_splitType, TYPE_PHONE);
        array.recycle();
        if (type == TYPE_ID_CARD) {
            groups = new int[]{6, 8, 4};
        }
        int digits = 0;
        for (int group : groups) {
            digits += group;
        }
        // Room for the characters plus one space between groups: 11 + 2 = 13 for a phone number,
        // 18 + 2 = 20 for an ID card.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(digits + groups.length - 1)});
        addTextChangedListener(new SplitWatcher());
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /**
     * Puts text (with or without spaces) into the field, grouped, with the cursor at its end.
     */
    public void setToTextEdit(String text) {
        setText(text);
        // setText goes through the watcher, so the text is already grouped when its length is read
        // for the cursor.
        setSelection(getText() == null ? 0 : getText().length());
    }

    /**
     * The characters without spaces, grouped.
     */
    String group(String raw) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Stops after the last group even if characters remain, so anything past the total is
        // dropped: "1381234567890" gives "138 1234 5678".
        for (int g = 0; g < groups.length && index < raw.length(); g++) {
            if (g > 0) {
                builder.append(' ');
            }
            int end = Math.min(raw.length(), index + groups[g]);
            builder.append(raw, index, end);
            index = end;
        }
        return builder.toString();
    }

    private class SplitWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!formatting && onTextChangeListener != null) {
                onTextChangeListener.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!formatting && onTextChangeListener != null) {
                onTextChangeListener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The replace below fires the watcher again; that second pass returns here.
            if (formatting) {
                return;
            }
            String current = editable.toString();
            String grouped = group(current.replace(" ", ""));
            if (!grouped.equals(current)) {
                // keep the cursor after the same number of typed characters
                int cursor = getSelectionEnd() < 0 ? current.length() : getSelectionEnd();
                // Counts the typed characters left of the cursor: in "138 12345" with the cursor
                // at 9, this is 8.
                int charsBefore = current.substring(0, Math.min(cursor, current.length())).replace(" ", "").length();
                formatting = true;
                editable.replace(0, editable.length(), grouped);
                formatting = false;
                int position = 0;
                int seen = 0;
                // Walks the grouped text until 8 non-space characters have been passed: in "138
                // 1234 5" that ends at 10, just after the 5.
                while (position < grouped.length() && seen < charsBefore) {
                    if (grouped.charAt(position) != ' ') {
                        seen++;
                    }
                    position++;
                }
                setSelection(position);
            }
            // Called on every edit, including when nothing was regrouped.
            if (onTextChangeListener != null) {
                onTextChangeListener.afterTextChanged(editable);
            }
        }
    }

    public interface OnTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable editable);
    }
}
