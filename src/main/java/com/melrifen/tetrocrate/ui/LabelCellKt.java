package com.melrifen.tetrocrate.ui;

import app.scene.ImageTextButtonContainer;
import app.scene.SkinRegistry;
import app.scene.WidgetContainer;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public final class LabelCellKt {

    /**
     * Adds a button built from text in the "back" style to the receiver and returns it.
     */
    public static ImageTextButtonContainer createBackButton(WidgetContainer $receiver, String text) {
        return createBackButton($receiver, text, "back", 0);
    }

    public static ImageTextButtonContainer createBackButton(WidgetContainer $receiver, String text, String style, int defaults) {
        Skin skin = SkinRegistry.getSkin();

        ImageTextButtonContainer button = new ImageTextButtonContainer(text, skin, "back");
        $receiver.addAndStore(button);

        button.align(Align.left);
        button.getImageCell().pad(32.0F);
        Cell labelCell = button.getCell(button.getLabel()).expandX();
        // Widen the label cell by 64 beyond the image cell's preferred width
        Cell imageCell = button.getImageCell();
        // For example, an image preferred width of 100 gives a label cell width of 164.
        labelCell.padRight(imageCell.getPrefWidthValue().get(imageCell.getActor()) + 64.0F);

        return button;
    }
}
