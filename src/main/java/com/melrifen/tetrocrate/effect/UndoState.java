/*
 * Reverses the last drop on entry, taking one of two paths chosen by flags. With restoring set,
 * the board is rebuilt from a per-cell snapshot and the cleared lines, bonus and move counter are
 * rolled back. Otherwise the shape recorded by DropState is put back and its cells and points are
 * removed. update returns to the normal state once the shape stops tweening.
 */
package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.Board;
import com.melrifen.tetrocrate.Highlight;
import com.melrifen.tetrocrate.Tetromino;
import com.melrifen.tetrocrate.about.GameScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.IntArray;

public final class UndoState extends GameState {
    public UndoState() {
    }

    public UndoState(GameScreen gameScreen) {
        setGame(gameScreen);
        // Holds one entry per board cell, in the same row-major order as the grid that onEnter
        // restores from it.
        this.snapshot = new IntArray(gameScreen.height * gameScreen.width);
    }

    public IntArray snapshot;

    int pieceIndex;

    float savedRotation;

    final Vector3 savedPos = new Vector3();

    /**
     * pending marks an undoable drop. restoring selects the snapshot path, which leaves pending
     * set so that a later entry performs the move-back.
     */
    public boolean pending;

    public boolean restoring;

    @Override
    public final void update(float delta) {
        if (!getGame().getTweens().containsTarget(getGame().getShape())) {
            getGame().normalState.switchTo();
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        getGame().stage.hideUndo(false);
        if (pending) {
            GameScreen game = getGame();
            if (restoring) {
                // put the board back to the saved snapshot
                int last = game.height * game.width - 1;
                // Guards an empty board. The loop first sets every cell to -1, then copies
                // snapshot values of 0 or more, so a negative snapshot entry leaves its cell
                // empty.
                if (last >= 0) {
                    int i = 0;
                    while (true) {
                        game.getBoard().getGrid()[i].index = -1;
                        if (snapshot.get(i) >= 0) {
                            Highlight tile = game.getBoard().getGrid()[i];
                            tile.index = snapshot.get(i);
                        }
                        if (i == last) {
                            break;
                        }
                        i++;
                    }
                }
                game.getBoard().layoutCells();
                int clearedLines = game.getBoard().clearFullLines();
                // Lines that are full in the restored board are counted and cleared, and that
                // count and its scoreThresholds bonus are taken back off the counters and score.
                game.moveCounter.y -= clearedLines;
                game.moveCounter.x--;
                game.getScore().addValue(-game.scoreThresholds[clearedLines]);
                game.getNextShape().visible = false;
                game.holdState.switchTo();
                game.holdState.speed = -1.0f;
                game.holdState.progress = 1.999f;
                game.getShape().animateMove(game.getTweens(), game.computeNextPosition(game.getShape())).animateScale(game.getTweens(), game.nextScale);
                restoring = false;
            } else {
                // move the dropped shape back and clear its cells from the board
                game.moveCounter.x--;
                // Reverses DropState's swap: the next-shape object takes the current shape's id,
                // angle and position, and is later animated back to the preview slot.
                game.getNextShape().setShapeId(game.getShape().shapeId).angle = game.getShape().angle;
                game.getNextShape().position.set(game.getShape().position).z = 1.0f;
                // The snapshot branch hid the next shape; it shows again as the moved-back one.
                game.getNextShape().visible = true;
                game.getShape().setShapeId(pieceIndex).angle = this.savedRotation;
                game.getShape().position.set(this.savedPos).z = 0.0f;
                Board board = game.getBoard();
                Tetromino shape = game.getShape();
                for (Vector2 cell : shape.getCells()) {
                    // Uses the same centred-to-grid mapping as DropState's commit, so the cells
                    // written there are set back to -1.
                    int col = Math.round(board.cols / 2 + shape.position.x + cell.x);
                    float rowBase = board.rows / 2 + shape.position.y;
                    int row = Math.round(cell.y + rowBase);
                    board.grid[row * board.cols + col].index = -1;
                }
                game.getScore().addValue(-game.getShape().getCellCount());
                pending = false;
            }
            // Only after the move-back: the snapshot branch has sent the shape to the preview slot.
            if (!pending) {
                game.getShape().scale = 1.0f;
                Tetromino.snapToGridDefault(game.getShape(), game.getTweens(), game.width, game.height, false, 8);
                Vector3 target = game.computeNextPosition(game.getNextShape());
                // Animates only when the preview is more than 0.01 away from its slot; otherwise
                // it takes nextScale at once.
                if (target.dst(game.getNextShape().position) > 0.01f) {
                    game.getNextShape().animateMove(game.getTweens(), target).animateScale(game.getTweens(), game.nextScale);
                } else {
                    game.getNextShape().scale = game.nextScale;
                }
            }
        } else {
            getGame().normalState.switchTo();
        }
    }
}
