// Stand-in for Baidu Location's LocationClient (com.baidu.location), not served by any registry and native in the real SDK: delivers one fixed-by-setting or "unknown" result per start.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The place comes from the system property location.fixed, else from the app's string resource
 * location_fixed, as "latitude,longitude,country,province,city,district,street". Without either,
 * listeners get a TypeServerError result with no address.
 */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * The result reaches the listeners on the main thread after this returns, unless stop comes
     * first.
     */
    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation currentLocation() {
        String fixed = System.getProperty("location.fixed");
        if (fixed == null) {
            int id = context.getResources().getIdentifier("location_fixed", "string", context.getPackageName());
            fixed = id == 0 ? null : context.getString(id);
        }
        if (fixed != null) {
            String[] parts = fixed.split(",", -1);
            if (parts.length == 7) {
                try {
                    return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
                            Double.parseDouble(parts[1].trim()), parts[2].trim(), parts[3].trim(), parts[4].trim(),
                            parts[5].trim(), parts[6].trim());
                } catch (NumberFormatException ignored) {
                    // an unreadable setting counts as no setting
                }
            }
        }
        return new BDLocation(BDLocation.TypeServerError, 0, 0, null, null, null, null, null);
    }
}
