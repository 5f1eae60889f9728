/*
 * Resets the game-over dialog when any tap on the game-over table reaches this listener.
 */
package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class BackClickListener extends ClickListener {

    final Actor actor;

    final GameOverTable table;


    public BackClickListener(Actor actor, GameOverTable table) {
        super();

        this.actor = actor;
        this.table = table;
    }


    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // ShareScoreListener cancels its event, so a tap on the share button does not also reset
        // the dialog.
        if (!event.isCancelled()) {
            this.table.gameOver.reset();
        }
    }
}
