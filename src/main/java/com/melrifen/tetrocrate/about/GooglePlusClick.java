package com.melrifen.tetrocrate.about;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Click listener for the Google+ button. */
public final class GooglePlusClick extends ClickListener {

    /** {@inheritDoc} */
    @Override public final void clicked(final InputEvent event, float x, float y) {
        // Opens the page in the browser; no toast is shown.
        ToastKt.openUri("https://plus.google.com/u/0/+ExampleStudio");
    }
}
