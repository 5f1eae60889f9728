/*
 * Builds a settings toggle: a TextButton laid out as icon, left-aligned label and a switch image
 * showing the on or off drawable. No listener updates the switch image; draw picks its drawable
 * from isChecked on every frame, so a click or setOn shows on the next draw. The delegating
 * constructors use "switch-on" tinted with the theme's active colour and "switch-off" tinted with
 * its inactive colour.
 */
package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

public final class SwitchButton extends TextButton {
    private final Drawable offDrawable;
    private final Drawable onDrawable;
    private Image stateImage;

    private SwitchButton(String icon, String text, Drawable onDrawable, Drawable offDrawable, Skin skin, boolean tinted) {
        super(text, skin, "settings");
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;

        this.clearChildren();
        defaults().pad(16.0F);

        Drawable drawable;
        // The tinted flag affects only the leading icon; the switch drawables are tinted either
        // way.
        if (tinted) {
            drawable = new TintedDrawable(icon, Theme.INSTANCE.getColor().getFg(), skin);
        } else {
            drawable = skin.getDrawable(icon);
        }
        this.add(new Image(drawable));

        this.add(this.getLabel());
        this.getLabelCell().expand();
        this.getLabel().setAlignment(Align.left);
        this.getLabelCell().fill().height(96.0F);

        // Starts with the on drawable; draw replaces it with the matching one before the first
        // frame is drawn.
        this.stateImage = new Image(this.onDrawable);

        this.add(this.stateImage);

        // Sizes the button to its preferred size once, after all children are added.
        this.setSize(getPrefWidth(), getPrefHeight());
    }

    private SwitchButton(String icon, String text, String onName, String offName, Skin skin, boolean tinted) {
        this(icon, text,
                new TintedDrawable(onName, Theme.INSTANCE.getColor().getActive(), skin),
                new TintedDrawable(offName, Theme.INSTANCE.getColor().getInactive(), skin),
                skin, tinted);
    }

    public SwitchButton(String icon, String text, Skin skin, boolean tinted) {
        this(icon, text, "switch-on", "switch-off", skin, tinted);
    }

    public SwitchButton(String icon, String text, Skin skin) {
        this(icon, text, skin, true);
    }

    // Default-argument constructor: the icon is always tinted.
    public SwitchButton(String icon, String text, Skin skin, boolean tinted, int defaults) {
        this(icon, text, skin, true);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Choosing the drawable just before drawing keeps the image in step with the checked
        // state, however that state changed.
        this.stateImage.setDrawable(this.isChecked() ? this.onDrawable : this.offDrawable);
        super.draw(batch, parentAlpha);
    }

    public final void setOn(boolean on) {
        setChecked(on);
    }
}
