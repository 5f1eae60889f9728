/*
 * Builds a settings-style TextButton whose row reads icon, label, then a right arrow, with both
 * images tinted in the theme's foreground colour. Its own label is re-added between the two images
 * and its cell expanded, so the arrow is pushed to the right edge.
 */
package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

public final class IconArrowButton extends TextButton {
    public IconArrowButton(String icon, String text, Skin skin) {
        super(text, skin, "settings");
        this.defaults().pad(16.0f);
        // Clearing drops the label cell that TextButton added, so the add calls below decide where
        // the label sits.
        this.clearChildren();

        this.add(new Image(
                new TintedDrawable(icon, Theme.INSTANCE.getColor().getFg(), skin)))
                .prefSize(64.0f);

        this.add(this.getLabel());
        this.getLabelCell().expand();

        this.add(new Image(
                new TintedDrawable("right", Theme.INSTANCE.getColor().getFg(), skin)))
                .padRight(32.0f);

        this.getLabel().setAlignment(Align.left);
        this.getLabelCell().fill().prefHeight(96.0f);

        this.setSize(this.getPrefWidth(), this.getPrefHeight());
    }
}
