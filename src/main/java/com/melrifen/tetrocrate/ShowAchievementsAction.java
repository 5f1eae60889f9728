/*
 * A task that, when performed with a games-service controller, gets the achievements screen intent
 * from its client and starts it from the controller's activity for a result under the controller's
 * resolve request code.
 */
package com.melrifen.tetrocrate;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;

import kotlin.jvm.internal.Intrinsics;

public final class ShowAchievementsAction extends TaskRunner {
    @Override
    public final void perform(GameServicesController google) {
        Intrinsics.checkNotNullParameter(google, "google");
        Activity activity = google.activity;
        Intent intent = Games.Achievements.getAchievementsIntent(google.client);
        activity.startActivityForResult(intent, GameServicesController.getResolveRequestCode());
    }
}
