/*
 * Draws a dotted line of arrow sprites from the actor's position toward a target point, and
 * scrolls it by advancing a phase offset in act. Arrows are spaced three sprite heights apart,
 * fade toward both ends of the line and are turned to face along it.
 */
package com.melrifen.tetrocrate.tutorial;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ArrowTrail extends Actor {
    private float offset;
    private final float spacingScale;
    private final Sprite sprite;
    /**
     * Point the arrows run toward; Tutorial.update sets it from an unprojected highlight position.
     */
    final Vector2 target;

    public ArrowTrail() {
        spacingScale = 3.0F;
        sprite = TextureUtilsKt.createSprite("arrow");
        target = new Vector2();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (parentAlpha != 0.0F) {
            Color color = this.getColor();
            float px = this.getX();
            float py = this.getY();
            float dx = px - target.x;
            float dy = py - target.y;
            float len = (float) Math.sqrt(dy * dy + dx * dx);
            float rot = MathUtils.atan2(py - target.y, px - target.x);
            float spacing = sprite.getHeight() * spacingScale;
            // The first arrow sits between minus and plus half a spacing; e.g. offset 0.2 with
            // spacing 30 gives -9, which is skipped, so drawing starts at 21. A zero length draws
            // nothing.
            float i = (offset - 0.5F) * spacing;

            // arrows before the start of the trail are skipped
            while (i < len) {
                if (i < 0.0F) {
                    i += spacing;
                    continue;
                }

                // fade arrows out towards both ends of the trail
                float easeInFade = (float) Math.pow((0.5F - Math.abs(0.5F - i / len)) / 0.5F, 0.5);
                sprite.setColor(color.r, color.g, color.b, easeInFade * (color.a * parentAlpha));
                // rot is in radians, so dividing by degreesToRadians converts it to degrees. The
                // extra 90 turns the sprite a quarter turn.
                sprite.setRotation(90.0F + rot / MathUtils.degreesToRadians);
                // rot points from the target to the actor, so subtracting along it steps from the
                // actor toward the target.
                sprite.setCenter(
                        px - MathUtils.cos(rot) * i,
                        py - MathUtils.sin(rot) * i);
                sprite.draw(batch);

                i += spacing;
            }
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The phase wraps in [0,1) and gains 2 per second, so the arrows shift one spacing every
        // half second; e.g. 0.9 plus 0.2 becomes 0.1.
        offset = (offset + 2.0F * delta) % 1.0F;
    }
}
