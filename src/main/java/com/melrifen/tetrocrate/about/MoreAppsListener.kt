package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.app.MainGame
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class MoreAppsListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Calls platform.openMoreApps on each click; no screen change or tracking follows.
        MainGame.platform.openMoreApps()
    }
}
