package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.about.ToastKt.openUri
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class GooglePlusListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Opens the page in the browser; unlike sharing, no event is recorded.
        openUri("https://plus.google.com/u/0/+ExampleStudio")
    }
}
