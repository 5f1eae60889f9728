/*
 * Holds a rows-by-cols grid of Highlight cells stored row-major at index row * cols + col, and
 * tests Tetromino pieces against it. fitsVertices is the shared test: canPlace checks a piece at
 * its own position, while fitsNowhere scans every cell offset at one angle or at four.
 * clearFullLines fills markedRows and markedCols, then the shiftRows and shiftCols arrays.
 * layoutCells centres each cell's transform on the origin, and getRenderables passes on only cells
 * whose isSet() is true.
 */
package com.melrifen.tetrocrate;

import kotlin.ranges.IntRange;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;

public final class Board implements com.badlogic.gdx.graphics.g3d.RenderableProvider {
	public transient IntArray tmpIndices;
	public Highlight[] grid;

	public int rows;
	public com.badlogic.gdx.utils.IntSet markedRows;

	public int cols;
	public com.badlogic.gdx.utils.IntSet markedCols;

	public int[] shiftRows;
	public int[] shiftCols;
	
	public Board() {
		this.tmpIndices = new IntArray(100);
	}

	public final Highlight[] getGrid() { return grid; }

	public final com.badlogic.gdx.utils.IntSet getMarkedRows() { return markedRows; }

	public final com.badlogic.gdx.utils.IntSet getMarkedCols() { return markedCols; }

	public Board(int rows, int cols) {
		this();

		this.rows = rows;
		this.cols = cols;
		this.grid = new Highlight[rows * cols];

		final int n = this.grid.length - 1;

		// The loop runs while n >= 0 and exits by the break at i == n, so an empty grid (n == -1)
		// skips it entirely.
		for (int i = 0; n >= 0; ++i) {
			this.grid[i] = new Highlight();

			if (i == n) {
				break;
			}				
		}

		this.markedRows = new com.badlogic.gdx.utils.IntSet();
		this.markedCols = new com.badlogic.gdx.utils.IntSet();
		this.shiftRows = new int[rows];
		this.shiftCols = new int[cols];
	}
	
	public final void layoutCells() {
		final int n = this.grid.length - 1;

		for (int i = 0; n >= 0; ++i) {
			Matrix4 transform = grid[i].renderable.transform;

			if (transform != null) {
				// (float) i % cols is a float remainder and i / cols is integer division; with
				// cols 10 and rows 20, cell 0 lands at (-4.5, -9.5) and cell 19 at (4.5, -8.5),
				// centring the board on the origin.
				transform.setToTranslation((float) i % cols - (float) (cols - 1) / 2, i / cols - (float) (rows - 1) / 2, 0);
			}

			grid[i].applyTint();

			if (i == n) {
				break;
			}
		}
	}
	
	/**
	 * True only if every vertex, offset by (x, y) plus the integer halves cols / 2 and rows / 2
	 * and then rounded, lands inside the board on a cell whose isSet() is false; an empty vertex
	 * list gives true. With cols 10, x 0 and v.x -1, cx is round(4) = 4.
	 */
	private boolean fitsVertices(Array<Vector2> vertices, float x, float y) {
		for (Vector2 v : vertices) {
			int cx = Math.round(cols / 2 + x + v.x);
			int cy = Math.round(rows / 2 + y + v.y);
			
			if (cx >= 0 && cx <= cols - 1 && cy >= 0 && cy <= rows - 1) {
				final int index = (cx + cy * cols);

				if (index >= 0 && index < grid.length) {
					if (!grid[index].isSet()) {
						continue;
					}
				}
			}
			
			return false;
		}			
		
		return true;
	}

	public final boolean canPlace(Tetromino piece) {
		return (fitsVertices(piece.getCells(), piece.position.x, piece.position.y));
	}
	
	/**
	 * With inSteps, the result is true only if the piece fits nowhere in any of the four quarter
	 * turns 0, 90, 180 and 270. Otherwise only the piece's rounded angle is checked.
	 */
	public final boolean fitsNowhere(Tetromino piece, boolean inSteps) {
		if (inSteps) {
			// rot++ * 90 tests 0, 90, 180 and 270 in turn; the first angle that fits ends the loop
			// and the method returns false, while reaching rot == 4 means all four failed.
			for (int rot = 0; fitsNowhereAt(piece, rot++ * 90); ) {
				if (rot == 4) {
					return true;
				}
			}
		} else if (fitsNowhereAt(piece, Math.round(piece.angle))) {
			return true;
		}
		
		return false;
	}
			
	/**
	 * Tries every cell index as an offset and returns false at the first fit, so an empty grid
	 * gives true. With rows 20 and cols 10, i = 21 gives x = 1 - 5 = -4 and y = 1 - 10 = -9.
	 */
	private boolean fitsNowhereAt(Tetromino piece, int angle) {
		Object rangeCompanion = IntRange.Companion;
		final int n = this.grid.length - 1;

		for (int i = 0; i <= n; ++i) {
			if (fitsVertices(piece.shapeSet.rotateShape(piece.shapeId, angle), i / rows - (float) cols / 2, (float) i % rows - (float) rows / 2)) {
				return false;
			}

			if (i == n) {
				break;
			}
		}

		return true;
	}

	/**
	 * Marks full lines, computes the line shifts and returns the number of full lines
	 */
	public final int clearFullLines() {
		// find full rows
		int n = rows - 1;

		// Every row starts marked, so entries from an earlier call are overwritten; the next pass
		// then removes each row that holds an unset cell.
		for (int row = 0; n >= 0; ++row) {
			markedRows.add(row);

			if (row == n) {
				break;
			}				
		}

		for (int row = 0, last = rows - 1; last >= 0; ++row) {
			for (int col = 0, m = cols - 1; m >= 0; ++col) {
				if (grid[row * cols + col].isUnset()) {
					markedRows.remove(row);
				}

				if (col == m) {
					break;
				}
			}

			if (row == last) {
				break;
			}				
		}

		// find full columns
		n = cols - 1;

		for (int col = 0; n >= 0; ++col) {
			markedCols.add(col);

			if (col == n) {
				break;
			}				
		}

		for (int col = 0, last = cols - 1; last >= 0; ++col) {
			for (int row = 0, m = rows - 1; m >= 0; ++row) {
				if (grid[row * cols + col].isUnset()) {
					markedCols.remove(col);
				}

				if (row == m) {
					break;
				}				
			}

			if (col == last) {
				break;
			}				
		}

		// Lower halves walk from the middle down to index 0 with positive shifts, and upper halves
		// walk from the middle up with negative ones. With rows 20 and row 12 marked,
		// shiftRows[10] and shiftRows[11] stay 0 while shiftRows[12..19] become -1.
		LineShifter.instance.computeShifts(rows / 2 - 1, -1, shiftRows, markedRows);
		LineShifter.instance.computeShifts(rows / 2, rows, shiftRows, markedRows);
		LineShifter.instance.computeShifts(cols / 2 - 1, -1, shiftCols, markedCols);
		LineShifter.instance.computeShifts(cols / 2, cols, shiftCols, markedCols);

		return getClearedCount();
	}
	
	public final int getClearedCount() {
		// A cell lying in both a full row and a full column adds to both counts.
		return getMarkedRowCount() + getMarkedColCount();
	}
	
	public final int getMarkedRowCount() { return markedRows.size; }

	public final int getMarkedColCount() { return markedCols.size; }

	@Override
	public final void getRenderables(Array<com.badlogic.gdx.graphics.g3d.Renderable> renderables, Pool<com.badlogic.gdx.graphics.g3d.Renderable> pool) {
		for (int i = 0; i < grid.length; ++i) {
			Highlight h = grid[i];

			if (h.isSet()) {
				h.renderable.getRenderables(renderables, pool);
			}
		}
	}
}
