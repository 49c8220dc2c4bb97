/*
 * The plugin by which a Flutter page closes the native screen that shows it: the method
 * "finishActivity" on the app's channel's "/activity" sub-channel finishes the screen in front.
 */
package com.normetix.business.cloudservice.tool.flutter;

import android.app.Activity;

import com.normetix.base.application.NormetixApp;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class FlutterActivityPlugin implements FlutterPlugin {
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), NativeToFlutterTool.CHANNEL + "/activity").setMethodCallHandler((call, result) -> {
            Activity activity = NormetixApp.getCurrentActivity();
            if ("finishActivity".equals(call.method) && activity != null) {
                activity.finish();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }
}
