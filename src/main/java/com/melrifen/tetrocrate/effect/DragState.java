/*
 * Handles dragging the current shape. onEnter records the start position and stops the shape's
 * tweens; each drag event moves the shape, and any other event ends the drag. On release, a quick
 * short tap on a placeable spot places the shape through the swap state. A drop near the
 * next-shape slot swaps the two shapes, and any other drop snaps the shape to the grid. Every path
 * except placement returns to the normal state.
 */
package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.Tetromino;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.TimeUtil;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import com.badlogic.gdx.math.Vector3;

public final class DragState extends GameState {

    /**
     * Shape position when the drag began. It is used for the tap test and as the target of the
     * swapped-in shape.
     */
    private Vector3 dragPos = new Vector3();

    @Override
    public final void onInput(final GameStage.TouchEvent event) {
        final GameScreen screen = this.getGame();
        final GameStage.InputAction type = event.type;
        if (type != null) {
            switch (type) {
                case TouchDrag:
                    // velocity is added to the touch point as an offset and is zeroed when the
                    // drag ends.
                    screen.getShape().position.set(event.position).add(screen.getShape().velocity);
                    return;
                default:
                    break;
            }
        }
        screen.getShape().velocity.set(0, 0, 0);
        // Counts as a tap to place when less than 0.2 s has passed since lastTime, the shape moved
        // under 0.42 units, and the board accepts it.
        if (TimeUtil.secondsSince(lastTime) < 0.2f && dragPos.dst(screen.getShape().position) < 0.42
                && screen.getBoard().canPlace(screen.getShape())) {
            final Tutorial tutorial = screen.tutorial;
            // Without a tutorial, placement is always allowed; with one, only once it reports the
            // shape in place.
            if (tutorial != null ? tutorial.isShapeInPlace() : true) {
                screen.swapState.switchTo();
                return;
            }
        }

        // Dropped within 1.5 units of the next-shape slot: the shapes swap, and the new current
        // shape goes to the drag start point.
        if (screen.getShape().position.dst(screen.computeNextPosition(screen.getNextShape())) < 1.5f) {
            screen.advanceShapes();
            final Tetromino shape = screen.getShape();
            shape.animateMove(screen.getTweens(), shape.clampPosition(dragPos, screen.width, screen.height));

            shape.animateScale(screen.getTweens(), 1.f);
            final Tetromino nextShape = screen.getNextShape();
            nextShape.snapRotation();
            nextShape.animateMove(screen.getTweens(), screen.computeNextPosition(screen.getNextShape()));
            nextShape.animateScale(screen.getTweens(), screen.nextScale);
        } else {
            Tetromino.snapToGridDefault(screen.getShape(), screen.getTweens(), screen.width, screen.height, false, 8);
        }
        screen.normalState.switchTo();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        dragPos.set(getGame().getShape().position);
        // Stops running tweens so they don't move the shape during the drag, then resets its scale
        // and rotation.
        getGame().getTweens().killTarget(this.getGame().getShape());
        getGame().getShape().scale = 1.f;
        getGame().getShape().snapRotation();
    }
}
