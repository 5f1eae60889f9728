package com.melrifen.tetrocrate;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.b.e;

public final class AndroidApp extends Application {
    final b.b_2 tracker$delegate;

    static final b.f.g[] delegates = new b.f.g[]{(b.f.g) b.c.b.o.a(new b.c.b.n(b.c.b.o.a(AndroidApp.class), "tracker", "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};

    /**
     * Nothing is built here; the tracker id is read from resources, with this application as the
     * Context, only when the initializer runs.
     */
    public AndroidApp() {
        // Creates the analytics tracker on first use.
        final class TrackerInitializer extends b.c.b.h implements b.c.a.a_2 {
            @Override
            public final Object a() {
                com.google.android.gms.b.h tracker = e.a((Context) AndroidApp.this)
                        .a(AndroidApp.this.getResources()
                        .getString(com.melrifen.tetrocratepro.R.string.google_analytics_id));
                tracker.b(true);
                tracker.a(false);
                return tracker;
            }

            TrackerInitializer() {
                super(0);
            }
        }
        tracker$delegate = b.c_2.a((b.c.a.a_2) new TrackerInitializer());
    }
}
