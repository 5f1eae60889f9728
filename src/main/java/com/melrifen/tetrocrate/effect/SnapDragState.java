/*
 * Handles dragging the next (preview) shape. While dragging, the shape grows from nextScale toward
 * 1 as its y falls below width / 2 + 1 and its x below height / 2 + 1. Reaching full size promotes
 * it to the current shape and switches to the rotate state in mid-drag. On release, a quick short
 * tap promotes it instead. Every release sends the next shape back to its slot and returns to the
 * normal state.
 */
package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.TimeUtil;
import com.badlogic.gdx.math.Vector3;

public final class SnapDragState extends GameState {
    /**
     * Scratch vector for the clamped target after a tap.
     */
    private Vector3 startPos = new Vector3();
    /**
     * Next-shape position at drag start, used for the tap distance test.
     */
    private Vector3 lastPos = new Vector3();

    @Override
    public final void onInput(final GameStage.TouchEvent event) {
        final GameScreen screen = this.getGame();
        final GameStage.InputAction type = event.type;
        if (type != null) {
            switch (type) {
                case TouchDrag:
                    screen.getNextShape().position.set(event.position).add(screen.getNextShape().velocity);
                    // Each axis maps its distance below the limit to a scale in nextScale..1,
                    // reaching 1 after 3 * (1 - nextScale) units. Example: nextScale 0.5, width 8
                    // and y 4.4 give ws = 0.6 / 3 + 0.5 = 0.7.
                    float ws = (screen.width / 2.f + 1) - screen.getNextShape().position.y;

                    ws = ws < 0 ? screen.nextScale : Math.min(ws / 3, 1 - screen.nextScale) + screen.nextScale;

                    float hs = (screen.height / 2.f + 1) - screen.getNextShape().position.x;
                    hs = hs < 0 ? screen.nextScale : Math.min(hs / 3, 1 - screen.nextScale) + screen.nextScale;

                    // The smaller axis scale wins, so both axes must be far enough in before the
                    // shape reaches full size.
                    screen.getNextShape().scale = Math.min(ws, hs);
                    // At full size the shapes advance, the new next shape tweens back to its slot,
                    // and control passes to the rotate state.
                    if (screen.getNextShape().scale == 1.f) {
                        screen.advanceShapes();
                        screen.getNextShape().animateMove(screen.getTweens(), screen.computeNextPosition(screen.getNextShape()));
                        screen.getNextShape().animateScale(screen.getTweens(), screen.nextScale);
                        screen.rotateState.switchTo();
                    }
                    return;
                default:
                    break;
            }
        }
        screen.getNextShape().velocity.set(0, 0, 0);
        // Quick short tap: the shapes advance, and the current shape animates to a clamped
        // position taken from the next shape's position.
        if (TimeUtil.secondsSince(lastTime) < 0.2f && lastPos.dst(screen.getNextShape().position) < 0.42) {
            screen.advanceShapes();
            screen.getShape().animateMove(screen.getTweens(), screen.getShape().clampPosition(startPos.set(screen.getNextShape().position), screen.width, screen.height))
                    .animateScale(screen.getTweens(), 1.f);
        }
        // Runs on every release, so whichever shape is next returns to its slot at preview scale.
        screen.getNextShape().animateMove(screen.getTweens(), screen.computeNextPosition(screen.getNextShape())).animateScale(screen.getTweens(), screen.nextScale);
        screen.normalState.switchTo();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        lastPos.set(getGame().getNextShape().position);
        // Only the current shape's rotation is snapped here; the dragged next shape keeps its own.
        getGame().getShape().snapRotation();
    }
}
