package com.normetix.common;

/**
 * Functions of the app that a build may turn off: sharing (menus and buttons) and the class
 * sign-in.
 */
public class AppFuncSwitcher {
    public static boolean needShare = true;
    public static boolean needClassSignFunc = true;
}
