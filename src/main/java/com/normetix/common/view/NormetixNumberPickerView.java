package com.normetix.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A NumberPickerView whose maximum and count the caller sets, and whose every change of the
 * count (typed or by the buttons) is told to an input listener.
 */
public class NormetixNumberPickerView extends NumberPickerView {
    public NormetixNumberPickerView(Context context) {
        this(context, null);
    }

    public NormetixNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxValue(int maxValue) {
        setMax(maxValue);
    }

    public void setCurrentNum(int number) {
        setNum(number);
    }

    private OnInputNumberListener inputNumberListener;

    public void setOnInputNumberListener(OnInputNumberListener listener) {
        if (inputNumberListener != null) {
            edtNumber.removeTextChangedListener(inputNumberListener);
        }
        inputNumberListener = listener;
        edtNumber.addTextChangedListener(listener);
    }

    public interface OnInputNumberListener extends TextWatcher {
        @Override
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        @Override
        void onTextChanged(CharSequence s, int start, int before, int count);

        @Override
        void afterTextChanged(Editable s);
    }
}
