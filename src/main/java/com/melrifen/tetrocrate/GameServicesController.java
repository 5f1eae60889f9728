/*
 * Connects the game to Google Play Games through one GoogleApiClient and supplies the Analytics
 * overrides for achievements and leaderboards. The constructor builds the client with this object
 * as its connection and failure listener, and hands a fixed id string to each MessageSource
 * setter. showAchievements and submitScoreAndShow store a TaskRunner in pendingAction. When it
 * cannot run yet, connect() is called, and onConnected later performs the action and clears it.
 * Unlocks and plain score submissions go out only while the client is connected. enable and
 * disable tie the tracking switch to connecting, signing out and disconnecting.
 */
package com.melrifen.tetrocrate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.melrifen.tetrocrate.app.Analytics;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public final class GameServicesController extends Analytics implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Passed to startResolutionForResult in resolveConnectionError, so the activity result for
     * that flow carries this code.
     */
    private static int signInRequestCode = 9001;
    private static int resolveRequestCode = 9002;

    private final String tag = "GameServices";

    Activity activity;
    GoogleApiClient client;
    /**
     * Holds at most one waiting request; a newer show or submit call replaces one still waiting.
     */
    TaskRunner pendingAction;
    /**
     * Holds the last resolveConnectionError result so a second failure callback does not open
     * another resolution screen.
     */
    boolean resolving;

    public GameServicesController(Activity activity) {
        super();

        this.activity = activity;
        // Registering this object as both listeners routes onConnected, onConnectionSuspended and
        // onConnectionFailed back here; nothing connects until onInit, enable or a parked request
        // calls connect().
        this.client = new GoogleApiClient.Builder(this.activity).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        // This class keeps no copy of these id strings; each goes straight to its MessageSource
        // setter.
        MessageSource.setModernLevel3("CgkI6MHgydUFEAIQCw");
        MessageSource.setModernLevel1("CgkI6MHgydUFEAIQBg");
        MessageSource.setModernLevel4("CgkI6MHgydUFEAIQAw");
        MessageSource.setModernLevel2("CgkI6MHgydUFEAIQEA");
        MessageSource.setModernLevel5("CgkI6MHgydUFEAIQBA");
        MessageSource.setModernLevel6("CgkI6MHgydUFEAIQBQ");

        MessageSource.setClassicLevel3("CgkI6MHgydUFEAIQNQ");
        MessageSource.setClassicLevel1("CgkI6MHgydUFEAIQNg");
        MessageSource.setClassicLevel4("CgkI6MHgydUFEAIQNw");
        MessageSource.setClassicLevel2("CgkI6MHgydUFEAIQOA");
        MessageSource.setClassicLevel5("CgkI6MHgydUFEAIQOQ");

        MessageSource.setModernMoves100("CgkI6MHgydUFEAIQEQ");
        MessageSource.setModernMoves250("CgkI6MHgydUFEAIQHg");
        MessageSource.setModernMoves500("CgkI6MHgydUFEAIQEg");
        MessageSource.setModernMoves1000("CgkI6MHgydUFEAIQEw");

        MessageSource.setClassicMoves100("CgkI6MHgydUFEAIQMQ");
        MessageSource.setClassicMoves250("CgkI6MHgydUFEAIQMg");
        MessageSource.setClassicMoves500("CgkI6MHgydUFEAIQMw");
        MessageSource.setClassicMoves1000("CgkI6MHgydUFEAIQNA");

        MessageSource.setModernScore10000("CgkI6MHgydUFEAIQFg");
        MessageSource.setModernScore25000("CgkI6MHgydUFEAIQFw");
        MessageSource.setModernScore50000("CgkI6MHgydUFEAIQGA");
        MessageSource.setModernScore100000("CgkI6MHgydUFEAIQGQ");

        MessageSource.setModernScore250000("CgkI6MHgydUFEAIQGw");
        MessageSource.setModernScore500000("CgkI6MHgydUFEAIQHA");
        MessageSource.setModernScore1000000("CgkI6MHgydUFEAIQBw");

        MessageSource.setClassicScore5000("CgkI6MHgydUFEAIQKQ");
        MessageSource.setClassicScore10000("CgkI6MHgydUFEAIQKg");
        MessageSource.setClassicScore25000("CgkI6MHgydUFEAIQKw");
        MessageSource.setClassicScore50000("CgkI6MHgydUFEAIQLA");

        MessageSource.setClassicScore100000("CgkI6MHgydUFEAIQLQ");
        MessageSource.setClassicScore250000("CgkI6MHgydUFEAIQLg");
        MessageSource.setClassicScore500000("CgkI6MHgydUFEAIQLw");
        MessageSource.setClassicScore1000000("CgkI6MHgydUFEAIQMA");

        MessageSource.setModernLeaderboardId("CgkI6MHgydUFEAIQAg");
        MessageSource.setClassicLeaderboardId("CgkI6MHgydUFEAIQAQ");
    }

    public static final int getSignInRequestCode() {
        return signInRequestCode;
    }

    public static final int getResolveRequestCode() {
        return resolveRequestCode;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // The request parked before connecting runs now, and it is cleared either way, so each
        // parked request is performed by at most one onConnected.
        if(this.pendingAction != null) {
            this.pendingAction.perform(this);
        }
        this.pendingAction = null;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
            new StringBuilder("Google Play Services Connection Failed: ").append(connectionResult.getErrorCode());
        }
        if(!this.resolving) {
            this.resolving = resolveConnectionError(connectionResult, "There was an issue with sign-in, please try again later");
        }
    }

    /**
     * Returns true only when the failure carries a resolution and its intent starts. If sending
     * the intent throws, connect() is retried and false is returned; with no resolution nothing is
     * attempted.
     */
    private boolean resolveConnectionError(ConnectionResult result, String errorMessage) {
        boolean resolving = false;
        if (result.hasResolution()) {
            try
            {
                result.startResolutionForResult(this.activity, signInRequestCode);
                resolving = true;
            }
            catch (IntentSender.SendIntentException e)
            {
                this.client.connect();
            }
        }
        return resolving;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Reconnects at once; a parked request stays in pendingAction and runs from onConnected.
        this.client.connect();
    }

    @Override
    public final void onInit() {
        // The isConnected check keeps a repeated onInit from calling connect() on a connected
        // client.
        if ((!this.client.isConnected()) && (isTrackingEnabled())) {
            this.client.connect();
        }
    }

    @Override
    public final boolean isReady() {
        // Reflects the Analytics tracking switch, not whether the client is connected right now.
        return isTrackingEnabled();
    }

    @Override
    public final void enable() {
        super.enable();
        this.client.connect();
    }

    @Override
    public final void disable() {
        super.disable();
        // Any exception from sign-out is swallowed so disconnect() below still runs.
        try {
            Games.signOut(this.client);
        } catch (Exception e) {
            if ((Gdx.app.getLogLevel() >= Application.LOG_INFO) && (e.getMessage() == null)) {
                e.toString();
            }
        }
        this.client.disconnect();
    }

    @Override
    public final void showAchievements() {
        this.pendingAction = new ShowAchievementsAction();
        // If runSafely returns false, the action stays in pendingAction and connect() is called so
        // onConnected can perform it.
        if (!this.pendingAction.runSafely(this)) {
            this.client.connect();
        }
    }

    @Override
    public final void submitScoreAndShow(String id, long score) {
        // Same parking rule as showAchievements: a score reported while disconnected is sent after
        // the next successful connection.
        this.pendingAction = new SubmitScoreAction(id, score);
        if (!this.pendingAction.runSafely(this)) {
            this.client.connect();
        }
    }

    @Override
    public final void showLeaderboards() {
        // Goes through submitScoreAndShow with an empty id and a zero score, so it parks and
        // connects the same way.
        submitScoreAndShow("", 0L);
    }

    @Override
    public final void unlockAchievement(String id) {
        try {
            // An unlock requested while disconnected is dropped, not parked, and exceptions from
            // the call are swallowed.
            if (this.client.isConnected()) {
                Games.Achievements.unlock(this.client, id);
            }
        } catch (Exception e) {
            if ((Gdx.app.getLogLevel() >= Application.LOG_INFO) && (e.getMessage() == null)) {
                e.toString();
            }
        }
    }

    @Override
    public final void submitScore(String id, long score) {
        try {
            // Same rule as unlockAchievement: scores submitted while disconnected are lost.
            if (this.client.isConnected()) {
                Games.Leaderboards.submitScore(this.client, id, score);
            }
        } catch (Exception e) {
            if ((Gdx.app.getLogLevel() >= Application.LOG_INFO) && (e.getMessage() == null)) {
                e.toString();
            }
        }
    }

    public static final Companion Companion = new Companion((byte) 0);
    public static final class Companion {
        private Companion() {}

        public Companion(byte marker) {
            this();
        }
    }
}
