package com.normetix.aop;

import com.normetix.apt.LPRouter;

/**
 * Fills a routed screen's @Extra fields from the intent that opened it.
 */
public class RouterConfig {
    public static void bindLPRouter(Object target) {
        LPRouter.bind(target);
    }
}
