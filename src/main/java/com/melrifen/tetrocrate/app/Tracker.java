/*
 * Base tracking hooks for sessions, screens, items, modes, timings and events. Each call only
 * rejects null string arguments and does nothing else. Every method is public and non-final, so a
 * subclass can override any of them.
 */
package com.melrifen.tetrocrate.app;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for sending analytics tracking requests; does nothing by default
 */
public class Tracker {
    public void startSession() {
    }

    public void stopSession() {
    }

    public void trackScreen(String screenName) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
    }

    public void trackItem(String type, String id) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(id, "id");
    }

    /**
     * The long value is a primitive, so only the mode string is null-checked.
     */
    public void trackMode(String mode, long value) {
        Intrinsics.checkNotNullParameter(mode, "mode");
    }

    /**
     * Three string arguments are null-checked, and the long time is not checked.
     */
    public void trackTiming(String category, String variable, String label, long time) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(variable, "variable");
        Intrinsics.checkNotNullParameter(label, "label");
    }

    public void trackEvent(String category, String action, String label) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(label, "label");
    }
}
