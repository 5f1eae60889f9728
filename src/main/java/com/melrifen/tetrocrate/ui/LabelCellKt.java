package com.melrifen.tetrocrate.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class LabelCellKt {

    /**
     * Adds a button built from text in the "back" style to the receiver and returns it.
     */
    public static c.d.e createLabelCell(c.d.k $receiver, String text, String style, int expandX) {
        Skin skin = c.d.l.a();

        c.d.e button = new c.d.e(text, skin, "back");
        $receiver.b(button);

        button.align = 8;
        button.s().h(32.0F);
        Cell labelCell = button.h(button.label).g();
        // Widen the label cell by 64 beyond the default cell's preferred width
        Cell defaults = button.s();
        // For example, a default preferred width of 100 gives a label cell width of 164.
        labelCell.l(defaults.prefWidth.a(defaults.actor) + 64.0F);

        return button;
    }
}
