package com.telvadex.laban;

/**
 * The latest compass bearing, shared between the sensor listener and the screen.
 */
public class GlobalData {
    // độ, 0 ≤ bearing < 360
    private static float bearing = 0;

    public static float getBearing() {
        return bearing;
    }

    public static void setBearing(float value) {
        bearing = value;
    }
}
