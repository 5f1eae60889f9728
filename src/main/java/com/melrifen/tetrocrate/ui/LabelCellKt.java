package com.melrifen.tetrocrate.ui;

import app.scene.ImageTextButtonContainer;
import app.scene.SkinRegistry;
import app.scene.WidgetContainer;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class LabelCellKt {

    /**
     * Adds a button built from text in the "back" style to the receiver and returns it.
     */
    public static ImageTextButtonContainer createLabelCell(WidgetContainer $receiver, String text) {
        return createLabelCell($receiver, text, "back", 0);
    }

    public static ImageTextButtonContainer createLabelCell(WidgetContainer $receiver, String text, String style, int expandX) {
        Skin skin = SkinRegistry.getSkin();

        ImageTextButtonContainer button = new ImageTextButtonContainer(text, skin, "back");
        $receiver.addAndStore(button);

        button.align(8);
        button.getImageCell().pad(32.0F);
        Cell labelCell = button.getCell(button.getLabel()).expandX();
        // Widen the label cell by 64 beyond the default cell's preferred width
        Cell defaults = button.getImageCell();
        // For example, a default preferred width of 100 gives a label cell width of 164.
        labelCell.padRight(defaults.getPrefWidthValue().get(defaults.getActor()) + 64.0F);

        return button;
    }
}
