/*
 * Parses text that draws shapes as character grids into cell coordinates, and rotates those cells
 * on request. The constructor splits the text into blocks. Each Shape turns one block into cell
 * positions centered on its grid, with y pointing up. rotateShape writes rotated copies into each
 * shape's second array, which all callers share. ShapeSetLoader lets a libGDX AssetManager build
 * the set in loadAsync and hand it over in loadSync.
 */
package com.melrifen.tetrocrate;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

public final class ShapeSet {
    /**
     * Indexed by the shape index that rotateShape and Tetromino.shapeId use.
     */
    public final Array<Shape> shapes;

    public ShapeSet(final String text) {
        // Shapes are separated by one or more blank lines.
        final List<String> pieces = Arrays.asList(Pattern.compile("(\\r?\\n){2,}").split(text, -1));
        List<String> blocks;
        if (!pieces.isEmpty()) {
            // Walks back from the end to the last non-empty piece and keeps everything up to it.
            // If every piece is empty, as for empty text (which splits to a single empty string),
            // no shapes are built.
            final ListIterator<String> listIterator = pieces.listIterator(pieces.size());
            while (true) {
                if (listIterator.hasPrevious()) {
                    if (!listIterator.previous().isEmpty()) {
                        // After previous(), nextIndex() is the index of the piece just returned,
                        // so the +1 makes the sublist include it.
                        blocks = new ArrayList<String>(pieces.subList(0, listIterator.nextIndex() + 1));
                        break;
                    }
                    continue;
                }
                else {
                    blocks = Collections.emptyList();
                    break;
                }
            }
        }
        else {
            blocks = Collections.emptyList();
        }
        final Collection<Shape> parsed = new ArrayList<Shape>(blocks.size());
        for (final String block : blocks) {
            parsed.add(new Shape(block));
        }
        // Ordered array with initial capacity 16 and a backing array typed as Shape.
        this.shapes = new Array<Shape>(true, 16, Shape.class);
        app.utils.CollectionsKt.addAll(this.shapes, parsed);
    }

    // Rotates the shape's cells by the angle in degrees into its reused output array.
    public final Array<Vector2> rotateShape(final int index, final float degrees) {
        // Each call overwrites the same centeredCells vectors, so a returned array stays valid
        // only until the next rotation of that shape. An index outside shapes makes get throw.
        final Shape shape = this.shapes.get(index);
        for (int i = 0; i < shape.cells.size; ++i) {
            // Starts from the stored cells each time, so rotations never accumulate and the angle
            // is always measured from the parsed orientation.
            final Vector2 cell = shape.centeredCells.get(i).set(shape.cells.get(i));
            final float radians = MathUtils.degreesToRadians * degrees;
            final float cos = (float)Math.cos(radians);
            final float sin = (float)Math.sin(radians);
            // Counterclockwise rotation: at 90 degrees the cell (1, 0) becomes about (0, 1), with
            // a tiny float residue in x because cos is not exactly zero.
            final float x = cell.x * cos - cell.y * sin;
            final float y = sin * cell.x + cos * cell.y;
            cell.x = x;
            cell.y = y;
        }
        return shape.centeredCells;
    }

    public static final class Shape
    {
        /**
         * Cell positions, which the constructor centers and y-flips in place.
         */
        Array<Vector2> cells;
        /**
         * Copies of the centered cells, later overwritten by rotateShape with rotated values.
         */
        Array<Vector2> centeredCells;

        public Shape(final String block) {
            this.cells = new Array<Vector2>(8);
            this.centeredCells = new Array<Vector2>(8);
            int width = 0;
            int column = 0;
            int row = 0;
            // Every character other than a space, a carriage return or a newline is a cell.
            for (int last = block.length() - 1, i = 0; i <= last; ++i) {
                switch (block.charAt(i)) {
                    default: {
                        this.cells.add(new Vector2((float)column, (float)row));
                        ++column;
                        break;
                    }
                    case '\n': {
                        ++row;
                        column = 0;
                        break;
                    }
                    case ' ': {
                        ++column;
                        break;
                    }
                    case '\r': {
                        break;
                    }
                }
                // Measured after every character, so width is the longest row length, spaces
                // included.
                width = Math.max(column, width);
            }
            // A trailing newline does not start another row.
            if (column == 0) {
                // After this, row is the index of the last row, e.g. 1 for a two-row block.
                --row;
            }
            for (final Vector2 cell : this.cells) {
                // sub changes cell itself, so cells also end up centered. width / 2 and row / 2
                // are integer divisions. For "XX\nXX", width is 2 and row is 1, so the offset is
                // (1, 0), and after the y flip the cells are (-1,0), (0,0), (-1,-1), (0,-1).
                final Vector2 centered = cell.sub(width / 2, row / 2);
                centered.x *= 1.0f;
                // Text rows grow downward, so y is negated to put later rows lower. This also
                // flips cell in place.
                centered.y *= -1.0f;
                // A fresh copy, so rotateShape can overwrite centeredCells without touching cells.
                this.centeredCells.add(new Vector2(centered));
            }
        }
    }

    public static final class ShapeSetLoader extends com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader
    {
        /**
         * Holds the parsed set between loadAsync and loadSync of one asset.
         */
        private ShapeSet shapeSet;

        public ShapeSetLoader(final com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
            super(resolver);
        }

        @Override
        public final void loadAsync(final AssetManager manager, final String fileName, final FileHandle file, final com.badlogic.gdx.assets.AssetLoaderParameters parameters) {
            // A null charset makes readString use the platform default.
            final String content = file.readString(null);
            this.shapeSet = new ShapeSet(content);
        }

        @Override
        public final Object loadSync(final AssetManager manager, final String fileName, final FileHandle file, final com.badlogic.gdx.assets.AssetLoaderParameters parameters) {
            final ShapeSet shapeSet = this.shapeSet;
            // Cleared so the same set is not handed out again. Calling loadSync without a
            // preceding loadAsync throws.
            this.shapeSet = null;
            if (shapeSet == null) {
                throw new NullPointerException();
            }
            return shapeSet;
        }

        @Override
        public final Array getDependencies(final String fileName, final FileHandle file, final com.badlogic.gdx.assets.AssetLoaderParameters parameters) {
            // The shape file has no dependencies to load first.
            return null;
        }
    }
}
