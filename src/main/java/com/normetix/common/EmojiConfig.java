package com.normetix.common;

/**
 * The app's own emoji in comment text: a name in square brackets, "[愉快]", which the comment
 * views draw as its picture.
 */
public class EmojiConfig {
    public static String getEmojiText(String name) {
        return "[" + name + "]";
    }
}
