/*
 * Application subclass that owns one analytics tracker, built lazily on the first getTracker call
 * and reused after that.
 */
package com.melrifen.tetrocrate;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;

public final class AndroidApp extends Application {
    /**
     * Kotlin lazy holder; its default mode is synchronized, so the initializer runs at most once
     * even when several threads ask for it.
     */
    final kotlin.Lazy trackerLazy;

    static final kotlin.reflect.KProperty[] delegates = new kotlin.reflect.KProperty[]{kotlin.jvm.internal.Reflection.property1(new kotlin.jvm.internal.PropertyReference1Impl(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AndroidApp.class), "tracker", "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};

    public AndroidApp() {
        // Creates the analytics tracker on first use.
        final class TrackerInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                // Deferring this matters because an Application's base context is attached only
                // after its constructor returns, so building the tracker there could not use it as
                // a context or read resources.
                com.google.android.gms.analytics.Tracker tracker = GoogleAnalytics.getInstance(AndroidApp.this)
                        .newTracker(AndroidApp.this.getResources()
                        .getString(com.melrifen.tetrocratepro.R.string.google_analytics_id));
                tracker.enableExceptionReporting(true);
                tracker.enableAutoActivityTracking(false);
                return tracker;
            }

            TrackerInitializer() {
                super(0);
            }
        }
        trackerLazy = kotlin.LazyKt.lazy(new TrackerInitializer());
    }

    public final com.google.android.gms.analytics.Tracker getTracker() {
        return (com.google.android.gms.analytics.Tracker) this.trackerLazy.getValue();
    }
}
