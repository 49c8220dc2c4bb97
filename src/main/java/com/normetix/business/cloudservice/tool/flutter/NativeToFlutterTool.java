/*
 * Native to Flutter: the plugin that FlutterZheNyModuleTool adds to its engines. callback sends an
 * event of the app (login, logout, ... as FlutterCallbackModel JSON) to the Dart side of the engine
 * it is attached to, as the method "nativeCallback" on the app's channel.
 */
package com.normetix.business.cloudservice.tool.flutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class NativeToFlutterTool implements FlutterPlugin {
    /**
     * The app's channel to Dart (FlutterModuleTool.CHANNEL).
     */
    static final String CHANNEL = "com.longping.flutter/app_flutter";
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel = null;
    }

    /**
     * Nothing is sent while no engine is attached (no Flutter page has been opened).
     */
    public void callback(String json) {
        if (channel != null) {
            channel.invokeMethod("nativeCallback", json);
        }
    }
}
