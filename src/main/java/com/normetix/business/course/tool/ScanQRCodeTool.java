/*
 * Scanning a class's QR code to join it. The camera scanner is a device service with a plain
 * stand-in (QRCodeScanActivity: the code's text is typed). A class code is
 * "normetix://classroom?id=<classroom>" or "normetix://declareClass?id=<declared class>"; it opens
 * the join confirmation.
 */
package com.normetix.business.course.tool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.normetix.apt.LPRouter;
import com.normetix.base.application.NormetixApp;
import com.normetix.business.R;
import com.normetix.business.course.view.foronline.QRCodeScanActivity;
import com.normetix.common.utils.UIAction;

import java.util.HashMap;

public class ScanQRCodeTool {
    private static final ScanQRCodeTool TOOL = new ScanQRCodeTool();

    public static ScanQRCodeTool getDefault() {
        return TOOL;
    }

    public void scanQRCode() {
        Activity activity = NormetixApp.getCurrentActivity();
        activity.startActivity(new Intent(activity, QRCodeScanActivity.class));
    }

    public void handleQRCodeResult(String result) {
        Activity activity = NormetixApp.getCurrentActivity();
        Uri code = result == null ? null : Uri.parse(result.trim());
        String id = code == null ? null : code.getQueryParameter("id");
        if (code == null || !"normetix".equals(code.getScheme()) || id == null || !id.matches("\\d+")
                || !("classroom".equals(code.getHost()) || "declareClass".equals(code.getHost()))) {
            UIAction.showToast(activity, activity.getString(R.string.toast_not_class_qr_code));
            return;
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_type", code.getHost());
        extras.put("extra_id", Integer.parseInt(id));
        LPRouter.go(activity, "scan_code_join_class_confirm", extras);
    }
}
