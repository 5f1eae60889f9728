package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.about.ToastKt.showToast
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class FacebookListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Opens the page in the browser; nothing is tracked here.
        showToast("https://www.facebook.com/examplegame")
    }
}
