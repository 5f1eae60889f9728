package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.ScoreCounter;
import com.melrifen.tetrocrate.Sounds;
import com.melrifen.tetrocrate.ui.GameOverTable;
import com.melrifen.tetrocrate.ui.HighscoreSaver;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Run from the game-over dialog's appear action. The sound always plays, and the particle and
 * scale effect only follows a new best.
 */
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
        Sounds.play(Sounds.gameover, 0f, 0f, 3);
        // Same strict rule as GameOverDialog, so a tie gets no celebration.
        if (scoreCounter.value > scoreCounter.lastUpdate) {
            final GameOverTable dialog = GameOverDialog.getDialog(gameOverDialog);
            dialog.a_();
            dialog.position.a(dialog.x, dialog.y)
                    .c(dialog.score.e_() / 2f,
                      dialog.score.f_() / 2f);
            dialog.score.b(dialog.position);
            final ParticleEffect particles = dialog.particles;
            particles.reset(true);
            final float x = dialog.position.d;
            final float y = dialog.position.e;
            // move every emitter; live particles of attached emitters move along
            final int count = particles.emitters.b;
            for (int i = 0; i < count; i++) {
                final ParticleEmitter emitter = particles.emitters.a(i);
                if (emitter.attached) {
                    // dx and dy must be taken before emitter.x and y are overwritten below. For
                    // example, an emitter at 10 moved to 30 shifts its live particles by 20.
                    final float dx = x - emitter.x;
                    final float dy = y - emitter.y;
                    final boolean[] active = emitter.active;
                    final int length = active.length;
                    for (int j = 0; j < length; j++) {
                        if (active[j]) {
                            emitter.particles[j].translate(dx, dy);
                        }
                    }
                }
                emitter.x = x;
                emitter.y = y;
            }
            // Emitters start only after every emitter has been moved, so none starts at its old
            // position.
            final int started = particles.emitters.b;
            for (int i = 0; i < started; i++) {
                particles.emitters.a(i).start();
            }
            final c.d.b_2 group = dialog.group;
            // A libGDX Group must have transform enabled for its scale to affect its children.
            group.transform = true;
            group.f(1f);
            group.d(1);
            group.f(6f);
            // The group scales to 1 over 1 s with swingOut, and HighscoreSaver.INSTANCE runs after
            // a 0.5 s delay.
            c.a.a_2.a(
                c.a.a_2.a((Actor) group,
                    (Action) Actions.scaleTo(1f, 1f, 1f, Interpolation.swingOut)),
                (Action) Actions.delay(.5f,
                    Actions.run(HighscoreSaver.INSTANCE)));
        }
    }
}
