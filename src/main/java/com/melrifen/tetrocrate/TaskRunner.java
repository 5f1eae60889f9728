package com.melrifen.tetrocrate;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import kotlin.jvm.internal.Intrinsics;

/** Runs a game services action while the client is connected */
public abstract class TaskRunner {
    public abstract void perform(GameServicesController google);

    public final boolean runSafely(GameServicesController google) {
        Intrinsics.checkNotNullParameter(google, "google");
        if (google.client.isConnected()) {
            try {
                perform(google);
                // pendingAction is cleared only when perform returns normally.
                google.pendingAction = null;
                return true;
            } catch (Exception e) {
                if (Gdx.app.getLogLevel() > Application.LOG_NONE) {
                    String.valueOf(e.getMessage());
                }
                // After a failure, execution falls through, so client.connect() runs too and false is
                // returned.
                google.client.disconnect();
            }
        }
        google.client.connect();
        return false;
    }


}
