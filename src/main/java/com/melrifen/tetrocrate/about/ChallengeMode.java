package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.ClassicMessages;
import com.melrifen.tetrocrate.MessageSource;

/**
 * Basic game mode with randomized shapes
 */
public final class ChallengeMode extends GameScreen {

    public ChallengeMode() {}

    /** Creates a game session of the given size */
    public ChallengeMode(int width, int height) {
        super(width, height);
        this.activeState = rotateState;
    }

    @Override
    public final int getShapeTypeCount() {
        return 7;
    }

    /** {@inheritDoc} */
    @Override
    public final MessageSource getMessageSource() {
        if (messageSource == null) {
            // Created on the first call and reused on every later call.
            messageSource = new ClassicMessages();
        }
        return messageSource;
    }

    /** True when neither queued shape fits anywhere at its current rotation */
    @Override
    public final boolean cannotPlaceShapes() {
        return getBoard().fitsNowhere(getShape(), false) && getBoard().fitsNowhere(getNextShape(), false);
    }

    /** Spawn next shape and rotation */
    @Override
    public final void spawnNextShape() {
        moveCounter.x = moveCounter.x + 1;

        int shapeId, shapeRotation;
        do { // Avoid repeating a shape and rotation that is already queued
            // One draw from 0..27 covers 7 shapes times 4 rotations, e.g. 13 gives shape 3,
            // rotation 1. Shape 3 is redrawn whenever either queued shape is type 3, at any
            // rotation; for shape 2 only rotation parity counts, so 0 matches 2 and 1 matches 3.
            shapeId = random.nextInt(28);
            shapeRotation = shapeId % 4;
            shapeId = shapeId / 4;

        } while ((shapeId == getShape().shapeId || shapeId == getNextShape().shapeId) && shapeId == 3
                || (shapeId == getShape().shapeId && shapeId == 2 && shapeRotation % 2 == Math.round(getShape().angle / 90f) % 2)
                || (shapeId == getNextShape().shapeId && shapeId == 2 && shapeRotation % 2 == Math.round(getNextShape().angle / 90f) % 2)
                || (shapeId == getShape().shapeId && shapeRotation == Math.round(getShape().angle / 90f))
                || (shapeId == getNextShape().shapeId && shapeRotation == Math.round(getNextShape().angle / 90f)));

        // Rotation is stored in degrees, so index 3 becomes 270.
        getNextShape().setShapeId(shapeId).angle = shapeRotation * 90;

    }

    @Override
    public final String getName() {
        return "challenge";
    }

} // ChallengeMode
