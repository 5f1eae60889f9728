/*
 * Converts a System.nanoTime stamp into the seconds elapsed since then, as a float.
 */
package com.melrifen.tetrocrate.app;

public final class TimeUtil {

    public static final float secondsSince(long time) {
        return (System.nanoTime() - time) / 1E09F;
    }

}
