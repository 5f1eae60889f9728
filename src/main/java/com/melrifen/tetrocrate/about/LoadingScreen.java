/*
 * Shows a logo and a progress bar while the shared AssetManager loads, then hands control to the
 * launcher. The constructor installs a new GameAssets on MainGame.AppAccessors, which render reads
 * from. onShow stores the start time, which the load timing is measured against. Each render call
 * loads assets for a short time slice, moves the bar at an estimated speed and draws it. Once
 * loading is done and the bar is full, render calls launcher.loadApp. dispose frees the one shared
 * texture.
 */
package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.GameAssets;
import com.melrifen.tetrocrate.LogoActor;
import com.melrifen.tetrocrate.Launcher;
import com.melrifen.tetrocrate.SoundEffect;
import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A screen that shows a progress bar while the assets load
 */
public final class LoadingScreen extends GameMode {

    private final Launcher launcher;

    /** Rendering objects */
    private final SpriteBatch batch;

    private final Sprite logoSprite;
    private final Sprite barSprite;
    private final Sprite capSprite;

    private float progress;
    private float rate;
    private long frameCount;
    private final Viewport viewport;
    private LogoActor logo;
    private float elapsedTime;
    private long startTime;
    private final int barWidth;
    private final Texture texture;
    private boolean loaded;
    private final String name;

    /**
     * Builds the loading screen with the given bar width and height
     */
    private LoadingScreen(Launcher launcher, int barWidth, int barHeight) {
        super();
        this.launcher = launcher;
        this.barWidth = barWidth;

        name = "Loading";

        viewport = MainGame.AppAccessors.createViewport();
        batch = this.launcher.batch;

        logo = new LogoActor();

        texture = new Texture("logotile.png");
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The bar uses a 2-pixel-wide strip of the texture starting at barHeight / 2, which is
        // stretched horizontally by scale.
        barSprite = new Sprite(texture, barHeight / 2, 0, 2, barHeight);

        // With a width of 1, the x scale equals the drawn width in pixels, and the origin at 0
        // makes the bar grow to the right from its left edge.
        barSprite.setSize(1, barHeight);
        barSprite.setOrigin(0, 0);
        // The cap is a quarter of the bar height wide: a height of 32 gives an 8-pixel cap.
        capSprite = new Sprite(texture, 0, 0, barHeight / 4, barHeight);

        logoSprite = new Sprite(texture);
        logoSprite.setSize(16, 16);

        rate = 1;

        // This must run before render, which reads getAssets() on every frame.
        MainGame.AppAccessors.setAssets(new GameAssets());
        // Loads the sound effect class
        SoundEffect.Companion soundEffects = SoundEffect.Companion;

    } // LoadingScreen()

    public LoadingScreen(Launcher launcher) {
        // The default bar is 620 wide and 32 high.
        this(launcher, 620, 32);
    }

    public LoadingScreen(Launcher launcher, int gameWidth, int width2, int width3) {
        this(launcher, 620, 32);
    }

    /** Return the screen name */
    @Override
    public final String getName() {
        return name;
    }

    /** Dispose resources */
    @Override
    public final void dispose() {
        texture.dispose();
    }

    /** Records the time the screen was shown */
    @Override
    public final void onShow() {
        super.onShow();
        startTime = System.currentTimeMillis();
    }

    /** Updates the loading progress and draws the screen */
    @Override
    public final void render(float delta) {

        // Guard against an invalid progress value
        if (Float.isNaN(progress)) {
            // A NaN progress is treated as a full bar.
            progress = 1;
        }

        // Accumulate loading time until all assets are loaded
        if (!loaded) {
            elapsedTime += delta;
        }

        // Load assets for up to 12 ms per frame
        if (!loaded) {
            AssetManager assets = MainGame.AppAccessors.getAssets().assets;
            // Loading in time slices keeps each frame responsive, with at most about 12 ms of
            // update calls per frame.
            long deadline = System.currentTimeMillis() + 12L;
            boolean done;
            while (true) {
                done = assets.update();
                if (done || System.currentTimeMillis() > deadline) {
                    break;
                }
                Thread.yield();
            }
            if (done) {
                loaded = true;

                // The load time runs from onShow to the frame where update first reports
                // completion.
                long loadTime = System.currentTimeMillis() - startTime;

                if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
                    // Builds the load summary message, which is not logged
                    StringBuilder builder = new StringBuilder();
                    builder.append(MainGame.AppAccessors.getAssets().assets.getLoadedAssets()).append(" assets loaded in ").append(loadTime)
                            .append(" ms");
                }
                MainGame.AppAccessors.getTracker().trackTiming("Initialization", "Assets", "Load", loadTime);
            }
        }

        // Launch the app once loading is done and the bar is full
        if (loaded && progress >= 1) {
            // This check runs before progress is advanced, so the launch happens on the frame
            // after the bar reaches 1.
            launcher.loadApp();
        }

        // Estimate the bar speed from the average loading progress
        rate = loaded ? 99 : (rate * ++frameCount + MainGame.AppAccessors.getAssets().assets.getProgress() / elapsedTime) / (frameCount + 1);
        // The rate is a running average of progress per second: with rate 1, frameCount 0, asset
        // progress 0.2 and elapsed 0.5 s, it becomes (1·1 + 0.4) / 2 = 0.7. Once loading is done,
        // a rate of 99 fills the bar in one frame, since 99 × 0.016 is above 1 and the value is
        // clamped.
        progress += rate * delta;
        progress = Math.min(progress, 1);

        // Draw the loading screen
        batch.begin();

        logo.drawTiles(batch, logoSprite, viewport.getWorldWidth() / 2.0F + logoSprite.getWidth() / 2,
                viewport.getWorldHeight() / 2.0F - logo.getHeight() + logoSprite.getWidth() / 2, 1, progress, false);

        // Draw the progress bar
        barSprite.setColor(Theme.INSTANCE.getColor().getLoading());
        // The bar starts one cap width right of the left cap: with a width of 620 and an 8-pixel
        // cap, that is 302 left of center.
        barSprite.setPosition(viewport.getWorldWidth() / 2.0F - (barWidth / 2) + capSprite.getWidth(),
                viewport.getWorldHeight() / 2.0F - logo.getHeight());
        // When full, the bar body is 620 − 16 = 604 wide, leaving room for both caps.
        barSprite.setScale(progress * barWidth - (capSprite.getWidth() * 2), 1);
        barSprite.draw(batch, progress);

        capSprite.setColor(Theme.INSTANCE.getColor().getLoading());
        capSprite.setPosition(viewport.getWorldWidth() / 2.0F - (barWidth / 2), viewport.getWorldHeight() / 2.0F - logo.getHeight());
        capSprite.setFlip(false, false);
        capSprite.draw(batch, progress);

        // The mirrored right cap appears only once the bar is full.
        if (progress >= 1) {
            capSprite.setPosition(viewport.getWorldWidth() / 2.0F + (barWidth / 2) - capSprite.getWidth(),
                    viewport.getWorldHeight() / 2.0F - logo.getHeight());
            capSprite.setFlip(true, false);
            capSprite.draw(batch, progress);
        }
        batch.end();
    }
}
