/*
 * Each public request method builds the list of permissions that a feature needs for the running
 * Android version and passes it to request. request asks for them through RxPermissions and calls
 * exactly one of the listener's two methods. When the list is empty, success is reported at once
 * without asking.
 */
package com.normetix.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions that a function needs (pictures, files, calls, camera,
 * location) and tells the listener whether all of them were granted.
 */
public class PermissionTool {
    /**
     * Receives the outcome of a request, and only one of the two methods is called per request.
     */
    public interface PermissionToolListner {
        void getPermissionSuccess();

        void getPermissionFailed();
    }

    /**
     * Camera and the pictures on the device, for picking or taking pictures.
     */
    public static void requestAddImgPermission(Activity activity, PermissionToolListner listener) {
        // The camera plus the picture-read permissions that mediaPermissions picks for the running
        // version.
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.addAll(mediaPermissions());
        request(activity, listener, permissions.toArray(new String[0]));
    }

    /**
     * Writing files to shared storage (only asked where the system still needs it).
     */
    public static void requestAddFilePermission(Activity activity, PermissionToolListner listener) {
        // Only on API 28 and below is write access asked for; on newer versions nothing is asked
        // and the listener gets success straight away.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            request(activity, listener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            request(activity, listener);
        }
    }

    public static void requestCallPremission(Activity activity, PermissionToolListner listener) {
        request(activity, listener, Manifest.permission.CALL_PHONE);
    }

    public static void requestCameraPermissionWithout24Limit(Activity activity, PermissionToolListner listener) {
        request(activity, listener, Manifest.permission.CAMERA);
    }

    public static void requestLocationPermission(Activity activity, PermissionToolListner listener) {
        request(activity, listener, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Whether the user lets the app show notifications.
     */
    public static boolean getNotificationStatus(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private static List<String> mediaPermissions() {
        List<String> permissions = new ArrayList<>();
        // On API 33 and up, image read access is asked for; below that, external storage read
        // access, plus write access on API 28 and below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissions;
    }

    @SuppressLint("CheckResult")
    private static void request(Activity activity, PermissionToolListner listener, String... permissions) {
        // With no permissions the listener is called synchronously, before request returns.
        if (permissions.length == 0) {
            listener.getPermissionSuccess();
            return;
        }
        // RxPermissions emits true only if every permission was granted; the subscription is not
        // kept, which is why the result warning is suppressed.
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (granted) {
                listener.getPermissionSuccess();
            } else {
                listener.getPermissionFailed();
            }
        });
    }
}
