// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common), not served by any registry: a named channel of method calls over a BinaryMessenger, working in-process.
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * Calls that the Dart side makes on this channel go to handler, which answers once through the
     * Result. A handler that throws answers error("error", message, null). null removes the handler.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (call, result) -> {
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                result.error("error", e.getMessage(), null);
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /**
     * Calls method on the Dart side of this channel; callback (may be null) hears the answer.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
