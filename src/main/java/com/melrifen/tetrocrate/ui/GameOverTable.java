package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.about.GameMode;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.effect.GameOverDialog;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Game-over overlay with a title, a score and home, share and restart buttons over a tappable
 * background.
 */
public final class GameOverTable extends Table implements c.d.h {

    final GameOverDialog gameOver;

    public final ParticleEffect particles;

    /**
     * Holds the delta from a(float) so the particle draw can advance the effect by it.
     */
    private float delta;

    public Label title;

    public Label score;

    public final c.d.b_2<Actor> group;

    public Vector2 position;


    @Override
    public final <T extends Actor> T a(T actor) {
        return c.d.h.a_2.b(this, actor);
    }


    @Override
    public final Object b(Actor actor) {
        return c.d.h.a_2.a(this, actor);
    }


    public final Label getScore() {
        return this.score;
    }


    @Override
    public final void a(float delta) {
        this.delta = delta;
        super.a(delta);
    }


    @Override
    public final void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        // Particles are only drawn while the table is fully opaque
        if ((color.a * parentAlpha) == 1) {
            // ParticleEffect.draw with a delta also advances the effect, so particles stop while
            // the alpha is not exactly 1, including 0.999.
            particles.draw(batch, delta);
        }
    }

    public GameOverTable(final GameOverDialog gameOver) {
        super(c.d.l.a());

        this.gameOver = gameOver;

        ParticleEffect effect = (ParticleEffect) MainGame.accessors.getAssets().particleEffect.a();
        // A copy, so this table's emitters run apart from the loaded asset effect.
        particles = new ParticleEffect(effect);

        a("background");
        // With fillParent and touchable enabled, the table covers its parent and catches taps that
        // miss the buttons.
        this.fillParent = true;
        this.touchable = Touchable.enabled;
        // A tap on the table resets the dialog, the same as the restart button.
        a((EventListener) new BackClickListener(this, this));

        Label titleLabel = new Label("", c.d.l.a(), "default");
        b(titleLabel);
        titleLabel.h(0.85f);
        this.title = titleLabel;

        t().a(64.0F, 0.0F, 128.0F, 0.0F);

        c.d.b_2<Actor> scoreGroup = new c.d.b_2<>();
        b(scoreGroup);
        Label scoreLabel = new Label("", c.d.l.a(), "default");
        ((c.d.k) scoreGroup).b(scoreLabel);
        scoreLabel.h(1.333f);
        this.score = scoreLabel;
        this.group = scoreGroup;

        t();

        c.d.i buttons = new c.d.i(c.d.l.a());
        b(buttons);
        buttons.cellDefaults.h(32.0F).e(140.0F);

        c.d.d home = new c.d.d(c.d.l.a(), "home");
        ((c.d.k) buttons).b(home);
        home.a((EventListener) new ClickListener() {
            @Override
            public final void a(InputEvent event, float x, float y) {
                // Reset first, so the dialog is cleared before the main menu screen is set.
                GameOverTable.this.gameOver.reset();
                MainGame app = MainGame.accessors.getApp();
                MainGame.setScreen(app, (GameMode) MainGame.accessors.getApp().getMainMenu(), 0, 2);
            }
        });
        home.a(Color.RED);

        c.d.d share = new c.d.d(c.d.l.a(), "share");
        ((c.d.k) buttons).b(share);
        // The share listener reads the score label text at click time.
        share.a((EventListener) new ShareScoreListener(share, this));
        share.a(Color.CYAN);

        c.d.d restart = new c.d.d(c.d.l.a(), "restart");
        ((c.d.k) buttons).b(restart);
        restart.a((EventListener) new ClickListener() {
            @Override
            public final void a(InputEvent event, float x, float y) {
                GameOverTable.this.gameOver.reset();
            }
        });
        restart.a(Color.GREEN);

        this.position = new Vector2();
    }

}
