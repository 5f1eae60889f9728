/*
 * On click, starts the tutorial through gameRevolver and pushes the screen it returns as the app's
 * current screen.
 */
package com.melrifen.tetrocrate.about

import com.melrifen.tetrocrate.app.MainGame
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

class TutorialListener : ClickListener() {
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        MainGame.app.pushScreen(MainGame.app.gameRevolver.startTutorial())
    }
}
