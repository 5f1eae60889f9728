package com.melrifen.tetrocrate.tutorial;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the highlight sprite centred on the actor's position, over a shape that sits in place.
 */
public final class Highlight extends Actor {
    private final Sprite sprite;

    public Highlight() {
        sprite = TextureUtilsKt.createSprite("highlight");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = this.getColor();
        sprite.setCenter(this.getX(), this.getY());
        sprite.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        sprite.draw(batch);
    }
}
