package com.normetix.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The device's location through Baidu's location client: register a listener, set the options
 * (getOption gives the app's usual ones: with the address, GPS on, one result per start), start,
 * and stop when done.
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * The app's usual options: an address with the place (country to district), GPS used,
     * Baidu's coordinates, a single result.
     */
    public LocationClientOption getOption() {
        if (option == null) {
            option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
        }
        return option;
    }

    public void setLocationOption(LocationClientOption option) {
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
    }

    public void start() {
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        if (client.isStarted()) {
            client.stop();
        }
    }
}
