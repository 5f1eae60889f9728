/*
 * Picks one of two theme colors for a board cell by comparing the parity of its linear index
 * row*cols+column with the parity of the row; invoke unboxes two Number arguments for callers
 * using it as a two-argument function.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.graphics.Color;

/**
 * Tiles on the board have different colors depending on their position
 * This functional class hides this pattern away
 * */
public final class CellColorRule extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    final int cols;

    @Override
    public final Object invoke(Object row, Object column) {
        return cellColor(((Number) row).intValue(), ((Number) column).intValue());
    }

    public final Color cellColor(int row, int column) {
        Color color;
        // With even cols this is a checkerboard, for example cols=8, row=1, column=0 gives index
        // 8, which is even, while the row is odd, so boardcell2 is used; with odd cols it reduces
        // to column parity.
        if ((row * cols + column) % 2 == row % 2) {
            color = Theme.INSTANCE.getColor().getBoardcell1();
        } else {
            color = Theme.INSTANCE.getColor().getBoardcell2();
            if (color == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("boardcell2");
            }
        }
        return color;
    }

    public CellColorRule(int cols) {
        super(2);
        this.cols = cols;
    }
}
