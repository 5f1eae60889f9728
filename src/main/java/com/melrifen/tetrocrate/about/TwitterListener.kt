package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.about.ToastKt.openUri
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class TwitterListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Opens the profile in the browser on every click, without tracking.
        openUri("https://twitter.com/examplestudio")
    }
}
