/*
 * Toggles the pause menu when the overlay or any child is clicked, unless a listener lower down
 * has cancelled the event.
 */
package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class PauseToggleListener extends ClickListener {
    final Actor actor;
    final PauseMenu pauseMenu;

    public PauseToggleListener(Actor actor, PauseMenu pauseMenu) {
        this.actor = actor;
        this.pauseMenu = pauseMenu;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (!event.isCancelled()) {
            this.pauseMenu.toggle(true);
        }
    }
}
