package com.normetix.common;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Records the user's behaviour for analytics: named events with properties, timed events
 * (trackTime start/end), and who is logged in. A plain local tool: events are written to the log.
 */
public class UserBehaviorLogTool {
    private static final UserBehaviorLogTool DEFAULT = new UserBehaviorLogTool();
    private final Map<String, Object> pendingProperties = new LinkedHashMap<>();
    private final Map<String, Long> timerStarts = new HashMap<>();
    private String loginId = "";

    public static UserBehaviorLogTool getDefault() {
        return DEFAULT;
    }

    public Event event(String name) {
        return new Event(name);
    }

    /**
     * Adds a property to the next timed event that ends (trackTime(false, ...)).
     */
    public UserBehaviorLogTool addProperties(String key, Object value) {
        pendingProperties.put(key, value);
        return this;
    }

    /**
     * start true begins timing eventName; false ends it and records the event with its duration
     * in seconds and the properties added since.
     */
    public void trackTime(boolean start, String eventName) {
        if (start) {
            timerStarts.put(eventName, SystemClock.elapsedRealtime());
            return;
        }
        Long begin = timerStarts.remove(eventName);
        Event event = new Event(eventName);
        event.properties.putAll(pendingProperties);
        pendingProperties.clear();
        if (begin != null) {
            event.properties.put("event_duration", (SystemClock.elapsedRealtime() - begin) / 1000.0);
        }
        event.post();
    }

    public void userLogin(String userId) {
        loginId = userId;
        Timber.i("behaviour: login %s", userId);
    }

    public void userLogout() {
        Timber.i("behaviour: logout %s", loginId);
        loginId = "";
    }

    /**
     * Forgets the properties and timers that were meant for the user who leaves.
     */
    public void deleteAppPublicValue() {
        pendingProperties.clear();
        timerStarts.clear();
    }

    public class Event {
        private final String name;
        private final Map<String, Object> properties = new LinkedHashMap<>();

        Event(String name) {
            this.name = name;
        }

        public Event addProperties(String key, Object value) {
            properties.put(key, value);
            return this;
        }

        public void post() {
            Timber.i("behaviour: %s user=%s %s", name, loginId, properties);
        }
    }
}
