package com.normetix.common;

import com.hwangjr.rxbus.Bus;

/**
 * The app's event bus: a thin wrapper over hwangjr's RxBus, so that objects registered here and
 * through com.hwangjr.rxbus.RxBus.get() share one bus. Subscribers use
 * {@code @Subscribe(tags = {@Tag("x")}, thread = EventThread.MAIN_THREAD)}.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    private static Bus bus() {
        return com.hwangjr.rxbus.RxBus.get();
    }

    public void register(Object subscriber) {
        bus().register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }

    /**
     * Posts event to the subscribers of tag whose parameter type fits the event's class.
     */
    public void post(String tag, Object event) {
        bus().post(tag, event);
    }

    /**
     * A bare signal: the tag alone, which is also the (String) event its subscribers receive.
     */
    public void post(String tag) {
        bus().post(tag, tag);
    }
}
