// Stand-in for Google Play Games' com.google.android.gms.games.leaderboard.Leaderboards: a plain
// stand-in, not the real service. The stand-in client never connects, so each call throws.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Leaderboards {
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
