package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.app.MainGame
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class ShareListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // The title is the app name and the body adds the store url; tracking runs only after share
        // returns.
        MainGame.platform.share(
            MainGame.platform.appName,
            "Check out ${MainGame.platform.appName}! Get it on ${MainGame.platform.storeUrl}"
        )
        MainGame.tracker.trackItem("About", "link")
    }
}
