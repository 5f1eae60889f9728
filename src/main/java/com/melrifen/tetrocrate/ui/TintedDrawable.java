/*
 * Draws a texture region multiplied by a fixed tint color. Each draw saves the batch color, sets
 * the tint's RGB with the batch alpha times the tint alpha, draws, and then restores the batch
 * color so that later draws are unaffected. The region comes either from an existing drawable or
 * from a name in a skin.
 */
package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class TintedDrawable extends TextureRegionDrawable {

    /**
     * One scratch color reused by every draw call, so drawing allocates nothing.
     */
    private final Color tempColor;
    /**
     * Stored by reference, so later changes to the passed Color show up in later draws.
     */
    private Color tint;


    private TintedDrawable(TextureRegion region, Color color) {
        super(region);
        tint = color;
        tempColor = new Color();
    }


    public TintedDrawable(TextureRegionDrawable drawable, Color color) {
        this(drawable.getRegion(), color);
    }


    public TintedDrawable(String name, Color color, Skin skin) {
        this(skin.getRegion(name), color);
    }


    @Override
    public final void draw(Batch batch, float x, float y, float originX, float originY,
            float width, float height, float scaleX, float scaleY, float rotation) {

        // Tint with the drawable's color, keeping the batch alpha, then restore the batch color
        tempColor.set(batch.getColor());
        // The batch RGB is discarded; for example, a batch alpha of 0.5 and a tint alpha of 0.8
        // draw at alpha 0.4.
        batch.setColor(tint.r, tint.g, tint.b, tempColor.a * tint.a);
        super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        batch.setColor(tempColor);
    }


    @Override
    public final void draw(Batch batch, float x, float y, float width, float height) {
        // Same save, tint and restore sequence as the rotated overload.
        tempColor.set(batch.getColor());
        batch.setColor(tint.r, tint.g, tint.b, tempColor.a * tint.a);
        super.draw(batch, x, y, width, height);
        batch.setColor(tempColor);
    }


    public static final class Marker {

        private Marker() {
        }
    }

    public static final Marker marker = new Marker();
}
