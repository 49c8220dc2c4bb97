// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), not served by any registry: gives the pinyin initial of a Chinese character, the only part the app reads.
package com.github.promeg.pinyinhelper;

import java.nio.charset.Charset;

public class Pinyin {
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * GB2312's first-level characters (0xB0A1-0xD7F9) are ordered by pinyin: BOUNDS[i] is the
     * first code whose reading starts with INITIALS[i].
     */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1};
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int LAST = 0xD7F9;

    /**
     * Pairs of character and initial for surnames that read differently from the order above, or
     * lie outside the first level.
     */
    private static final String EXTRA = "单S解X仇Q区O查Z乐Y翟Z闫Y佘S邝K阚K缪M鄢Y郜G逯L亓Q邸D蔺L郦L芮R覃Q仝T濮P晁C扈H栾L岑C訾Z昝Z宓M邬W";

    /**
     * A Chinese character gives its upper-case initial (张 gives "Z"); any other character, or a
     * rare one that is not known, is returned as it is.
     */
    public static String toPinyin(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return String.valueOf(c);
        }
        for (int i = 0; i < EXTRA.length(); i += 2) {
            if (EXTRA.charAt(i) == c) {
                return String.valueOf(EXTRA.charAt(i + 1));
            }
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            if (code >= BOUNDS[0] && code <= LAST) {
                int i = BOUNDS.length - 1;
                while (code < BOUNDS[i]) {
                    i--;
                }
                return String.valueOf(INITIALS.charAt(i));
            }
        }
        return String.valueOf(c);
    }
}
