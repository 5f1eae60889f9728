package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.app.MainGame
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class RateListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Delegates entirely to the platform; unlike sharing, no event is tracked.
        MainGame.platform.openStore()
    }
}
