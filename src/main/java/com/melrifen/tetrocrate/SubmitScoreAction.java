package com.melrifen.tetrocrate;

import android.app.Activity;
import android.content.Intent;

public final class SubmitScoreAction extends TaskRunner {
    private String leaderboardId;
    private long score;

    public SubmitScoreAction(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public final void perform(GameServicesController google) {
        b.c.b.g.b(google, "google");
        // Only positive scores are submitted, but a leaderboard screen opens either way.
        if (this.score > 0L) {
            com.google.android.gms.games.c_2.j.a(google.client, this.leaderboardId, this.score);
        }

        // A non-empty id opens that leaderboard; a null or empty id falls through to the call
        // without an id.
        if (this.leaderboardId != null) {
            String id = this.leaderboardId;
            if (id == null) {
                b.c.b.g.a();
            }

            if (((CharSequence) id).length() != 0) {
                Activity activity = google.activity;
                Intent intent = com.google.android.gms.games.c_2.j.a(google.client, this.leaderboardId);
                GameServicesController.Companion companion = GameServicesController.companion;
                activity.startActivityForResult(intent, GameServicesController.getResolveRequestCode());
                return;
            }
        }

        Activity activity = google.activity;
        Intent intent = com.google.android.gms.games.c_2.j.a(google.client);
        GameServicesController.Companion companion = GameServicesController.companion;
        activity.startActivityForResult(intent, GameServicesController.getResolveRequestCode());
    }
}
