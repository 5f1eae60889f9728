// Stand-in for Google Play Games' com.google.android.gms.games.achievement.Achievements: a plain
// stand-in, not the real service. The stand-in client never connects, so each call throws.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Achievements {
    public void unlock(GoogleApiClient client, String id) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
