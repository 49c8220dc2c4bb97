/*
 * Shows the end of a top-up with a hotline line the user can tap to call. The hotline text is
 * coloured like a link, and a tap opens a confirmation dialog. Confirming asks for the call
 * permission before dialing directly. The toolbar menu offers a close item that just finishes the
 * activity.
 */
package com.normetix.business.mall.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.databinding.ActivityPhoneRechargeResultBinding;
import com.normetix.common.utils.PermissionTool;
import com.normetix.common.view.NormetixSimpleDialog;

import timber.log.Timber;

public class PhoneRechargeResultActivity extends BaseActivity<ActivityPhoneRechargeResultBinding> {


    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(getString(R.string.label_phone_recharge));
        String doubt = getString(R.string.label_doubt);
        String all = doubt + "010-55501234";
        SpannableStringBuilder ssb = new SpannableStringBuilder(all);
        // The span starts right after the label and covers 12 characters, exactly the length of
        // the appended number string. With a label of n characters the coloured range is n to
        // n+12, so changing the number means changing 12 as well.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.normetix_text_color_link)),
                doubt.length(), doubt.length() + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewBinding.txtContact.setText(ssb);


        // The whole TextView reacts to taps, not only the coloured part.
        viewBinding.txtContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askToCallPhone();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_recharge_result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void askToCallPhone() {
        //热线电话
        String number = "010-55501234";
        // Cancelling does nothing; only confirm leads on to callPhone.
        new NormetixSimpleDialog.Builder().setContext(this)
                .setMessage(number)
                .isWechatStyle()
                .setPositiveBtnText(getString(R.string.title_call_phone))
                .setOnDialogActionListener(new NormetixSimpleDialog.OnDiaglogActionListener() {
                    @Override
                    public void onConfirm() {
                        callPhone();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }

    /**
     * 打电话
     */
    private void callPhone() {
        PermissionTool.requestCallPremission(this, new PermissionTool.PermissionToolListner() {
            @Override
            public void getPermissionSuccess() {
                String phone ="010-55501234";
                try {
                    // Dashes are removed so the tel URI holds digits only. ACTION_CALL places the
                    // call without a further prompt, and a SecurityException from it is only
                    // logged.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.replace("-", "")));
                    startActivity(intent);
                }catch (SecurityException e){
                    Timber.e(e);
                }

            }

            // A denied permission ends the flow silently.
            @Override
            public void getPermissionFailed() {

            }
        });
    }
}
