package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Popup table for SelectBox. Any point where nothing else is hit, including points outside its
 * bounds, returns the table itself.
 */
public final class HitTable extends Table {
    final Skin popupSkin;

    HitTable(Skin skin, Skin tableSkin) {
        super(tableSkin);
        this.popupSkin = skin;
    }

    // Falls back to the table itself so touches on empty space still hit it.
    @Override
    public final Actor hit(float x, float y, boolean touchable) {
        // While this table is on the stage it takes every touch, so a tap anywhere reaches the
        // popup's click listener.
        Actor hit = super.hit(x, y, touchable);
        if (hit == null) {
            hit = this;
        }
        return hit;
    }
}
