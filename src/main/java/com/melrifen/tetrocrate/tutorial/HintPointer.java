package com.melrifen.tetrocrate.tutorial;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the rotation hint sprite, size by size, centred on the actor's position and turned by the
 * actor's rotation.
 */
public final class HintPointer extends Actor {
    public float size;
    private final Sprite sprite;

    public HintPointer() {
        sprite = TextureUtilsKt.createSprite("hint-pointer");
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = this.getColor();
        sprite.setSize(size, size);
        sprite.setOriginCenter();
        sprite.setRotation(this.getRotation());
        sprite.setCenter(this.getX(), this.getY());
        sprite.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        sprite.draw(batch);
    }
}
