/*
 * The count lives only in the EditText's text. getNumText reads it, and setNum writes it with the
 * settingText flag raised. The − and + buttons step the count and tell the listener when a step
 * would go below the minimum or above the maximum. The text watcher replaces any typed value above
 * the maximum with the maximum and warns. It ignores text written by setNum, so programmatic
 * changes never trigger a warning.
 */
package com.normetix.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetix.common.R;

/**
 * A count with − and + buttons and a field to type it, kept between a minimum and a maximum; the
 * listener hears when a button would pass either.
 */
public class NumberPickerView extends LinearLayout {
    protected final EditText edtNumber;
    /**
     * The smallest count is 1 until setMinDefaultNum changes it.
     */
    private int minDefaultNum = 1;
    /**
     * Integer.MAX_VALUE leaves the count without an upper bound until setMax is called.
     */
    private int maxValue = Integer.MAX_VALUE;
    private OnClickInputListener onClickInputListener;
    /**
     * This is true only inside setNum, so the watcher can tell the view's own writes from typing.
     */
    private boolean settingText;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_number_picker, this, true);
        edtNumber = findViewById(R.id.edt_number);
        TextView btnSub = findViewById(R.id.btn_sub);
        TextView btnAdd = findViewById(R.id.btn_add);
        // The field starts at the minimum, 1.
        setNum(minDefaultNum);
        btnSub.setOnClickListener(v -> {
            // getNumText raises an empty or too-small field to the minimum, so − on an empty field
            // only warns.
            int current = getNumText();
            if (current <= minDefaultNum) {
                if (onClickInputListener != null) {
                    onClickInputListener.onWarningMinInput(minDefaultNum);
                }
                return;
            }
            setNum(current - 1);
        });
        btnAdd.setOnClickListener(v -> {
            int current = getNumText();
            // At the maximum, + warns and leaves the count unchanged.
            if (current >= maxValue) {
                if (onClickInputListener != null) {
                    onClickInputListener.onWarningMaxInput(maxValue);
                }
                return;
            }
            setNum(current + 1);
        });
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left alone so the user can clear it to type a new number.
                // Values below the minimum are not corrected here either.
                if (settingText || TextUtils.isEmpty(s)) {
                    return;
                }
                // Text that does not parse, such as "99999999999", which is too big for an int,
                // becomes Integer.MAX_VALUE. It is therefore above any maximum and is replaced by
                // it.
                int typed = parse(s.toString());
                if (typed > maxValue) {
                    // Setting the text inside afterTextChanged calls this watcher again, and
                    // settingText makes that call return.
                    setNum(maxValue);
                    if (onClickInputListener != null) {
                        onClickInputListener.onWarningMaxInput(maxValue);
                    }
                }
            }
        });
    }

    public void setMinDefaultNum(int minDefaultNum) {
        this.minDefaultNum = minDefaultNum;
        // Raising the minimum above the shown count moves the count up to it. Unparseable text
        // counts as Integer.MAX_VALUE and is not changed.
        if (parse(edtNumber.getText().toString()) < minDefaultNum) {
            setNum(minDefaultNum);
        }
    }

    protected void setMax(int maxValue) {
        this.maxValue = maxValue;
        if (getNumText() > maxValue) {
            // The minimum wins when the maximum is below it: max 0 with min 1 sets 1.
            setNum(Math.max(maxValue, minDefaultNum));
        }
    }

    /**
     * The count shown; the minimum while the field is empty.
     */
    public int getNumText() {
        String text = edtNumber.getText().toString();
        // "0" with minimum 1 reads as 1, and "abc" reads as Integer.MAX_VALUE.
        return TextUtils.isEmpty(text) ? minDefaultNum : Math.max(parse(text), minDefaultNum);
    }

    public void setmOnClickInputListener(OnClickInputListener listener) {
        this.onClickInputListener = listener;
    }

    protected void setNum(int number) {
        settingText = true;
        edtNumber.setText(String.valueOf(number));
        // This moves the cursor after the new digits so typing continues at the end.
        edtNumber.setSelection(edtNumber.getText().length());
        settingText = false;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Failing text maps to the largest int, which the callers above treat as above the
            // maximum.
            return Integer.MAX_VALUE;
        }
    }

    public interface OnClickInputListener {
        void onWarningForInventory(int inventory);

        void onWarningMaxInput(int max);

        void onWarningMinInput(int min);
    }
}
