package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.about.ToastKt.openUri
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class FacebookListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Opens the page in the browser; nothing is tracked here.
        openUri("https://www.facebook.com/examplegame")
    }
}
