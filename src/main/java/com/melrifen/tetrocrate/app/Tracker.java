package com.melrifen.tetrocrate.app;

import b.c.b.g;

/**
 * Base class for sending analytics tracking requests; does nothing by default
 */
public class Tracker {
    /**
     * Every hook does nothing here. An overriding class decides what is actually sent.
     */
    public void startSession() {
    }

    public void stopSession() {
    }

    public void trackScreen(String screenName) {
        g.b(screenName, "screenName");
    }

    public void trackItem(String type, String id) {
        g.b(type, "type");
        g.b(id, "id");
    }

    /**
     * This base class never uses the numeric value or time arguments.
     */
    public void trackMode(String mode, long value) {
        g.b(mode, "mode");
    }

    public void trackTiming(String category, String variable, String label, long time) {
        g.b(category, "category");
        g.b(variable, "variable");
        g.b(label, "label");
    }

    public void trackEvent(String category, String action, String label) {
        g.b(category, "category");
        g.b(action, "action");
        g.b(label, "label");
    }
}
