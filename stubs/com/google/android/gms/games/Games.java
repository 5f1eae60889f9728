// Stand-in for Google Play Games' com.google.android.gms.games.Games: a plain stand-in, not the
// real service. Its client never connects, so every call that needs a connection throws
// IllegalStateException, as the real API does when the client is not connected.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Api API = new Api("Games.API");
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }

    public static void signOut(GoogleApiClient client) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }
}
