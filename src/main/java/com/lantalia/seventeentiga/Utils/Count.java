package com.lantalia.seventeentiga.Utils;

/**
 * Back presses counted across the player screens; one ad every interval_back presses.
 */
public class Count {
    public static int counter_back = 0;
    public static int interval_back = 3;
}
