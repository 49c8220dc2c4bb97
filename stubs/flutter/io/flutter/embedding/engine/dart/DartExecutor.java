// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart), not served by any registry and native in the real engine: no Dart runs; it routes method calls in-process between the platform handlers and whatever stands in for the Dart program.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private DartEntrypoint entrypoint;

    /**
     * Records the entrypoint; a second call is ignored, as in the real engine.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(dartHandlers.get(channel), call, result);
    }

    /**
     * Dart side: listens for the platform's calls on channel (what the Dart program's channel
     * would do); null removes the listener.
     */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /**
     * Dart side: calls the platform's handler on channel, synchronously on the calling thread;
     * result hears notImplemented when no handler is set.
     */
    public void sendFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        deliver(platformHandlers.get(channel), call, result);
    }

    private static void deliver(BinaryMessageHandler handler, MethodCall call, MethodChannel.Result result) {
        MethodChannel.Result answer = result != null ? result : new MethodChannel.Result() {
            @Override
            public void success(Object value) {
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }
        };
        if (handler == null) {
            answer.notImplemented();
        } else {
            handler.onMessage(call, answer);
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /**
         * main() of the app's bundle.
         */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }
}
