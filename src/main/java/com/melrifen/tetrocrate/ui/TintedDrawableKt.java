/*
 * Creates a TintedDrawable from a region named in the given skin, tinted with the given color.
 */
package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class TintedDrawableKt {

    public static final TintedDrawable createTintedDrawable(Skin $receiver,
            String name, Color color) {
        return new TintedDrawable(name, color, $receiver);
    }
}
