package com.normetix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id of this device: made from the system's ANDROID_ID when there is one, else random,
 * and kept in the app's preferences so that it stays the same.
 */
public class DeviceInfoUtil {
    private static final String FILE = "device_info";
    private static final String KEY = "device_uuid";
    private final Context context;

    public DeviceInfoUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public UUID getDeviceUuid() {
        SharedPreferences preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String stored = preferences.getString(KEY, null);
        if (stored != null) {
            return UUID.fromString(stored);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = TextUtils.isEmpty(androidId)
                ? UUID.randomUUID()
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
        preferences.edit().putString(KEY, uuid.toString()).apply();
        return uuid;
    }
}
