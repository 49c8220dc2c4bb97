// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine), not served by any registry and native in the real library: runs no Dart, but holds the in-process DartExecutor, the navigation channel and the attached plugins.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding binding;

    public FlutterEngine(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.binding = new FlutterPlugin.FlutterPluginBinding(app, this, dartExecutor);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PluginRegistry getPlugins() {
        return plugin -> {
            if (!plugins.containsKey(plugin.getClass())) {
                plugins.put(plugin.getClass(), plugin);
                plugin.onAttachedToEngine(binding);
            }
        };
    }

    /**
     * Detaches every plugin; the engine is not used afterwards.
     */
    public void destroy() {
        for (FlutterPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
