/*
 * Holds the two thin line sprites built once in the constructor, a tile sprite that TileGridDrawer
 * creates lazily, and four-slot scratch arrays. TileGridDrawer replaces square and tileName when
 * the theme's tile changes. It reuses vertexValues and vertexIndices, paired slot by slot, to
 * carry edge vertices between two placements of that sprite.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.g2d.Sprite;

/** Holds the sprites and scratch vertex buffers shared by the board drawers */
public final class BoardRenderer {
    final transient Sprite horizontalLine;
    final transient Sprite verticalLine;
    private final transient ClampHelper clampHelper;
    final transient float[] vertexValues = new float[4];
    final transient int[] vertexIndices = new int[4];
    public transient Sprite square;
    transient String tileName;

    public BoardRenderer() {
        horizontalLine = TextureUtilsKt.createInsetSprite("white", 1, 0.055F);
        verticalLine = TextureUtilsKt.createInsetSprite("white", 0.055F, 1);
        clampHelper = new ClampHelper();
    }

    /**
     * Throws if square is still null, so this must not be reached before drawTiles has assigned a
     * sprite.
     */
    public final Sprite getSquare() {
        if (square == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("square");
        }
        return square;
    }
}
