/*
 * Lays out one settings row: an optional tinted icon, a label and a horizontal 0-to-1 slider.
 * Every slider change is passed to onValueChanged, which does nothing here and can be overridden
 * by subclasses.
 */
package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

public class SliderRow extends Table {
    public Slider slider;

    public SliderRow(String icon, String text, Skin skin) {
        super(skin);

        this.defaults().pad(16.0f);
        this.row();
        if (icon != null) {
            this.add(new Image(
                    new TintedDrawable(icon, Theme.INSTANCE.getColor().getFg(), skin)));
        } else {
            // Without an icon, an empty cell of size 64 takes its place so the label does not
            // shift left.
            this.add((Actor) null).prefSize(64.0f);
        }

        this.add(new Label(text, skin, "settings")).left().height(96.0f);

        // A step of 0.0001 makes the 0-to-1 range practically continuous.
        this.slider = new Slider(0.0f, 1.0f, 0.0001f, false, skin);
        this.add(this.slider).fill().pad(0.0f, 16.0f, 0.0f, 32.0f).expand();

        this.slider.addListener(new InputListener() {
            // Stops the touch so parent actors don't react while the slider is dragged.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return false;
            }

            @Override
            public boolean handle(Event event) {
                // The slider fires a ChangeEvent whenever its value changes, including while it is
                // dragged, so getValue here yields the new value.
                if (event instanceof ChangeListener.ChangeEvent) {
                    SliderRow.this.onValueChanged(SliderRow.this.slider.getValue());
                }
                return super.handle(event);
            }
        });
    }

    /**
     * Called with the slider's value after each change; it does nothing here.
     */
    public void onValueChanged(float value) {
    }
}
