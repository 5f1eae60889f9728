/*
 * A games-service task that submits a positive score to a leaderboard and then opens a leaderboard
 * screen: the given one when its id is non-empty, otherwise the list of all leaderboards.
 */
package com.melrifen.tetrocrate;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitScoreAction extends TaskRunner {
    private String leaderboardId;
    private long score;

    public SubmitScoreAction(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public final void perform(GameServicesController google) {
        Intrinsics.checkNotNullParameter(google, "google");
        // A score of zero or less is never submitted, so passing 0 only opens a screen.
        if (this.score > 0L) {
            Games.Leaderboards.submitScore(google.client, this.leaderboardId, this.score);
        }

        if (this.leaderboardId != null) {
            if (this.leaderboardId == null) {
                Intrinsics.throwNpe();
            }

            if (this.leaderboardId.length() != 0) {
                Activity activity = google.activity;
                Intent intent = Games.Leaderboards.getLeaderboardIntent(google.client, this.leaderboardId);
                activity.startActivityForResult(intent, GameServicesController.getResolveRequestCode());
                return;
            }
        }

        // Reached when the id is null or empty; for example, an empty id with score 0 skips
        // submission and lands here.
        Activity activity = google.activity;
        Intent intent = Games.Leaderboards.getAllLeaderboardsIntent(google.client);
        activity.startActivityForResult(intent, GameServicesController.getResolveRequestCode());
    }
}
