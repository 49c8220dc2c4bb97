// Stand-in for Flutter's NavigationChannel (io.flutter.embedding.engine.systemchannels), not served by any registry: tells the Dart side which route to show, over flutter/navigation.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class NavigationChannel {
    private final MethodChannel channel;

    public NavigationChannel(DartExecutor dartExecutor) {
        this.channel = new MethodChannel(dartExecutor, "flutter/navigation");
    }

    public void setInitialRoute(String initialRoute) {
        channel.invokeMethod("setInitialRoute", initialRoute);
    }
}
