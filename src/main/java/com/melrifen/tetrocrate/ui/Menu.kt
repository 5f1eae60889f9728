package com.melrifen.tetrocrate.ui

import app.scene.Layout
import app.scene.SkinRegistry
import com.melrifen.tetrocrate.about.GameMode
import com.melrifen.tetrocrate.app.MainGame
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

/**
 * Toolbar of the main menu and the pause menu: a row of icon buttons leading to the settings and
 * about screens, drawn in [up] and, while pressed, in [down].
 */
fun buildMenu(up: Color, down: Color): Table {
    val skin = SkinRegistry.getSkin()

    val toolbar = Layout(skin)
    toolbar.defaults().pad(16f)

    // The screens are looked up on click: the main menu builds its toolbar before the app has
    // its settings and about screens.
    toolbar.addWidget(menuButton("settings", up, down) { MainGame.app.settings })
    toolbar.addWidget(menuButton("about", up, down) { MainGame.app.about })

    return toolbar
}

/** Icon button that pushes the given screen, so going back returns to the current one. */
private fun menuButton(icon: String, up: Color, down: Color, screen: () -> GameMode): ImageButton {
    val skin = SkinRegistry.getSkin()

    val style = ImageButton.ImageButtonStyle()
    style.imageUp = TintedDrawable(icon, up, skin)
    style.imageDown = TintedDrawable(icon, down, skin)

    val button = ImageButton(style)
    button.addListener(object : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            MainGame.app.pushScreen(screen())
        }
    })
    return button
}
