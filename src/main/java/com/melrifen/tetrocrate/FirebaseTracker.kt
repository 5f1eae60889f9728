/*
 * Forwards game analytics calls from the shared Tracker base class to two backends: Firebase
 * Analytics events and a Google Analytics tracker read from the application object. Most overrides
 * build a Firebase event name or parameter Bundle, then send a matching HitBuilders hit. Session
 * start and stop only log Firebase events, and trackTiming only reaches the Google tracker. The
 * constructor requires the activity's application to be an AndroidApp.
 */
package com.melrifen.tetrocrate

import android.app.Activity
import android.os.Bundle
import com.melrifen.tetrocrate.app.Tracker
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

class FirebaseTracker(activity: Activity) : Tracker() {
    private val tag = "Analytics"
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    /**
     * The cast throws ClassCastException if the activity's application is not an AndroidApp.
     */
    private val analyticsTracker = (activity.application as AndroidApp).tracker

    override fun startSession() {
        firebaseAnalytics.logEvent("tutorial_begin", null)
    }

    override fun stopSession() {
        firebaseAnalytics.logEvent("tutorial_complete", null)
    }

    override fun trackEvent(category: String, action: String, label: String) {
        // Example: category "Game", action "Drop", label "Left" gives the event "game_drop_left".
        // Lowercasing uses the default locale.
        val event = "${category}_${action}_$label".lowercase(Locale.getDefault())
        firebaseAnalytics.logEvent(event, null)
        analyticsTracker.send(HitBuilders.EventBuilder(category, action).setLabel(label).build())
    }

    override fun trackScreen(screenName: String) {
        if (Gdx.app.logLevel >= Application.LOG_INFO) {
            StringBuilder("screen ").append(screenName)
        }
        val event = "screen_$screenName"
        firebaseAnalytics.logEvent(event.lowercase(Locale.getDefault()), null)
        analyticsTracker.setScreenName(screenName)
        analyticsTracker.send(
            (HitBuilders.ScreenViewBuilder().build())
        )
    }

    override fun trackItem(type: String, id: String) {
        if (Gdx.app.logLevel >= Application.LOG_INFO) {
            StringBuilder("share ").append(id).append(" ").append(type)
        }
        // The Firebase "share" event is logged inside the also block, once item_id and
        // content_type are set.
        val bundle = Bundle().also { bundle ->
            bundle.putString("item_id", id)
            bundle.putString("content_type", type)
            firebaseAnalytics.logEvent("share", bundle) }
        analyticsTracker.send(
            HitBuilders.EventBuilder(type, "Share").setLabel(id)
                .build()
        )
    }

    override fun trackMode(mode: String, score: Long) {
        if (Gdx.app.logLevel >= Application.LOG_INFO) {
            StringBuilder("score ").append(mode).append(" ").append(score)
        }
        // The score is put first, then the mode is added as "character" on the same Bundle just
        // before logging.
        val bundle = Bundle().also { bundle -> bundle.putLong("score", score) }
        firebaseAnalytics.logEvent(
            "post_score",
            bundle.also { it.putString("character", mode) })
        analyticsTracker.send(
            (HitBuilders.EventBuilder("Game", "Score").setLabel(mode).setValue(score).build())
        )
    }

    /**
     * Timing goes only to the Google tracker, with no Firebase counterpart.
     */
    override fun trackTiming(category: String, variable: String, label: String, time: Long) {
        analyticsTracker.send(
            (HitBuilders.TimingBuilder(category, variable, time).setLabel(label).build())
        )
    }
}
