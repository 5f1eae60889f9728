package com.melrifen.tetrocrate;

import com.badlogic.gdx.d;

/** Runs a game services action while the client is connected */
public abstract class TaskRunner {
    public abstract void perform(GameServicesController google);

    public final boolean runSafely(GameServicesController google) {
        b.c.b.g.b(google, "google");
        if (google.client.d()) {
            try {
                perform(google);
                // pendingAction is cleared only when perform returns normally.
                google.pendingAction = null;
                return true;
            } catch (Exception e) {
                if (d.a.c() > 0) {
                    String.valueOf(e.getMessage());
                }
                // After a failure, execution falls through, so client.b() runs too and false is
                // returned.
                google.client.c();
            }
        }
        google.client.b();
        return false;
    }


}
