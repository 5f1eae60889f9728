package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Nine-patch drawable that puts its own tint on the batch for each draw and restores the batch
 * color afterwards, like TintedDrawable. The tint is kept by reference, so it follows the theme.
 */
public final class TintedNinePatchDrawable extends NinePatchDrawable {

    private final Color tempColor;
    private Color tint;

    public TintedNinePatchDrawable(String name, Color color, Skin skin) {
        super(skin.getPatch(name));
        tint = color;
        tempColor = new Color();
    }

    @Override
    public final void draw(Batch batch, float x, float y, float originX, float originY,
            float width, float height, float scaleX, float scaleY, float rotation) {
        tempColor.set(batch.getColor());
        batch.setColor(tint.r, tint.g, tint.b, tempColor.a * tint.a);
        super.draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        batch.setColor(tempColor);
    }

    @Override
    public final void draw(Batch batch, float x, float y, float width, float height) {
        tempColor.set(batch.getColor());
        batch.setColor(tint.r, tint.g, tint.b, tempColor.a * tint.a);
        super.draw(batch, x, y, width, height);
        batch.setColor(tempColor);
    }
}
