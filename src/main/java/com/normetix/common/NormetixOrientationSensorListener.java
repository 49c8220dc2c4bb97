/*
 * Reads accelerometer values. A sideways tilt (x beyond ±12) asks the current player to go full
 * screen, passing x. An upright hold (|y| above 8, |z| below 8) takes a full-screen player out of
 * full screen. Both branches share Jzvd.lastAutoFullscreenTime, so after any switch, 2000 ms pass
 * before another.
 */
package com.normetix.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.jzvd.Jzvd;

/**
 * Turns the playing video to full screen and back as the device is turned (accelerometer), the
 * way JiaoZi's player does it.
 */
public class NormetixOrientationSensorListener implements SensorEventListener {
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if ((x < -12 || x > 12) && System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000) {
            if (Jzvd.CURRENT_JZVD != null) {
                Jzvd.CURRENT_JZVD.autoFullscreen(x);
            }
            // Stamped even when no player is current, so the 2 s pause starts here as well.
            Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
        } else if (Math.abs(y) > 8 && Math.abs(z) < 8 && Jzvd.CURRENT_JZVD != null
                && Jzvd.CURRENT_JZVD.screen == Jzvd.SCREEN_FULLSCREEN
                && System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000) {
            // Reached only when x is within ±12, or when the 2 s pause after a switch has not yet
            // passed.
            Jzvd.CURRENT_JZVD.autoQuitFullscreen();
            Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
