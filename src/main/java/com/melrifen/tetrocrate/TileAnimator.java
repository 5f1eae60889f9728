package com.melrifen.tetrocrate;

import com.badlogic.gdx.math.Interpolation;

public final class TileAnimator {
    public float cellSize;

    public static final void animateTile(int elapsed, Board board, float time) {
        // Holds at 0 for the first quarter, then runs 0 to 1 over the rest, e.g. time 0.625 gives
        // 0.5.
        float alpha = time > 0.25F ? (time - 0.25F) / 0.75F : 0.0F;
        float alphaD = Interpolation.fade.apply(1.0F, 0.0F, alpha);
        // Index to centred cell: with 10 cols and 20 rows, index 23 is column 3, row 2, giving x
        // -1.5, y -7.5.
        board.getGrid()[elapsed].renderable.transform.setToTranslationAndScaling((float)(elapsed % board.cols) - (float)(board.cols - 1) / 2.0F, (float)(elapsed / board.cols) - (float)(board.rows - 1) / 2.0F, time, alphaD, alphaD, alphaD);
    }

    public static final void animateTileSpin(int elapsed, Board board, float time) {
        float alpha = time > 0.25F ? (time - 0.25F) / 0.75F : 0.0F;
        float alphaD = Interpolation.fade.apply(1.0F, 0.0F, alpha);
        // Spin angle is 180*(1-alphaD)^2: 0 when alphaD is 1, 180 when alphaD is 0.
        board.getGrid()[elapsed].renderable.transform.setToTranslationAndScaling((float)(elapsed % board.cols) - (float)(board.cols - 1) / 2.0F, (float)(elapsed / board.cols) - (float)(board.rows - 1) / 2.0F, time, alphaD, alphaD, alphaD).rotate(alphaD, alphaD, alphaD, 180.0F * (float)Math.pow((double)(1.0F - alphaD), 2.0D));
    }

    public TileAnimator() {
        this.cellSize = 11.0F;
    }
}
