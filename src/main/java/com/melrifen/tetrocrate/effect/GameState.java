/*
 * Base for the game's states: each holds its GameScreen. switchTo stores the state in the screen's
 * fallbackState and runs its onEnter, which stamps the entry time and updates any tutorial.
 */
package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class GameState {
    public GameScreen game;

    /**
     * Entry time in nanoseconds, set by onEnter; TouchState measures tap length from it.
     */
    long lastTime;

    public final void setGame(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    public final GameScreen getGame() {
        return this.game;
    }

    public void update(float delta) {
    }

    public void onEnter() {
        lastTime = System.nanoTime();
        Tutorial tutorial = this.game.tutorial;
        if (tutorial != null) {
            tutorial.update();
        }
    }

    public void onInput(GameStage.TouchEvent event) {
    }

    public final void switchTo() {
        if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
            game.fallbackState.getClass().getSimpleName();
            this.getClass().getSimpleName();
        }
        game.fallbackState = this;
        game.fallbackState.onEnter();
    }
}
