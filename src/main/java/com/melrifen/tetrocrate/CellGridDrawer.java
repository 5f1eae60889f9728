/*
 * Draws the board's grid lines centered on the origin. It uses the shared line sprites from
 * BoardRenderer, tinted with the first board-cell color and scaled by the cell size; invoke lets
 * it be passed as a no-argument function.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.graphics.g2d.Batch;

/** Draws grid lines */
public final class CellGridDrawer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final BoardRenderer boardRenderer;
    final float scale;
    final int rows;
    final int cols;
    final Batch batch;

    @Override
    public final Object invoke() {
        drawGrid();
        return kotlin.Unit.INSTANCE;
    }

    public final void drawGrid() {
        boardRenderer.horizontalLine.setColor(Theme.INSTANCE.getColor().getBoardcell1());
        boardRenderer.horizontalLine.setScale(scale);
        boardRenderer.verticalLine.setColor(Theme.INSTANCE.getColor().getBoardcell1());
        boardRenderer.verticalLine.setScale(scale);

        // Both loops run to rows and cols inclusive because n cells need n+1 boundary lines. The
        // bounds checks skip the horizontal segment past the last column and the vertical segment
        // above the last row, so rows=cols=2 draws 3x2 horizontal and 2x3 vertical segments.
        for (int row = 0; row <= rows; row++) {
            for (int col = 0; col <= cols; col++) {
                if (col < cols) {
                    // Horizontal segments sit on boundary y values and centre on cells in x; with
                    // cols=2 their x centres are -0.5 and 0.5 times scale.
                    boardRenderer.horizontalLine.setCenter((col - 0.5F * cols + 0.5F) * scale, (row - 0.5F * rows) * scale);
                    boardRenderer.horizontalLine.draw(batch);
                }
                if (row < rows) {
                    boardRenderer.verticalLine.setCenter((col - 0.5F * cols) * scale, (row - 0.5F * rows + 0.5F) * scale);
                    boardRenderer.verticalLine.draw(batch);
                }
            }
        }

    }

    public CellGridDrawer(BoardRenderer boardRenderer, float scale, int rows, int cols, Batch batch) {
        super(0);
        this.boardRenderer = boardRenderer;
        this.scale = scale;
        this.rows = rows;
        this.cols = cols;
        this.batch = batch;
    }
}
