package com.melrifen.tetrocrate;

import android.app.Activity;
import android.content.Intent;

public final class ShowAchievementsAction extends TaskRunner {
    @Override
    public final void perform(GameServicesController google) {
        b.c.b.g.b(google, "google");
        Activity activity = google.activity;
        Intent intent = com.google.android.gms.games.c_2.g.a(google.client);
        GameServicesController.Companion companion = GameServicesController.companion;
        // The result comes back to the activity under the shared resolve request code, not a code
        // of its own.
        activity.startActivityForResult(intent, GameServicesController.getResolveRequestCode());
    }
}
