// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common), not served by any registry: here an in-process router of method calls between the platform side and a stand-in Dart side (no bytes, no engine).
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /**
     * Platform side: the handler for calls that arrive on channel from the Dart side; null removes it.
     */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /**
     * Platform side: sends call to the Dart side of channel. result (may be null) hears the answer,
     * or notImplemented when nothing listens there.
     */
    void send(String channel, MethodCall call, MethodChannel.Result result);

    interface BinaryMessageHandler {
        void onMessage(MethodCall call, MethodChannel.Result result);
    }
}
