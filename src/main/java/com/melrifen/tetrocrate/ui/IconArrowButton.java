package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Settings row with a tinted icon, a left-aligned label and a tinted "right" arrow. Every image
 * uses the theme icon colour.
 */
public final class IconArrowButton extends TextButton {
    public IconArrowButton(String icon, String text, Skin skin) {
        super(text, skin, "settings");
        this.cellDefaults.h(16.0f);
        this.l();

        this.g((Actor) new Image(
                (Drawable) new TintedDrawable(icon, Theme.getColorTheme().getIconColor(), skin)))
                .e(64.0f);

        this.g((Actor) this.label);
        this.s().f();

        this.g((Actor) new Image(
                (Drawable) new TintedDrawable("right", Theme.getColorTheme().getIconColor(), skin)))
                .l(32.0f);

        this.label.a(8);
        this.s().b().g(96.0f);

        this.c(this.e_(), this.f_());
    }
}
