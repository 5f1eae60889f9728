package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameSettings;
import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.about.TetroCrateGame;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.app.TimeUtil;

public final class GameInputListener extends GameState {

    @Override
    public final void onInput(final GameStage.TouchEvent event) {
        final TetroCrateGame game = getGame();
        // Events with no type are dropped here, because a switch on a null enum would throw.
        if (event.type == null)
            return;
        switch (event.type) {
            case TouchDown:
                // reset landing
                if (game.getTweens().contains(game.getShape2())) {
                    game.getShape2().position
                        .a(game.getShape2().targetPosition);
                    game.getShape2().scale = 1f;
                    game.getTweens().remove(game.getShape2());
                }
                game.getShape2().velocity
                    .a(game.getShape2().position)
                    .c(event.point);
                game.getNextShape().velocity
                        .a(game.getNextShape().position)
                        .c(event.point);
                // Priority order: a touch on the current shape rotates and a touch on the next
                // shape drops. Elsewhere, the touch activates only when the rotation setting is at
                // most mode two; otherwise only the velocities change.
                if (game.getShape2().containsTouch(event.point)) {
                    game.rotateState.activate();
                    GameStage.hideUndo(game.stage, false, 1);
                }
                else if (game.getNextShape().containsTouch(event.point)) {
                    game.dropState.activate();
                    GameStage.hideUndo(game.stage, false, 1);
                }
                else if (MainGame.accessors.getPrefs().getRotation2()
                        <= GameSettings.getModeTwo()) {
                    game.activeState.activate();
                    GameStage.hideUndo(game.stage, false, 1);
                }
                break;
            case KeyDown:
                // Each key acts only under its own rotation mode. Volume up and volume down share
                // mode three but pass opposite directions.
                switch (event.keycode) {
                    case 24: // volume up
                        if (MainGame.accessors.getPrefs().getRotation2()
                                == GameSettings.getModeThree()) {
                            game.getShape2().animateLanding(
                                    game.getTweens(), game.width, game.height, -1);
                            GameStage.hideUndo(game.stage, false, 1);
                        }
                        break;
                    case 4: // back
                        if (MainGame.accessors.getPrefs().getRotation2()
                                == GameSettings.getModeFour()) {
                            game.getShape2().animateLanding(
                                    game.getTweens(), game.width, game.height, 1);
                            GameStage.hideUndo(game.stage, false, 1);
                        }
                        break;
                    case 82: // menu
                        if (MainGame.accessors.getPrefs().getRotation2()
                                == GameSettings.getModeFive()) {
                            game.getShape2().animateLanding(
                                    game.getTweens(), game.width, game.height, 1);
                            GameStage.hideUndo(game.stage, false, 1);
                        }
                        break;
                    case 25: // volume down
                        if (MainGame.accessors.getPrefs().getRotation2()
                                == GameSettings.getModeThree()) {
                            game.getShape2().animateLanding(
                                    game.getTweens(), game.width, game.height, 1);
                            GameStage.hideUndo(game.stage, false, 1);
                        }
                }
            default:
        }
    }

    /**
     * Updates the shape and landing position.
     */
    @Override
    public final void update(final float delta) {
        final TetroCrateGame game = getGame();
        // Once no tween holds the shape, a leftover scale is settled: scale 1, rotation snapped,
        // position rounded to whole units (3.6 becomes 4) and clamped to the board.
        if (!game.getTweens().contains(game.getShape2())) {
            if (game.getShape2().scale != 1f) {
                game.getShape2().scale = 1f;
                game.getShape2().snapRotation();
                game.getShape2().clampPosition(
                        game.getShape2().position.set(
                                Math.round(game.getShape2()
                                        .position.x),
                                Math.round(game.getShape2().position.y),
                                1f),
                        game.width, game.height);
            }
        }
        if (game.stage.undoTable.visible) {
            // Strictly greater, so the undo table hides only after the configured seconds have
            // fully passed.
            if (TimeUtil.secondsSince(lastTime)
                    > MainGame.accessors.getPrefs().getUndoTime2())
                GameStage.hideUndo(game.stage, false, 1);
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // The undo timeout counts from entering this state.
        lastTime = System.nanoTime();
    }
}
