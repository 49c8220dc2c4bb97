package com.normetix.common.view.xrichtext;

/**
 * Text rules for the rich text of posts (HTML with img and a tags).
 */
public class RichTextUtil {
    /**
     * The text without its pictures (every img tag removed).
     */
    public static String replaceImgTag(String html) {
        return html == null ? "" : html.replaceAll("(?i)<img[^>]*>", "");
    }

    /**
     * The text without its links: whole a elements (with their text, such as a mention) and bare
     * addresses (scheme://…).
     */
    public static String replaceLinkWithEmpty(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("(?is)<a\\b[^>]*>.*?</a>", "").replaceAll("[a-zA-Z][a-zA-Z0-9+.-]*://\\S+", "");
    }
}
