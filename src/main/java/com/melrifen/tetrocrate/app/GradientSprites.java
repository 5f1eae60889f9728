package com.melrifen.tetrocrate.app;

import com.melrifen.tetrocrate.ui.TextureUtilsKt;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Both sprites are created when an instance is constructed. They differ only by name.
 */
public final class GradientSprites {
    final Sprite radialGradientSprite = TextureUtilsKt.createSprite("gradient-radial", 0.0F, 0.0F, 6);
    final Sprite gradientSprite = TextureUtilsKt.createSprite("gradient", 0.0F, 0.0F, 6);
}
