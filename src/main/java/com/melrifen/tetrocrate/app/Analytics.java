/*
 * Base game-service hooks. The score, achievement and display calls only null-check their id and
 * do nothing, and isReady always reports false. enable and disable store a tracking flag through
 * the shared preferences object from MainGame.AppAccessors.
 */
package com.melrifen.tetrocrate.app;

import kotlin.jvm.internal.Intrinsics;

import com.melrifen.tetrocrate.GameSettings;

/**
 * Base analytics hooks; the tracking flag is kept in the game settings
 */
public class Analytics {
    private static void setTracking(boolean enabled) {
        try {
            // Any exception is swallowed, including a missing preferences object, so a failed
            // write is silently dropped.
            MainGame.AppAccessors.getPref().setGameservices(enabled);
        }
        catch (Exception ignored) {
        }
    }

    public static boolean isTrackingEnabled() {
        boolean enabled = false;
        try {
            // Reads the gameservices delegate, passing GameSettings.properties[8] as its property.
            // Any failure leaves the result false.
            enabled = (boolean) MainGame.AppAccessors.getPref().gameservices.getValue(MainGame.AppAccessors.getPref(), GameSettings.properties[8]);
        }
        catch (Exception ignored) {
        }
        return enabled;
    }

    public void submitScore(String id, long value) {
        Intrinsics.checkNotNullParameter(id, "id");
    }

    public void unlockAchievement(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
    }

    public void submitScoreAndShow(String id, long value) {
        Intrinsics.checkNotNullParameter(id, "id");
    }

    public void enable() {
        setTracking(true);
    }

    public void disable() {
        setTracking(false);
    }

    public void onInit() {
    }

    public void showAchievements() {
    }

    public void showLeaderboards() {
    }

    public boolean isReady() {
        return false;
    }
}
