// Stand-in for Flutter's FlutterActivity (io.flutter.embedding.android), not served by any registry and native in the real library: hosts a cached or new in-process FlutterEngine; nothing is drawn, the screen stays empty.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterActivity extends Activity {
    private static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    private static final String EXTRA_INITIAL_ROUTE = "route";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    /**
     * Takes the engine cached under the intent's id, or makes one, sets its initial route ("/"
     * unless the intent names one) and starts its default entrypoint.
     *
     * @throws IllegalStateException when the intent names an engine id that is not cached
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cachedEngineId = getIntent().getStringExtra(EXTRA_CACHED_ENGINE_ID);
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                        + cachedEngineId + "'");
            }
        } else {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
            String route = getIntent().getStringExtra(EXTRA_INITIAL_ROUTE);
            flutterEngine.getNavigationChannel().setInitialRoute(route != null ? route : "/");
            flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        }
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownsEngine && flutterEngine != null) {
            flutterEngine.destroy();
        }
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, cachedEngineId);
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String cachedEngineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String cachedEngineId) {
            this.activityClass = activityClass;
            this.cachedEngineId = cachedEngineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_CACHED_ENGINE_ID, cachedEngineId);
        }
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private String initialRoute = "/";

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder initialRoute(String initialRoute) {
            this.initialRoute = initialRoute;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_INITIAL_ROUTE, initialRoute);
        }
    }
}
