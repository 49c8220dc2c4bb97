package com.normetix.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a phone number as it is typed into the field, 3-4-4 with spaces (138 1234 5678), and
 * keeps the cursor after the same digit.
 */
public class EditTextPhoneSplitWatcher implements TextWatcher {
    private final EditText editText;
    private boolean formatting;

    public EditTextPhoneSplitWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        String current = editable.toString();
        String digits = current.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length() && i < 11; i++) {
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (grouped.toString().equals(current)) {
            return;
        }
        int cursor = Math.max(0, Math.min(editText.getSelectionEnd(), current.length()));
        int digitsBefore = current.substring(0, cursor).replace(" ", "").length();
        formatting = true;
        editable.replace(0, editable.length(), grouped);
        formatting = false;
        int position = 0;
        int seen = 0;
        while (position < grouped.length() && seen < digitsBefore) {
            if (grouped.charAt(position) != ' ') {
                seen++;
            }
            position++;
        }
        editText.setSelection(Math.min(position, editable.length()));
    }
}
