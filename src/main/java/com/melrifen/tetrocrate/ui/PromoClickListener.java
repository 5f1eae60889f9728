package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.about.ToastKt;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Holds all four fields of one app entry; a click uses only the url, which is opened.
 */
public final class PromoClickListener extends ClickListener {
    final String imageName;
    final String name;
    final String description;
    final String url;

    public PromoClickListener(String imageName, String name, String description, String url) {
        this.imageName = imageName;
        this.name = name;
        this.description = description;
        this.url = url;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        ToastKt.openUri(this.url);
    }
}
