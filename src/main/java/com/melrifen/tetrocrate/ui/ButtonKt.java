/*
 * Builds a TintedNinePatchDrawable from a skin entry name and a color, passing the skin receiver
 * last.
 */
package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class ButtonKt {

    public static final TintedNinePatchDrawable createTintedNinePatch(Skin $receiver,
            String name, Color color) {
        return new TintedNinePatchDrawable(name, color, $receiver);
    }
}
