/*
 * Shows the identity a personal certification will be sent with (name, gender, birth date,
 * address, ID number, nickname) for a last look; confirming sends it.
 */
package com.normetix.business.shortvideo.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.normetix.business.R;
import com.normetix.business.shortvideo.model.PersonalCertifyViewModel;

public class PersonalInfoConfirmView {
    private static final PersonalInfoConfirmView VIEW = new PersonalInfoConfirmView();

    public static PersonalInfoConfirmView getDefault() {
        return VIEW;
    }

    public void show(Context context, PersonalCertifyViewModel model, OnDiaglogActionListener listener) {
        String info = context.getString(R.string.label_certify_confirm_info, model.userName, model.userGender,
                model.birthDate, model.address, model.identityNumber, model.nickName);
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_certify_confirm)
                .setMessage(info)
                .setPositiveButton(R.string.label_commit, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    public interface OnDiaglogActionListener {
        void onConfirm();
    }
}
