package com.normetix.base.model;

/**
 * Posted on orientation_changed when the device turns.
 */
public class OrientationEvent {
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;
    public int orientation;
}
