package com.melrifen.tetrocrate;

import com.badlogic.gdx.graphics.Color;

/**
 * Tiles on the board have different colors depending on their position
 * This functional class hides this pattern away
 * */
public final class CellColorRule extends b.c.b.h implements b.c.a.c_2 {
    final int cols;

    @Override
    public final Object a(Object row, Object column) {
        return cellColor(((Number) row).intValue(), ((Number) column).intValue());
    }

    public final Color cellColor(int row, int column) {
        Color color;
        // With even cols this is a checkerboard: (0,0) gets boardcell1, (0,1) and (1,0) get
        // boardcell2. Odd cols give column stripes instead.
        if ((row * cols + column) % 2 == row % 2) {
            color = Theme.getColorTheme().getBoardcell1();
        } else {
            color = Theme.getColorTheme().boardcell2;
            if (color == null) {
                b.c.b.g.a("boardcell2");
            }
        }
        return color;
    }

    public CellColorRule(int colsParam) {
        super(2);
        this.cols = colsParam;
    }
}
