/*
 * Sends native events to the Flutter pages: a plugin on each Flutter engine that keeps the channel
 * of the engine attached last, and calls the Dart side's "nativeCallback" with the event's JSON.
 */
package com.normetix.business.cloudservice.tool.flutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class NativeToFlutterTool implements FlutterPlugin {
    private static final String METHOD_CALLBACK = "nativeCallback";
    /**
     * The channel of every Flutter page (FlutterModuleTool.CHANNEL).
     */
    private static final String CHANNEL = "com.longping.flutter/app_flutter";
    private MethodChannel channel;
    private BinaryMessenger messenger;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        messenger = binding.getBinaryMessenger();
        channel = new MethodChannel(messenger, CHANNEL);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (binding.getBinaryMessenger() == messenger) {
            channel = null;
            messenger = null;
        }
    }

    /**
     * Does nothing while no Flutter engine is attached.
     */
    public void callback(String json) {
        if (channel != null) {
            channel.invokeMethod(METHOD_CALLBACK, json);
        }
    }
}
