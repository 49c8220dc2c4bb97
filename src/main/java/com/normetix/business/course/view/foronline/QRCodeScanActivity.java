/*
 * Stand-in of the camera's QR code scanner: the code's text is typed instead of read, and goes
 * to ScanQRCodeTool as a scan would.
 */
package com.normetix.business.course.view.foronline;

import android.os.Bundle;

import com.normetix.base.view.BaseActivity;
import com.normetix.business.R;
import com.normetix.business.course.tool.ScanQRCodeTool;
import com.normetix.business.databinding.ActivityQrCodeScanBinding;

public class QRCodeScanActivity extends BaseActivity<ActivityQrCodeScanBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code_scan;
    }

    @Override
    protected void onCreateSubView(Bundle savedInstanceState) {
        setTitle(R.string.label_scan_qr_code);
        viewBinding.txtTitle.setText(R.string.label_scan_qr_code_stand_in);
        viewBinding.btnConfirm.setOnClickListener(v -> {
            finish();
            ScanQRCodeTool.getDefault().handleQRCodeResult(viewBinding.edtCode.getText().toString());
        });
    }
}
