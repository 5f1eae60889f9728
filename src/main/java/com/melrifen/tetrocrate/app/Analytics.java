package com.melrifen.tetrocrate.app;

import b.c.b.g;

import com.melrifen.tetrocrate.GameSettings;

/**
 * Base analytics hooks; the tracking flag is kept in the game settings
 */
public class Analytics {
    /**
     * Settings failures are swallowed, so enable and disable never throw.
     */
    private static void setTracking(boolean enabled) {
        try {
            MainGame.instance.getSettings().setGameservices(enabled);
        }
        catch (Exception ignored) {
        }
    }

    /**
     * Reports false whenever the settings or the flag cannot be read.
     */
    public static boolean isTrackingEnabled() {
        boolean enabled = false;
        try {
            enabled = (boolean) MainGame.instance.getSettings().gameservices.a(GameSettings.properties[8]);
        }
        catch (Exception ignored) {
        }
        return enabled;
    }

    public void logTiming(String id, long value) {
        g.b(id, "id");
    }

    public void logEvent(String id) {
        g.b(id, "id");
    }

    public void logEventValue(String id, long value) {
        g.b(id, "id");
    }

    public void enable() {
        setTracking(true);
    }

    public void disable() {
        setTracking(false);
    }

    public void onInit() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * This base class never reports ready.
     */
    public boolean isReady() {
        return false;
    }
}
