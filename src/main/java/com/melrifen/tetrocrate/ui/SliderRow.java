package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Row with an optional icon, a label and a horizontal slider. Subclasses react to slider changes
 * by overriding onValueChanged.
 */
public class SliderRow extends Table {
    public Slider slider;

    public SliderRow(String icon, String text, Skin skin) {
        super(skin);

        this.cellDefaults.h(16.0f);
        this.t();
        if (icon != null) {
            this.g((Actor) new Image(
                    (Drawable) new TintedDrawable(icon, Theme.getColorTheme().getIconColor(), skin)));
        } else {
            // With no icon, an empty cell takes its place so the label stays in the same column.
            this.g(null).e(64.0f);
        }

        this.g((Actor) new Label((CharSequence) text, skin, "settings")).d().b(96.0f);

        // Range 0 to 1 with a 0.0001 step, so the value behaves as a near-continuous fraction.
        this.slider = new Slider(0.0f, 1.0f, 0.0001f, false, skin);
        this.g((Actor) this.slider).b().a(0.0f, 16.0f, 0.0f, 32.0f).f();

        this.slider.a((EventListener) new InputListener() {
            // Stops the touch so parent actors don't react while the slider is dragged.
            @Override
            public boolean a(InputEvent event, float x, float y, int pointer, int button) {
                event.stopped = true;
                // Returning false leaves the touch to the slider's own listener, so dragging still
                // works.
                return false;
            }

            @Override
            public boolean a(Event event) {
                // Only ChangeEvents are forwarded. The hook receives the slider's current value.
                if (event instanceof ChangeListener.ChangeEvent) {
                    SliderRow.this.onValueChanged(SliderRow.this.slider.value);
                }
                return super.a(event);
            }
        });
    }

    /**
     * Does nothing by default. Override it to respond to slider changes.
     */
    public void onValueChanged(float value) {
    }
}
