/*
 * Opens the challenge mode from the main menu by passing the stored button, the screen and the
 * app's challenge mode to MainMenuScreen.animatePress.
 */
package com.melrifen.tetrocrate.about;

import app.scene.ActionButton;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Click listener for the Challenge button. */
public final class ChallengeClick extends ClickListener {

    /**
     * The actor to animate; clicked casts it to ActionButton, so any other actor type fails there.
     */
    final Actor button;

    final MainMenuScreen screen;

    /** Creates the listener for the given button and screen. */
    public ChallengeClick(Actor button, MainMenuScreen screen) {
        this.button = button;
        this.screen = screen;
    }

    @Override public final void clicked(final InputEvent event, float x, float y) {
        MainMenuScreen.animatePress(screen, (ActionButton) button, MainGame.AppAccessors.getApp().gameChallenge);
    }
}
