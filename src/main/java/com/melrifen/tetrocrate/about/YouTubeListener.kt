package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.about.ToastKt.openUri
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class YouTubeListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        // Opens the channel in the browser on each click, with no tracking.
        openUri("https://youtube.com/channel/UC-EXAMPLE-CHANNEL-ID")
    }
}
