package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.about.ToastKt.openUri
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

/**
 * Opens the site, with its scheme, in the browser on each click.
 */
class WebsiteListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        openUri("http://examplestudio.example")
    }
}
