/*
 * Draws the board's cell tiles and, when the theme asks for walls, a border of stretched tiles
 * around them. drawTiles first rebuilds the shared square sprite in BoardRenderer whenever the
 * theme's tile name changes, then draws every cell colored by CellColorRule. It then hands off to
 * the nested WallDrawer, whose WallPieceDrawer places the sprite twice per border piece and
 * splices an edge of one placement onto the other. The sprite, its scale and the scratch arrays
 * are shared, so each step sets scale and center again before drawing.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/** Draws the tiles on the board */
public final class TileGridDrawer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final BoardRenderer boardRenderer;
    final float scale;
    final int rows;
    final int cols;
    final CellColorRule colorRule;
    final Batch batch;
    final float wallScale;

    @Override
    public final Object invoke() {
        drawTiles();
        return kotlin.Unit.INSTANCE;
    }

    public final void drawTiles() {
        // A new sprite is created only when the stored name is null or is not the same String
        // object as the theme's, so frames with an unchanged theme reuse the existing sprite.
        if (boardRenderer.tileName == null || boardRenderer.tileName != Theme.INSTANCE.getBoard().getTile()) {
            boardRenderer.tileName = Theme.INSTANCE.getBoard().getTile();
            if (boardRenderer.tileName == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }

            boardRenderer.square = TextureUtilsKt.createSprite(boardRenderer.tileName, 1.0F);
        }

        // The cell pitch is scale, but the tile is drawn at scale times spacing, so a spacing
        // below 1 leaves gaps between neighbouring tiles.
        boardRenderer.getSquare().setScale(scale * Theme.INSTANCE.getBoard().getSpacing());

        // Cell centres use col - cols/2 + 0.5, so with cols=4 the x centres are -1.5, -0.5, 0.5
        // and 1.5 times scale, which keeps the board centred on the origin like the grid lines.
        for (int row = 0; row <= rows - 1; row++) {
            for (int col = 0; col <= cols - 1; col++) {
                boardRenderer.getSquare().setCenter((col - 0.5F * cols + 0.5F) * scale, (row - 0.5F * rows + 0.5F) * scale);
                boardRenderer.getSquare().setColor(colorRule.cellColor(row, col));
                boardRenderer.getSquare().draw(batch);
            }
        }

        /** Draws a contour around the cells for the grid */
        final class WallDrawer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

            @Override
            public final Object invoke(Object alpha) {
                drawWalls(((Number) alpha).floatValue());
                return kotlin.Unit.INSTANCE;
            }

            /**
             * Draws a contour around the cells for the grid
             */
            public final void drawWalls(float alpha) {
                /** Draws one wall piece by stretching a tile towards the outer edge of the board */
                final class WallPieceDrawer extends kotlin.jvm.internal.Lambda {
                    WallPieceDrawer() {
                        super(6);
                    }

                    /**
                     * Takes the vertex components v0..v3 of a tile placed at the wall position
                     * and copies them into the tile placed at its normal position
                     */
                    public final void drawPiece(int row, int col, int v0, int v1, int v2, int v3) {

                        // Centre in cell units; a row or column of -1, rows or cols puts the piece
                        // one cell outside the board.
                        float x = col - 0.5F * cols + 0.5F;
                        float y = row - 0.5F * rows + 0.5F;
                        float offsetX = 0.0F;
                        float offsetY = 0.0F;

                        // When spacing is below 1 the push is spacing to the power 0.25, so
                        // spacing 0.81 gives about 0.949; otherwise it equals wallScale. The sign
                        // chosen below points it back toward the board.
                        float wall = Theme.INSTANCE.getBoard().getSpacing() < 1.0F
                                ? (float) Math.pow(Theme.INSTANCE.getBoard().getSpacing(), 0.25)
                                : wallScale;

                        if (col >= cols) {
                            offsetX = -wall;
                        } else if (col < 0) {
                            offsetX = wall;
                        }

                        if (row >= rows) {
                            offsetY = -wall;
                        } else if (row < 0) {
                            offsetY = wall;
                        }

                        Sprite tile = boardRenderer.getSquare();
                        // First placement uses wallScale as both tile scale and pitch; the four
                        // chosen floats of its vertices and their indices are saved in the scratch
                        // arrays.
                        tile.setScale(wallScale * Theme.INSTANCE.getBoard().getSpacing());
                        tile.setCenter(offsetX + x * wallScale, offsetY + y * wallScale);

                        float[] wallVertices = tile.getVertices();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(wallVertices, "vertices");
                        boardRenderer.vertexValues[0] = wallVertices[v0];
                        boardRenderer.vertexIndices[0] = v0;
                        boardRenderer.vertexValues[1] = wallVertices[v1];
                        boardRenderer.vertexIndices[1] = v1;
                        boardRenderer.vertexValues[2] = wallVertices[v2];
                        boardRenderer.vertexIndices[2] = v2;
                        boardRenderer.vertexValues[3] = wallVertices[v3];
                        boardRenderer.vertexIndices[3] = v3;
                        // Second placement at the normal pitch and scale recomputes the sprite
                        // vertices. The saved floats then overwrite the same indices, so one edge
                        // of the cell quad moves to where the wall placement had it.
                        tile.setScale(scale * Theme.INSTANCE.getBoard().getSpacing());
                        tile.setCenter(x * scale, y * scale);

                        float[] cellVertices = tile.getVertices();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cellVertices, "vertices");
                        cellVertices[boardRenderer.vertexIndices[0]] = boardRenderer.vertexValues[0];
                        cellVertices[boardRenderer.vertexIndices[1]] = boardRenderer.vertexValues[1];
                        cellVertices[boardRenderer.vertexIndices[2]] = boardRenderer.vertexValues[2];
                        cellVertices[boardRenderer.vertexIndices[3]] = boardRenderer.vertexValues[3];

                        // Out-of-board rows and columns still go through CellColorRule parity, and
                        // the theme's wall value scales the resulting alpha.
                        tile.setColor(colorRule.cellColor(row, col));
                        tile.setAlpha(tile.getColor().a * alpha);
                        tile.draw(batch);
                    }
                }
                WallPieceDrawer drawer = new WallPieceDrawer();

                // Sprite vertex floats: X1,Y1 bottom-left, X2,Y2 top-left, X3,Y3 top-right, X4,Y4
                // bottom-right. Left pieces copy the left edge, right pieces the right edge.
                for (int row = 0; row <= rows - 1; row++) {
                    drawer.drawPiece(row, -1, Batch.X1, Batch.Y1, Batch.X2, Batch.Y2);
                    drawer.drawPiece(row, cols, Batch.X4, Batch.Y4, Batch.X3, Batch.Y3);
                }

                for (int col = 0; col <= cols - 1; col++) {
                    // Row -1 pieces copy the bottom edge, row `rows` pieces the top edge.
                    drawer.drawPiece(-1, col, Batch.X1, Batch.Y1, Batch.X4, Batch.Y4);
                    drawer.drawPiece(rows, col, Batch.X2, Batch.Y2, Batch.X3, Batch.Y3);
                }

            }

            WallDrawer() {
                super(1);
            }
        }


        // Walls are drawn only when the theme's walls value is positive, and that value is also
        // the alpha multiplier, so 0.5 halves each wall piece's alpha.
        WallDrawer drawer = new WallDrawer();

        if (Theme.INSTANCE.getBoard().getWalls() > 0.0F) {
            drawer.drawWalls(Theme.INSTANCE.getBoard().getWalls());
        }

    }

    /**
     * scale is the pitch and size for the regular cells, while wallScale is the pitch and size
     * used for the outer placement of every wall piece.
     */
    public TileGridDrawer(BoardRenderer boardRenderer,
                   float scale,
                   int rows,
                   int cols,
                   CellColorRule colorRule,
                   Batch batch,
                   float wallScale) {
        super(0);
        this.boardRenderer = boardRenderer;
        this.scale = scale;
        this.rows = rows;
        this.cols = cols;
        this.colorRule = colorRule;
        this.batch = batch;
        this.wallScale = wallScale;
    }
}
