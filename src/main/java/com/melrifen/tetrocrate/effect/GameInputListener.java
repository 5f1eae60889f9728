/*
 * Handles touches and key presses while the game waits for the player's next move, and tidies the
 * shape each frame. On touch down it first ends any running landing tween, stores each shape's
 * offset from the touch point in its velocity, and then hands control to the rotate, drop or
 * active state depending on what was hit. A key press starts a landing animation only when the
 * rotation preference matches that key. update settles the shape to unit scale and whole
 * coordinates once no tween targets it. It also hides the undo table after the preferred number of
 * seconds since onEnter stored lastTime.
 */
package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameSettings;
import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.app.TimeUtil;
import com.badlogic.gdx.Input;

public final class GameInputListener extends GameState {

    @Override
    public final void onInput(final GameStage.TouchEvent event) {
        final GameScreen game = getGame();
        // Events with no type are dropped here, because a switch on a null enum would throw
        // NullPointerException.
        if (event.type == null)
            return;
        switch (event.type) {
            case TouchDown:
                // reset landing
                if (game.getTweens().containsTarget(game.getShape())) {
                    // The shape jumps to the tween's end position and scale before the tween is
                    // killed, so the new gesture starts from the landed pose and not from a
                    // half-finished frame.
                    game.getShape().position
                        .set(game.getShape().targetPosition);
                    game.getShape().scale = 1f;
                    game.getTweens().killTarget(game.getShape());
                }
                // Each velocity becomes the shape position minus the touch point. For example, a
                // shape at (100, 200) touched at (90, 180) gets (10, 20).
                game.getShape().velocity
                    .set(game.getShape().position)
                    .sub(event.position);
                game.getNextShape().velocity
                        .set(game.getNextShape().position)
                        .sub(event.position);
                // Priority order: a touch on the current shape starts dragging it and a touch on the
                // next shape starts dragging that one out of its slot. Elsewhere, the touch goes to
                // the state that turns or taps the shape, but only when the rotation setting is at
                // most the tap mode; otherwise only the velocities change.
                if (game.getShape().containsTouch(event.position)) {
                    game.rotateState.switchTo();
                    game.stage.hideUndo(true);
                }
                else if (game.getNextShape().containsTouch(event.position)) {
                    game.dropState.switchTo();
                    game.stage.hideUndo(true);
                }
                else if (MainGame.AppAccessors.getPref().getRotation()
                        <= GameSettings.getRotationTap()) {
                    game.activeState.switchTo();
                    game.stage.hideUndo(true);
                }
                break;
            case KeyDown:
                // Each key acts only under its own rotation mode. Volume up and volume down share
                // the volume keys mode but pass opposite directions.
                switch (event.keycode) {
                    case Input.Keys.VOLUME_UP:
                        if (MainGame.AppAccessors.getPref().getRotation()
                                == GameSettings.getRotationVolumeKeys()) {
                            game.getShape().animateLanding(
                                    game.getTweens(), game.width, game.height, -1);
                            game.stage.hideUndo(true);
                        }
                        break;
                    case Input.Keys.BACK:
                        if (MainGame.AppAccessors.getPref().getRotation()
                                == GameSettings.getRotationBackButton()) {
                            game.getShape().animateLanding(
                                    game.getTweens(), game.width, game.height, 1);
                            game.stage.hideUndo(true);
                        }
                        break;
                    case Input.Keys.MENU:
                        if (MainGame.AppAccessors.getPref().getRotation()
                                == GameSettings.getRotationMenuButton()) {
                            game.getShape().animateLanding(
                                    game.getTweens(), game.width, game.height, 1);
                            game.stage.hideUndo(true);
                        }
                        break;
                    case Input.Keys.VOLUME_DOWN:
                        if (MainGame.AppAccessors.getPref().getRotation()
                                == GameSettings.getRotationVolumeKeys()) {
                            game.getShape().animateLanding(
                                    game.getTweens(), game.width, game.height, 1);
                            game.stage.hideUndo(true);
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
        final GameScreen game = getGame();
        if (!game.getTweens().containsTarget(game.getShape())) {
            // A scale other than 1 with no tween left means a landing has finished but not yet
            // been settled. The check also makes the snap run once rather than every frame.
            if (game.getShape().scale != 1f) {
                game.getShape().scale = 1f;
                game.getShape().snapRotation();
                // x and y are rounded to whole numbers and z is set to 1 before the clamp to the
                // screen size. For example, (12.6, 40.4) becomes (13, 40, 1).
                game.getShape().clampPosition(
                        game.getShape().position.set(
                                Math.round(game.getShape()
                                        .position.x),
                                Math.round(game.getShape().position.y),
                                1f),
                        game.width, game.height);
            }
        }
        if (game.stage.undoTable.isVisible()) {
            // Once the elapsed time since the state was entered passes getUndoTime() seconds, the
            // undo table is hidden.
            if (TimeUtil.secondsSince(lastTime)
                    > MainGame.AppAccessors.getPref().getUndoTime())
                game.stage.hideUndo(true);
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // This restarts the undo timer that update checks, each time the state is entered.
        lastTime = System.nanoTime();
    }
}
