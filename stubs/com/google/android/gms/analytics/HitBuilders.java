// Stand-in for Google Analytics' com.google.android.gms.analytics.HitBuilders: a plain stand-in,
// not the real service. Each builder makes the parameter map that Tracker.send logs.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    public static final class EventBuilder {
        private final Map<String, String> params = new HashMap<>();

        public EventBuilder(String category, String action) {
            // Keys here are plain words such as "type" and "category", unlike the real builders,
            // which use Measurement Protocol keys such as "&t" and "&ec".
            params.put("type", "event");
            params.put("category", category);
            params.put("action", action);
        }

        public EventBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            params.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static final class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("type", "screenview");
            return params;
        }
    }

    public static final class TimingBuilder {
        private final Map<String, String> params = new HashMap<>();

        public TimingBuilder(String category, String variable, long value) {
            params.put("type", "timing");
            params.put("category", category);
            params.put("variable", variable);
            params.put("value", Long.toString(value));
        }

        public TimingBuilder setLabel(String label) {
            params.put("label", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }
}
