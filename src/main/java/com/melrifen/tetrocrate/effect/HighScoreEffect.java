/*
 * Runs once the game over table's half-second delay ends: it plays the game over sound and, when
 * the score beats lastUpdate, celebrates it. The celebration bursts particles from the score
 * label's centre in stage coordinates. It then shrinks the score group from 6 times to normal size
 * and runs HighscoreSaver.instance after half a second.
 */
package com.melrifen.tetrocrate.effect;

import app.scene.SingleChildContainer;
import app.scene.extensions.ActionsKt;
import com.melrifen.tetrocrate.ScoreCounter;
import com.melrifen.tetrocrate.SoundEffect;
import com.melrifen.tetrocrate.ui.GameOverTable;
import com.melrifen.tetrocrate.ui.HighscoreSaver;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

final class HighScoreEffect
implements Runnable {
    final ScoreCounter scoreCounter;
    final GameOverDialog gameOverDialog;

    HighScoreEffect(final ScoreCounter scoreCounter,
                    final GameOverDialog gameOverDialog) {
        this.scoreCounter = scoreCounter;
        this.gameOverDialog = gameOverDialog;
    }

    @Override
    public final void run() {
        SoundEffect.play$default(SoundEffect.gameover, 0f, 0f, 3);
        if (scoreCounter.value > scoreCounter.lastUpdate) {
            final GameOverTable dialog = GameOverDialog.getDialog(gameOverDialog);
            // Layout is validated first so the label's preferred size and the table's position are
            // current before they are read.
            dialog.validate();
            // The point is the table's x and y plus half the label's preferred width and height.
            // It is then converted in place from score-local to stage coordinates. For example, a
            // table at (0, 0) with an 80 by 40 label gives (40, 20) before conversion.
            dialog.position.set(dialog.getX(), dialog.getY())
                    .add(dialog.score.getPrefWidth() / 2f,
                      dialog.score.getPrefHeight() / 2f);
            dialog.score.localToStageCoordinates(dialog.position);
            final ParticleEffect particles = dialog.particles;
            // Passing true to reset clears the previous run, including its scaling.
            particles.reset(true);
            final float x = dialog.position.x;
            final float y = dialog.position.y;
            // move every emitter; setPosition moves live particles of attached emitters along
            final int count = particles.getEmitters().size;
            for (int i = 0; i < count; i++) {
                final ParticleEmitter emitter = particles.getEmitters().get(i);
                emitter.setPosition(x, y);
            }
            final int started = particles.getEmitters().size;
            // Emitters are started only after every one has been moved, so the new particles come
            // from the score's centre.
            for (int i = 0; i < started; i++) {
                particles.getEmitters().get(i).start();
            }
            final SingleChildContainer group = dialog.scoreGroup;
            // Transform must be on for the group's scale to affect how its children are drawn.
            group.setTransform(true);
            group.setScale(1f);
            group.setOrigin(Align.center);
            group.setScale(6f);
            // The group scales to 1 over 1 s with swingOut, and HighscoreSaver.instance runs after
            // a 0.5 s delay.
            ActionsKt.addAction(
                ActionsKt.addAction(group,
                    Actions.scaleTo(1f, 1f, 1f, Interpolation.swingOut)),
                Actions.delay(.5f,
                    Actions.run(HighscoreSaver.instance)));
        }
    }
}
