/*
 * Where the ID card cannot be recognised (the OCR service is not available), the user types what
 * it would have read: the name side's name, gender, birth date, address and number, or the
 * emblem side's expiry date. The typed card goes to the same listener, and so through the same
 * checks, as a recognised one.
 */
package com.normetix.business.shortvideo.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.normetix.business.R;

public class IdCardInputDialog {

    /**
     * side is the recognizer's: "front" reads the number side, "back" the expiry side.
     */
    public static void show(Context context, String side, OnResultListener<IDCardResult> listener) {
        LinearLayout form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        boolean numberSide = side.equals("front");
        int[] hints = numberSide
                ? new int[]{R.string.hint_id_card_name, R.string.hint_id_card_gender, R.string.hint_id_card_birthday,
                R.string.hint_id_card_address, R.string.hint_id_card_number}
                : new int[]{R.string.hint_id_card_expiry};
        EditText[] fields = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            fields[i] = new EditText(context);
            fields[i].setHint(hints[i]);
            fields[i].setTag(hints[i]);
            fields[i].setInputType(InputType.TYPE_CLASS_TEXT);
            form.addView(fields[i]);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_id_card_input)
                .setView(form)
                .setPositiveButton(R.string.label_confirm, (dialog, which) -> {
                    IDCardResult result = new IDCardResult();
                    if (numberSide) {
                        result.setName(word(fields[0]));
                        result.setGender(word(fields[1]));
                        result.setBirthday(word(fields[2]));
                        result.setAddress(word(fields[3]));
                        result.setIdNumber(word(fields[4]));
                    } else {
                        result.setExpiryDate(word(fields[0]));
                    }
                    listener.onResult(result);
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private static Word word(EditText field) {
        return new Word(field.getText().toString().trim());
    }
}
