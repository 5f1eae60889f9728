package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameSettings;
import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.Tetromino;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.app.TimeUtil;
import com.melrifen.tetrocrate.tutorial.Tutorial;

public final class TouchState extends GameState {
    public TouchState() {
    }

    /**
     * Shape angle when the touch began; drags add to it and the tap test compares against it.
     */
    private float startAngle;

    @Override
    public final void onInput(GameStage.TouchEvent touchEvent) {
        GameScreen gameScreen = getGame();
        GameStage.InputAction inputAction = touchEvent.action;
        // A null action is handled like any other non-drag action, as a release.
        if (inputAction != null) {
            switch (inputAction) {
                case TouchDrag: {
                    int rotationMode = MainGame.accessors.getPrefs().getRotation2();
                    GameSettings.ConstructorMarker settings = GameSettings.companion;
                    // In mode two, drags never rotate the shape.
                    if (rotationMode != GameSettings.getModeTwo()) {
                        Tetromino shape = gameScreen.getShape2();
                        // rotate by the angle the touch has turned around the shape, in degrees
                        float f = (com.badlogic.gdx.math.c_2.a(shape.position.b - touchEvent.point.b, shape.position.a - touchEvent.point.a)
                                - com.badlogic.gdx.math.c_2.a(shape.velocity.b, shape.velocity.a)) * 57.295776f;
                        float start = startAngle;
                        shape.angle = com.badlogic.gdx.math.c_2.f(f) + start;
                    }
                    return;
                }
                default:
                    break;
            }
        }
        // a short tap that barely rotated the shape
        if (TimeUtil.secondsSince(lastTime) < 0.2f && Math.abs(gameScreen.getShape2().angle - startAngle) < 15.0f) {
            int rotation = MainGame.accessors.getPrefs().getRotation2();
            GameSettings.ConstructorMarker settings2 = GameSettings.companion;
            // Taps on the shape drop it only in mode one or two; in other modes any short tap
            // drops it.
            boolean tapMode = rotation == GameSettings.getModeTwo() || MainGame.accessors.getPrefs().getRotation2() == GameSettings.getModeOne();
            // Dropping also requires that the board accepts the shape and that any tutorial is
            // complete.
            if ((gameScreen.getShape2().containsTouch(touchEvent.point) || !tapMode) && gameScreen.getBoard().canPlace(gameScreen.getShape2())) {
                if (gameScreen.tutorial == null) {
                    gameScreen.swapState.switchTo();
                    return;
                }
                Tutorial tutorial = gameScreen.tutorial;
                if (tutorial.isComplete()) {
                    gameScreen.swapState.switchTo();
                    return;
                }
            }
            // A tap in tap mode that did not drop lands the shape without snapping it to the grid.
            if (tapMode) {
                gameScreen.normalState.switchTo();
                gameScreen.getShape2().animateLanding(gameScreen.getTweens(), gameScreen.width, gameScreen.height, 1);
                return;
            }
        }
        // Long presses, large turns and failed drops snap the shape to the grid and go back to
        // normal.
        Tetromino.snapToGridDefault(gameScreen.getShape2(), gameScreen.getTweens(), gameScreen.width, gameScreen.height, false, 8);
        gameScreen.normalState.switchTo();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        startAngle = getGame().getShape2().angle;
    }
}
