/*
 * Runs the line-clear animation as a game state. Progress climbs from 0 to 2: over 0..1, tiles in
 * marked rows and columns fly out, and over 1..2 the kept tiles slide by the board's shift arrays.
 * At 2 the state snapshots tile indices into the undo state, compacts the grid, resets marks and
 * shifts, and hands off to the normal state. A touch on the current shape can set speed negative,
 * which runs progress backwards; dropping below 0 then switches to the undo state. onEnter must
 * run first to reset the clock and save the swap position.
 */
package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.Board;
import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.Highlight;
import com.melrifen.tetrocrate.TileAnimator;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

import java.util.Arrays;

public final class BoardClearState extends GameState {
    /**
     * Animation clock: 0 to 1 is the fly-out phase and 1 to 2 the shift phase. It can fall below 0
     * when reversed.
     */
    float progress;
    /**
     * The sign sets direction: 1 plays the clear forward, and -1, set by onInput, plays it
     * backward.
     */
    float speed = 1.f;
    /**
     * Position the current shape returns to when the clear finishes, copied from the swap state on
     * enter.
     */
    private final Vector3 tmpPos = new Vector3();
    /**
     * Only its cellSize is read here, as a seed offset. It rises by one per finished clear, so
     * each clear scatters tiles differently.
     */
    private final TileAnimator randomizer = new TileAnimator();
    /**
     * Reused every frame for the case 1 rotation.
     */
    private final transient Quaternion quat = new Quaternion();

    @Override
    public final void update(final float delta) {
        super.update(delta);
        final Board board = getGame().getBoard();
        if (progress < 1) {
            // Slow-phase rate. With speed -1 this subtracts, so a reversed clear walks back toward
            // 0. Example: pref speed 1 and delta 0.016 give about 0.021 per frame.
            progress += MainGame.AppAccessors.getPref().getSpeed() * delta * 1.33f * speed;
        }

        for (int i = 0, n = board.getGrid().length; i < n; i++) {
            // Only set tiles in a marked row or column animate; i / cols is the row and i % cols
            // the column.
            if (((board.getMarkedRows().contains(i / board.cols)) || (board.getMarkedCols().contains(i % board.cols)))
                    && board.getGrid()[i].isSet()) {
                final Highlight tile = board.getGrid()[i];
                switch (MainGame.AppAccessors.getPref().getAnimation()) {
                    case 1: {
                        // Seeds built from the cell index plus cellSize give each tile
                        // pseudo-random values in -1..1 that stay fixed across the frames of one
                        // clear.
                        float seed = i * 2.4f + randomizer.cellSize + 1;
                        float x = MathUtils.sin(seed);
                        seed = i * 2.13f + randomizer.cellSize + 17;
                        float y = MathUtils.cos(seed);
                        seed = i * 2.33f + randomizer.cellSize + 23;
                        float z = MathUtils.sin(seed);
                        float p = 0;
                        // p stays 0 for the first fifth of the phase, then ramps linearly to 1.
                        // For example, progress 0.6 gives p = (0.6 - 0.2) / 0.8 = 0.5.
                        if (progress > 0.2f)
                            p = (Math.min(progress, 1.f) - 0.2f) / 0.8f;
                        final Matrix4 transform = tile.renderable.transform;
                        // Angle in degrees. When it is zero (p = 0 or x * y = 0), the matrix is
                        // reset to identity instead of building a rotation.
                        final float angle = p * 180 * x * y;
                        if (angle == 0) {
                            transform.idt();
                        } else {
                            // rotation around (x, y, z) written straight into the matrix values
                            final Quaternion rotation = quat.setFromAxis(x, y, z, angle);
                            final float qx = rotation.x;
                            final float qy = rotation.y;
                            final float qz = rotation.z;
                            final float qw = rotation.w;
                            final float x2 = 2 * qx;
                            final float y2 = 2 * qy;
                            final float z2 = 2 * qz;
                            final float wx = qw * x2;
                            final float wy = qw * y2;
                            final float wz = qw * z2;
                            final float xx = x2 * qx;
                            final float xy = qx * y2;
                            final float xz = qx * z2;
                            final float yy = y2 * qy;
                            final float yz = qy * z2;
                            final float zz = qz * z2;
                            // The 3x3 block is the standard quaternion-to-matrix form. The last
                            // row and column are zeroed so that setTranslation below supplies the
                            // only offset.
                            transform.val[Matrix4.M00] = 1 - (yy + zz);
                            transform.val[Matrix4.M01] = xy - wz;
                            transform.val[Matrix4.M02] = xz + wy;
                            transform.val[Matrix4.M03] = 0;
                            transform.val[Matrix4.M10] = wz + xy;
                            transform.val[Matrix4.M11] = 1 - (zz + xx);
                            transform.val[Matrix4.M12] = yz - wx;
                            transform.val[Matrix4.M13] = 0;
                            transform.val[Matrix4.M20] = xz - wy;
                            transform.val[Matrix4.M21] = yz + wx;
                            transform.val[Matrix4.M22] = 1 - (xx + yy);
                            transform.val[Matrix4.M23] = 0;
                            transform.val[Matrix4.M30] = 0;
                            transform.val[Matrix4.M31] = 0;
                            transform.val[Matrix4.M32] = 0;
                            transform.val[Matrix4.M33] = 1;
                        }
                        // Starts from the cell's centred board position, drifts sideways by x,
                        // rises by 4(y + 1.2)p and falls by 22p², so tiles arc up and then drop. z
                        // grows with both p and progress.
                        transform.setTranslation(x * 2 * p + (i % board.cols - 0.5f * (board.cols - 1)),
                                p * 4 * (y + 1.2f) + (i / board.cols - 0.5f * (board.rows - 1)) - 22.f * p * p,
                                p * (z * 4 + 3) + Math.min(progress, 1.f) * 5.f);
                        break;
                    }
                    case 2:
                        TileAnimator.animateTileSpin(i, board, Math.min(progress, 1.f));
                        break;
                    default:
                        TileAnimator.animateTile(i, board, Math.min(progress, 1.f));
                        break;
                }
                tile.applyTint();
            }
        }

        // Past 1 the clock runs five times faster and is capped at 2. A reversed clock shrinks
        // here instead.
        if (progress >= 1) {
            progress = Math.min(progress + MainGame.AppAccessors.getPref().getSpeed() * delta * 5.f * speed, 2.f);
        }

        // pow2In eases the shift in quadratically; progress 1.5 gives shiftT 0.25.
        final float shiftT = Interpolation.pow2In.apply(Math.max(progress - 1.f, 0.0f));
        final Board shiftedBoard = getGame().getBoard();
        for (int i = 0, n = shiftedBoard.getGrid().length; i < n; i++) {
            final int row = i / shiftedBoard.cols;
            final int col = i % shiftedBoard.cols;
            // Kept tiles slide from their cell centre by shiftCols and shiftRows cells, reaching
            // the full shift at progress 2.
            if (!shiftedBoard.getMarkedRows().contains(row) && !shiftedBoard.getMarkedCols().contains(col)
                    && shiftedBoard.getGrid()[i].isSet()) {
                shiftedBoard.getGrid()[i].renderable.transform.setTranslation(
                        shiftedBoard.shiftCols[col] * shiftT + (col - (shiftedBoard.cols - 1) / 2.f),
                        shiftedBoard.shiftRows[row] * shiftT + (row - (shiftedBoard.rows - 1) / 2.f),
                        0.0f);
            }
        }
        if (progress >= 2) {
            GameScreen screen = getGame();
            UndoState undoState = getGame().inputHandler;

            Board snapshotBoard = screen.getBoard();

            // The snapshot is taken before any index is cleared, so the undo state holds the board
            // as it was before the clear.
            undoState.snapshot.size = 0;
            for (Highlight tile : snapshotBoard.getGrid()) {
                undoState.snapshot.add(tile.index);
            }
            undoState.restoring = true;

            int i = 0;
            for (int n = screen.getBoard().getGrid().length - 1; i <= n; i++) {
                // Cells in marked rows or columns get index -1; here the row and column are
                // derived with screen.width.
                if (screen.getBoard().getMarkedRows().contains(i / screen.width)
                        || screen.getBoard().getMarkedCols().contains(i % screen.width)) {
                    screen.getBoard().getGrid()[i].index = -1;
                }
                if (i == n) break;
            }

            Board compactBoard = screen.getBoard();
            compactBoard.tmpIndices.size = 0;

            // All indices are copied out and the grid emptied first. Otherwise, writing a tile
            // into its shifted cell could overwrite an index that has not moved yet.
            for (Highlight tile : compactBoard.grid) {
                compactBoard.tmpIndices.add(tile.index);
                tile.index = -1;
            }

            // move every kept tile by its row and column shift
            int index = 0;
            for (int last = compactBoard.grid.length - 1; index <= last; index++) {
                int row = index / compactBoard.cols;
                int col = index % compactBoard.cols;
                if (!compactBoard.markedRows.contains(row)) {
                    if (!compactBoard.markedCols.contains(col)) {
                        // The destination is the source cell offset by its row and column shift.
                        // This needs the shifts to keep the target inside the grid.
                        int newRow = row + compactBoard.shiftRows[row];
                        int newCol = col + compactBoard.shiftCols[col];
                        compactBoard.grid[newRow * compactBoard.cols + newCol].index = compactBoard.tmpIndices.get(index);
                    }
                }
                if (index == last) break;
            }

            // Marks and shifts are reset before layoutCells, so the next clear starts from zero.
            compactBoard.markedRows.clear();
            compactBoard.markedCols.clear();
            Arrays.fill(compactBoard.shiftRows, 0);
            Arrays.fill(compactBoard.shiftCols, 0);
            compactBoard.layoutCells();

            // The current shape returns to the saved swap position at full size, and the next
            // shape goes back to its preview scale.
            screen.getShape().animateMove(screen.getTweens(), tmpPos).animateScale(screen.getTweens(), 1.f);
            screen.getNextShape().animateScale(screen.getTweens(), screen.nextScale);
            screen.normalState.switchTo();
            screen.stage.showUndo();
            // Changes the case 1 seeds for the next clear.
            randomizer.cellSize += 1;
        } else {
            // A reversed clear that passed below 0 hands off to the undo state.
            if (progress < 0) {
                getGame().inputHandler.switchTo();
            }
        }
    }

    @Override
    public final void onInput(final GameStage.TouchEvent event) {
        final GameScreen screen = getGame();
        if (event.type == GameStage.InputAction.TouchDown) {
            // Touching the current shape while undo is enabled reverses the clear. It also
            // subtracts the score threshold for the cleared count, once per reversal.
            if (screen.getShape().containsTouch(event.position)) {
                // Requires a positive undo time from the preferences.
                if (MainGame.AppAccessors.getPref().getUndoTime() > 0 && speed > 0) {
                    speed = -1.f;
                    // The deduction is looked up by the board's cleared count.
                    screen.getScore().addValue(-screen.scoreThresholds[screen.getBoard().getClearedCount()]);
                }
            }
        }
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // Resets the clock and direction so a new clear starts at the fly-out, playing forward.
        progress = 0;
        speed = 1.f;
        tmpPos.set(getGame().swapState.pos);
    }
}
