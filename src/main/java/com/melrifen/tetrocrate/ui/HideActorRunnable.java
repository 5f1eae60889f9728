/*
 * Hides its actor when run; RateDialog.showDialog queues it after a page's fade-out finishes.
 */
package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

final class HideActorRunnable implements Runnable {
    final Actor actor;

    HideActorRunnable(Actor actor) {
        this.actor = actor;
    }

    @Override
    public final void run() {
        this.actor.setVisible(false);
    }
}
