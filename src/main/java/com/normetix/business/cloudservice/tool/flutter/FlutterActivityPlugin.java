/*
 * Lets a Flutter page close the native screen that hosts it: "closePage" on its own channel
 * finishes the activity in front.
 */
package com.normetix.business.cloudservice.tool.flutter;

import android.app.Activity;

import com.normetix.base.application.NormetixApp;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class FlutterActivityPlugin implements FlutterPlugin {
    /**
     * Dart must open a channel of exactly this name. It differs from NativeToFlutterTool's
     * channel, so neither plugin takes the other's calls.
     */
    private static final String CHANNEL = "com.longping.flutter/activity";

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL).setMethodCallHandler((call, result) -> {
            if (call.method.equals("closePage")) {
                // The activity comes from NormetixApp, not from this engine's binding. When it is
                // null nothing closes, yet Dart still gets success.
                Activity activity = NormetixApp.getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // A new channel of the same name clears the handler set in attach, because the messenger
        // keys handlers by channel name.
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL).setMethodCallHandler(null);
    }
}
