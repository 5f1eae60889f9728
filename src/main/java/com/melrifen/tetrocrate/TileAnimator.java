/*
 * Places and shrinks one board tile per call, based on an animation time that reaches full shrink
 * at 1, and writes the result straight into that tile's renderable transform.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.math.Interpolation;

public final class TileAnimator {
    public float cellSize;

    public static final void animateTile(int index, Board board, float time) {
        // The tile keeps full size until time 0.25 and then shrinks over the rest; at time 0.625,
        // progress is 0.5 and fade gives a scale of 0.5.
        float progress = time > 0.25F ? (time - 0.25F) / 0.75F : 0.0F;
        float scale = Interpolation.fade.apply(1.0F, 0.0F, progress);
        // x is the column minus half the width, so with 10 columns index 23 sits at 3 - 4.5 =
        // -1.5; y uses integer row division, and time becomes z.
        board.getGrid()[index].renderable.transform.setToTranslationAndScaling(index % board.cols - (board.cols - 1) / 2.0F, index / board.cols - (board.rows - 1) / 2.0F, time, scale, scale, scale);
    }

    public static final void animateTileSpin(int index, Board board, float time) {
        float progress = time > 0.25F ? (time - 0.25F) / 0.75F : 0.0F;
        float scale = Interpolation.fade.apply(1.0F, 0.0F, progress);
        // Spin angle is 180*(1-scale)^2: 0 when scale is 1, 180 when scale is 0.
        board.getGrid()[index].renderable.transform.setToTranslationAndScaling(index % board.cols - (board.cols - 1) / 2.0F, index / board.cols - (board.rows - 1) / 2.0F, time, scale, scale, scale).rotate(scale, scale, scale, 180.0F * (float)Math.pow(1.0F - scale, 2.0D));
    }

    public TileAnimator() {
        this.cellSize = 11.0F;
    }
}
