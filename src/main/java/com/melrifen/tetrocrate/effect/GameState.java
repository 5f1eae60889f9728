package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.tutorial.Tutorial;

public class GameState {
    public GameScreen game;

    /**
     * System.nanoTime() when this state was last entered.
     */
    long lastTime;

    public final void setGame(GameScreen gameScreen) {
        this.game = gameScreen;
    }

    public final GameScreen getGame() {
        GameScreen gameScreen = this.game;
        return gameScreen;
    }

    public void update(float f) {
    }

    public void onEnter() {
        lastTime = System.nanoTime();
        GameScreen gameScreen = this.game;
        Tutorial tutorial = gameScreen.tutorial;
        if (tutorial != null) {
            tutorial.update();
        }
    }

    public void onInput(GameStage.TouchEvent touchEvent) {
    }

    public final void switchTo() {
        GameScreen game = this.game;
        if (com.badlogic.gdx.Gdx.app.getLogLevel() >= 2) {
            game.fallbackState.getClass().getSimpleName();
            ((Object) this).getClass().getSimpleName();
        }
        // The state is assigned before onEnter, so an onEnter that switches again, as UndoState
        // does, leaves that later state current.
        game.fallbackState = (GameState) this;
        game.fallbackState.onEnter();
    }
}
