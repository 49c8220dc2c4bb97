/*
 * The "get code" label of the SMS-code screens: after a code is asked for, it counts down the
 * seconds until another may be asked for (disabled meanwhile), then offers it again.
 */
package com.normetix.business.user.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.normetix.business.R;

public class AuthCodeCountDown extends CountDownTimer {
    private final TextView label;

    public AuthCodeCountDown(TextView label) {
        super(60000, 1000);
        this.label = label;
    }

    /**
     * Starts the count-down (the code has been asked for).
     */
    public void begin() {
        label.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        label.setText(label.getContext().getString(R.string.label_auth_code_count_down, millisUntilFinished / 1000));
    }

    /**
     * The time is up, or the code could not be sent: another may be asked for.
     */
    @Override
    public void onFinish() {
        cancel();
        label.setEnabled(true);
        label.setText(R.string.title_get_acth_code);
    }
}
