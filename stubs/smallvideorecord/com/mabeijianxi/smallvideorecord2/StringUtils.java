// Stand-in for SmallVideoRecord2's StringUtils (com.mabeijianxi.smallvideorecord2), not served by any registry.
package com.mabeijianxi.smallvideorecord2;

public class StringUtils {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
