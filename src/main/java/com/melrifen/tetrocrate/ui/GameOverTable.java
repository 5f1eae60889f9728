/*
 * Builds a full-screen game-over table with a title label, a score label inside a single-child
 * container, and a row of home, share and restart icon buttons. A tap on the table anywhere, or on
 * home or restart, resets the game-over dialog; home then also pushes the main menu screen. A
 * sparkle particle effect is drawn over the table, advanced by the delta that act stored earlier
 * in the frame, so act must run before draw.
 */
package com.melrifen.tetrocrate.ui;

import app.scene.CellContainer;
import app.scene.IconButton;
import app.scene.Layout;
import app.scene.SingleChildContainer;
import app.scene.SkinRegistry;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.effect.GameOverDialog;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class GameOverTable extends Table implements CellContainer {

    /**
     * Dialog that is reset by the table's click listener and by the home and restart buttons.
     */
    final GameOverDialog gameOver;

    public final ParticleEffect particles;

    /**
     * Holds the delta from act(float) so the particle draw can advance the effect by it.
     */
    private float delta;

    public Label title;

    public Label score;

    public final SingleChildContainer<Actor> scoreGroup;

    public Vector2 position;


    @Override
    public final <T extends Actor> T addWidget(T actor) {
        return CellContainer.CellContainerHelpers.add(this, actor);
    }


    @Override
    public final Cell<?> addAndStore(Actor actor) {
        return CellContainer.CellContainerHelpers.addAndStore(this, actor);
    }


    /**
     * ShareScoreListener reads this label to put the score text into the share message.
     */
    public final Label getScore() {
        return this.score;
    }


    @Override
    public final void act(float delta) {
        // Saved before super.act so that draw, which runs later in the frame, advances the
        // particles by this frame's time.
        this.delta = delta;
        super.act(delta);
    }


    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The background and children draw first, so the particles appear on top of them.
        super.draw(batch, parentAlpha);

        // Particles are only drawn while the table is fully opaque
        if ((getColor().a * parentAlpha) == 1) {
            particles.draw(batch, delta);
        }
    }

    public GameOverTable(final GameOverDialog gameOver) {
        super(SkinRegistry.getSkin());

        this.gameOver = gameOver;

        // Copies the loaded sparkle effect, so this table owns its own emitters.
        particles = new ParticleEffect(MainGame.AppAccessors.getAssets().sparkleHolder.get());

        setBackground("background");
        this.setFillParent(true);
        // Filling the parent and being touchable lets a tap anywhere on screen reach the
        // BackClickListener.
        this.setTouchable(Touchable.enabled);
        addListener(new BackClickListener(this, this));

        Label titleLabel = new Label("", SkinRegistry.getSkin(), "default");
        addAndStore(titleLabel);
        titleLabel.setFontScale(0.85f);
        this.title = titleLabel;

        // The padding applies to the next row, which holds the score group: 64 above it and 128
        // below it.
        row().pad(64.0F, 0.0F, 128.0F, 0.0F);

        SingleChildContainer<Actor> scoreGroup = new SingleChildContainer<>();
        addAndStore(scoreGroup);
        Label scoreLabel = new Label("", SkinRegistry.getSkin(), "default");
        scoreGroup.addAndStore(scoreLabel);
        scoreLabel.setFontScale(1.333f);
        this.score = scoreLabel;
        this.scoreGroup = scoreGroup;

        row();

        Layout buttons = new Layout(SkinRegistry.getSkin());
        addAndStore(buttons);
        // These defaults are set before the buttons are added, so each of the three button cells
        // gets a padding of 32 and a preferred size of 140.
        buttons.defaults().pad(32.0F).prefSize(140.0F);

        IconButton home = new IconButton(SkinRegistry.getSkin(), "home");
        buttons.addAndStore(home);
        home.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                GameOverTable.this.gameOver.reset();
                MainGame.AppAccessors.getApp().pushScreen(MainGame.AppAccessors.getApp().getMainMenu(), 0);
            }
        });
        home.setColor(Color.RED);

        IconButton share = new IconButton(SkinRegistry.getSkin(), "share");
        buttons.addAndStore(share);
        share.addListener(new ShareScoreListener(share, this));
        share.setColor(Color.CYAN);

        IconButton restart = new IconButton(SkinRegistry.getSkin(), "restart");
        buttons.addAndStore(restart);
        restart.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                GameOverTable.this.gameOver.reset();
            }
        });
        restart.setColor(Color.GREEN);

        this.position = new Vector2();
    }

}
