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
        this.defaults().pad(16.0f);
        this.clearChildren();

        this.add((Actor) new Image(
                (Drawable) new TintedDrawable(icon, Theme.INSTANCE.getColor().getFg(), skin)))
                .prefSize(64.0f);

        this.add((Actor) this.getLabel());
        this.getLabelCell().expand();

        this.add((Actor) new Image(
                (Drawable) new TintedDrawable("right", Theme.INSTANCE.getColor().getFg(), skin)))
                .padRight(32.0f);

        this.getLabel().setAlignment(8);
        this.getLabelCell().fill().prefHeight(96.0f);

        this.setSize(this.getPrefWidth(), this.getPrefHeight());
    }
}
