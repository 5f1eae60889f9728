package com.melrifen.tetrocrate.app;

import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Both sprites are created when an instance is constructed. They differ only by name.
 */
public final class GradientSprites {
    final Sprite radialGradientSprite = TextureUtilsKt.createSprite("gradient-radial");
    final Sprite gradientSprite = TextureUtilsKt.createSprite("gradient");

    /**
     * Stretches the linear gradient over width x height in the theme's second background colour,
     * then the radial one in its vignette colour when the theme has one.
     */
    public final void draw(Batch batch, float width, float height) {
        batch.begin();
        gradientSprite.setBounds(0.0F, 0.0F, width, height);
        gradientSprite.setColor(Theme.INSTANCE.getColor().getBg2());
        gradientSprite.draw(batch);
        Color vignette = Theme.INSTANCE.getColor().getVignette();
        if (vignette != null) {
            radialGradientSprite.setBounds(0.0F, 0.0F, width, height);
            radialGradientSprite.setColor(vignette);
            radialGradientSprite.draw(batch);
        }
        batch.end();
    }
}
