// Stand-in for Flutter's GeneratedPluginRegistrant (io.flutter.plugins), which the Flutter tool generates from the Flutter module's plugin list; there is no Flutter module here, so it registers nothing.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {

    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
