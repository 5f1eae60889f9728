/*
 * Keeps a piece as a rotated cell list plus a set of integer cell keys. fitsInside fills that set
 * from the piece's own cells and tests a Tetromino against it. toggleEdge flips keys built from
 * doubled coordinates, and drawHighlight draws a sprite where such a key is present. All three
 * share occupiedCells.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntSet;

import java.util.Iterator;

public final class GridPiece {
	public Vector3 offset = new Vector3();
	public int rotationIndex = -1;

	/**
	 * transient keeps the sprite and the key set out of serialized state; offset, rotationIndex
	 * and size hold the piece data.
	 */
	public final transient Sprite highlightSprite = TextureUtilsKt.createSprite("highlight", 0.3f, 1.0625f);

	public final transient IntSet occupiedCells = new IntSet();
	public float size;

	public final Array<Vector2> getCells() {
		return MainGame.AppAccessors.getAssets().getShapes().rotateShape(this.rotationIndex, this.size);
	}

	// Both cell sets are moved to the origin by their smallest x and y before they are compared.
	public final boolean fitsInside(Tetromino shape) {
		// Returns true when every cell of shape is also in this piece after both are shifted.
		// Extra cells in this piece are allowed. occupiedCells is rebuilt here, so earlier toggles
		// from toggleEdge are lost. Example: cells (2,3) and (3,3) become (0,0) and (1,0).
		Array<Vector2> cells = getCells();

		this.occupiedCells.clear();

		Iterator<Vector2> it = cells.iterator();
		Vector2 minXCell = null;
		if(it.hasNext()) {
			minXCell = it.next();
			float minValue = minXCell.x;
			while(it.hasNext()) {
				Vector2 next = it.next();
				// Only a strictly smaller x replaces the candidate, so the first of equal minima
				// wins; an empty list leaves the shift at 0.
				if(Float.compare(minValue, next.x) > 0) {
					minValue = next.x;
					minXCell = next;
				}
			}
		}
		float minX = minXCell != null ? minXCell.x : 0.0f;

		it = cells.iterator();
		Vector2 minYCell = null;
		if(it.hasNext()) {
			minYCell = it.next();
			float minValue = minYCell.y;
			while(it.hasNext()) {
				Vector2 next = it.next();
				if(Float.compare(minValue, next.y) > 0) {
					minValue = next.y;
					minYCell = next;
				}
			}
		}
		float minY = minYCell != null ? minYCell.y : 0.0f;

		for(Vector2 cell : cells) {
			// For example, cell (3,4) with minimum (2,3) is stored as cellKey(1,1) = 99 + 1 = 100.
			this.occupiedCells.add(cellKey(cell.x - minX, cell.y - minY));
		}

		Array<Vector2> shapeCells = shape.getRotatedCells();

		it = shapeCells.iterator();
		Vector2 shapeMinXCell = null;
		if(it.hasNext()) {
			shapeMinXCell = it.next();
			float minValue = shapeMinXCell.x;
			while(it.hasNext()) {
				Vector2 next = it.next();
				if(Float.compare(minValue, next.x) > 0) {
					minValue = next.x;
					shapeMinXCell = next;
				}
			}
		}
		float shapeMinX = shapeMinXCell != null ? shapeMinXCell.x : 0.0f;

		it = shapeCells.iterator();
		Vector2 shapeMinYCell = null;
		if(it.hasNext()) {
			shapeMinYCell = it.next();
			float minValue = shapeMinYCell.y;
			while(it.hasNext()) {
				Vector2 next = it.next();
				if(Float.compare(minValue, next.y) > 0) {
					minValue = next.y;
					shapeMinYCell = next;
				}
			}
		}
		float shapeMinY = shapeMinYCell != null ? shapeMinYCell.y : 0.0f;

		for(Vector2 cell : shapeCells) {
			if(!this.occupiedCells.contains(cellKey(cell.x - shapeMinX, cell.y - shapeMinY))) {
				return false;
			}
		}
		return true;
	}

	public static int cellKey(float x, float y) {
		// Packs a cell as round(y*99) + round(x); (2,1) gives 99 + 2 = 101. Keys stay distinct
		// only while the rounded x stays within 0..98.
		return Math.round(y * 99.0f) + Math.round(x);
	}

	public final boolean toggleEdge(float x, float y) {
		// Coordinates are doubled first, so half-cell positions get their own keys: (0.5,1) maps
		// to cellKey(1,2) = 198 + 1 = 199.
		int key = cellKey(x * 2.00f, y * 2.00f);
		return this.occupiedCells.contains(key)? this.occupiedCells.remove(key):this.occupiedCells.add(key);
	}

	public final void drawHighlight(Batch batch, float x, float y, float size) {
		if(this.occupiedCells.contains(cellKey(x * 2.00f, y * 2.00f))) {
			// The sprite is centred half a cell in from the offset corner: offset.x 2, x 1 and
			// size 32 give a centre x of 3.5 * 32 = 112.
			this.highlightSprite.setCenter((this.offset.x + x + 0.5f) * size, (this.offset.y + y + 0.5f) * size);
			this.highlightSprite.draw(batch);
		}
	}
}
