package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameSettings;
import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.Tetromino;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.app.TimeUtil;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import com.badlogic.gdx.math.MathUtils;

public final class TouchState extends GameState {
    public TouchState() {
    }

    /**
     * Shape angle when the touch began; drags add to it and the tap test compares against it.
     */
    private float startAngle;

    @Override
    public final void onInput(GameStage.TouchEvent event) {
        GameScreen gameScreen = getGame();
        GameStage.InputAction inputAction = event.type;
        // A null action is handled like any other non-drag action, as a release.
        if (inputAction != null) {
            switch (inputAction) {
                case TouchDrag: {
                    int rotationMode = MainGame.AppAccessors.getPref().getRotation();
                    // In tap mode, drags never rotate the shape.
                    if (rotationMode != GameSettings.getRotationTap()) {
                        Tetromino shape = gameScreen.getShape();
                        // rotate by the angle the touch has turned around the shape, in degrees
                        float turn = (MathUtils.atan2(shape.position.y - event.position.y, shape.position.x - event.position.x)
                                - MathUtils.atan2(shape.velocity.y, shape.velocity.x)) * MathUtils.radiansToDegrees;
                        shape.angle = MathUtils.round(turn) + startAngle;
                    }
                    return;
                }
                default:
                    break;
            }
        }
        // a short tap that barely rotated the shape
        if (TimeUtil.secondsSince(lastTime) < 0.2f && Math.abs(gameScreen.getShape().angle - startAngle) < 15.0f) {
            int rotationMode = MainGame.AppAccessors.getPref().getRotation();
            // Taps on the shape drop it only in slide-and-tap or tap mode; in other modes any short tap
            // drops it.
            boolean tapMode = rotationMode == GameSettings.getRotationTap() || MainGame.AppAccessors.getPref().getRotation() == GameSettings.getRotationSlideAndTap();
            // Dropping also requires that the board accepts the shape and that any tutorial accepts
            // the spot.
            if ((gameScreen.getShape().containsTouch(event.position) || !tapMode) && gameScreen.getBoard().canPlace(gameScreen.getShape())) {
                if (gameScreen.tutorial == null) {
                    gameScreen.swapState.switchTo();
                    return;
                }
                Tutorial tutorial = gameScreen.tutorial;
                if (tutorial.isShapeInPlace()) {
                    gameScreen.swapState.switchTo();
                    return;
                }
            }
            // A tap in tap mode that did not drop lands the shape without snapping it to the grid.
            if (tapMode) {
                gameScreen.normalState.switchTo();
                gameScreen.getShape().animateLanding(gameScreen.getTweens(), gameScreen.width, gameScreen.height, 1);
                return;
            }
        }
        // Long presses, large turns and failed drops snap the shape to the grid and go back to
        // normal.
        Tetromino.snapToGridDefault(gameScreen.getShape(), gameScreen.getTweens(), gameScreen.width, gameScreen.height, false, 8);
        gameScreen.normalState.switchTo();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        startAngle = getGame().getShape().angle;
    }
}
