/*
 * Builds the about screen as a scene2d stage whose root layout fills it and stacks a back-button
 * header over a vertically scrolling column. The column holds the uppercased app name, the
 * version, a column of action buttons, a row of social icon buttons and a website link, each wired
 * to its own click listener. The header click and the back, escape and menu keys both push the
 * parent screen. resize swaps in a fresh viewport and routes input to the stage, setSize then
 * turns screen size into stage units for the root height, and render advances and draws the stage.
 */
package com.melrifen.tetrocrate.about

import app.scene.extensions.ActorsKt
import app.scene.IconButton
import app.scene.ImageTextButtonContainer
import app.scene.ScrollContainer
import app.scene.Layout
import app.scene.ActionButton
import app.scene.SkinRegistry
import com.melrifen.tetrocrate.Util
import com.melrifen.tetrocrate.app.MainGame
import com.melrifen.tetrocrate.ui.LabelCellKt.createBackButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import java.util.Locale

class AboutScreen : GameMode() {
    /**
     * Transient fields are not saved with the game state.
     */
    @Transient
    private var stage: Stage
    /**
     * Top-level table that gets every widget; setSize later overrides its height.
     */
    @Transient
    private val root: Layout

    override fun getName(): String { return "about" }

    /**
     * Reused by each setSize call; it stays (0, 0) until the first call.
     */
    private var stageSize: Vector2

    init {
        val skin = SkinRegistry.getSkin()

        root = Layout(skin)
        root.setFillParent(true)

        run {
            // Header row: expands and fills in both directions.
            root.row().expand().fill()

            //header
            val title = createBackButton(root, "ABOUT")

            title.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    // Same return as the back keys, but with depth 1, so the parent link stays as
                    // it is.
                    MainGame.app.pushScreen(parent, 1)
                }
            })
        }

        // The scroll pane row stretches horizontally and keeps the pane centred.
        root.row().expandX().center().fill()

        //scroll pane
        run {
            val scroll = ScrollContainer(skin, "default")
            root.addAndStore(scroll)
            scroll.setScrollbarsOnTop(true)
            scroll.invalidate()
            // Horizontal scrolling is off, so the content only scrolls vertically.
            scroll.setScrollingDisabled(true, false)

            val content = Layout(skin)
            scroll.addAndStore(content)
            content.pad(8f)

            val appName = MainGame.platform.appName
            content.addWidget(Label(appName.uppercase(Locale.getDefault()), skin, "fg")).setFontScale(0.8f)

            // 8 units above the version row, 42 below, setting it apart from the buttons.
            content.row().pad(8f, 0f, 42f, 0f)
            content.addWidget(Label("version ${MainGame.platform.versionName}", skin, "fg"))

            content.row()
            run {
                val buttons = Layout(skin)
                content.addAndStore(buttons)
                buttons.defaults().fillX().height(100f).pad(8f)

                // Only the tutorial row gets this width, 60 × 7 = 420 units; fillX stretches the
                // later rows' buttons to the same column width.
                buttons.row().width(60f * 7)
                buttons.addWidget(ActionButton("TUTORIAL", skin, "default")).addListener(TutorialListener())

                buttons.row()
                buttons.addWidget(ActionButton("RATE", skin, "default")).addListener(RateListener())

                buttons.row()
                buttons.addWidget(ActionButton("SHARE", skin, "default")).addListener(ShareListener())

                buttons.row()
                buttons.addWidget(ActionButton("  MORE APPS...", skin, "default")).addListener(MoreAppsListener())
            }

            content.row().pad(48f, 0f, 32f, 0f)
            val social = Layout(skin)
            content.addAndStore(social)
            social.defaults().pad(12f)
            social.addWidget(IconButton(skin, "facebook")).addListener(FacebookListener())
            social.addWidget(IconButton(skin, "twitter")).addListener(TwitterListener())
            social.addWidget(IconButton(skin, "googleplus")).addListener(GooglePlusListener())
            social.addWidget(IconButton(skin, "youtube")).addListener(YouTubeListener())

            // fill(false, false) keeps the website link at its preferred size instead of
            // stretching it across the column.
            content.row().padBottom(48f)
                    .fill(false, false)

            val website = ImageTextButtonContainer("examplestudio.example", skin, "website")
            content.addAndStore(website)
            website.addListener(WebsiteListener())
            website.getImageCell().pad(10f, 0f, 0f, 8f)
        }

        // the back keys leave the screen
        stage = object : Stage() {
            // Returning true consumes the key; other keys fall through to the normal Stage
            // handling.
            override fun keyDown(keyCode: Int): Boolean {
                return when (keyCode) {
                    Input.Keys.BACK, Input.Keys.ESCAPE, Input.Keys.MENU -> {
                        MainGame.app.pushScreen(parent)
                        true
                    }
                    else -> super.keyDown(keyCode)
                }
            }
        }

        // adds the root table to the stage
        ActorsKt.addActor(stage, root)

        stageSize = Vector2()
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)

        // A new viewport is created on every resize, and the stage becomes the input processor so
        // its keyDown sees the back keys.
        stage.viewport = MainGame.createViewport()
        Gdx.input.setInputProcessor(stage)
    }

    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)

        // screen area converted to stage units
        stage.viewport.unproject(stageSize.set(width, Gdx.graphics.height - height))

        // 16 stage units are added only for a nonzero height; height 0 keeps the unprojected
        // value.
        stageSize.y += if (height == 0f) 0 else 16
        Util.log("%.0f x %.0f (stage %.0f x %.0f)", width, height, stageSize.x, stageSize.y)
        // Only the height is applied; width stays with setFillParent.
        root.setHeight(stageSize.y)
    }

    override fun render(delta: Float) {
        // act runs before draw so actions and layout are up to date in the drawn frame.
        stage.act(delta)
        stage.draw()
    }
}
