// Stand-in for Flutter's PluginRegistry (io.flutter.embedding.engine.plugins), not served by any registry: the plugins of one engine.
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    /**
     * Attaches plugin to the engine; a second plugin of the same class is ignored.
     */
    void add(FlutterPlugin plugin);
}
