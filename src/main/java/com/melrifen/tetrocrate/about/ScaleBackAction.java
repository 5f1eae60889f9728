/*
 * Runs after the press animation's delay: it pushes the chosen mode as a screen, then queues an
 * instant scale back to 1 so the enlarged button looks normal again.
 */
package com.melrifen.tetrocrate.about;

import app.scene.extensions.ActionsKt;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

final class ScaleBackAction implements Runnable {

    final GameMode mode;
    final Button button;

    @Override public final void run() {
        MainGame.AppAccessors.getApp().pushScreen(mode, 0);
        ActionsKt.addAction(button, Actions.scaleTo(1f, 1f));
    }

    ScaleBackAction(GameMode mode, Button button) {
        this.mode = mode;
        this.button = button;
    }
}
