package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.about.ToastKt;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Holds all four fields of one app entry; a click uses only the url, which is shown as a toast.
 */
public final class PromoClickListener extends ClickListener {
    final String imageName;
    final String name;
    final String description;
    final String url;

    public PromoClickListener(String str, String str2, String str3, String str4) {
        this.imageName = str;
        this.name = str2;
        this.description = str3;
        this.url = str4;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float f, float f2) {
        ToastKt.showToast(this.url);
    }
}
