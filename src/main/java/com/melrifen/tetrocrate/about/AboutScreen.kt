package com.melrifen.tetrocrate.about

import app.scene.extensions.b_2
import app.scene.d
import app.scene.e
import app.scene.f
import app.scene.i
import app.scene.j
import app.scene.l
import com.melrifen.tetrocrate.Util
import com.melrifen.tetrocrate.app.MainGame
import com.melrifen.tetrocrate.ui.createLabelCell
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import java.util.Locale

/**
 * Screen with app info, help and sharing buttons; Back, Escape, Menu and tapping the title all
 * return to parent.
 */
class AboutScreen : GameMode() {
    /**
     * Transient fields are skipped by Java serialization.
     */
    @Transient
    private var stage: Stage
    @Transient
    private val root: i

    override fun getName(): String { return "about" }

    private var stageSize: Vector2

    init {
        val skin = l.a()

        val r = i(skin)
        root = r
        r.setFillParent(true)

        //[top]
        run {
            r.row().expand().fill()

            //header
            val title = createLabelCell(r, "ABOUT")

            title.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    // Same return as the back keys, but with an extra argument of 1.
                    MainGame.app.setScreen(parent, 1)
                }
            })
        }

        r.row().expandX().center().fill()

        //scroll pane
        run {
            val scrollGroup = f(skin, "default")
            r.b(scrollGroup)
            scrollGroup.setScrollbarsOnTop(true)
            scrollGroup.g_()
            scrollGroup.setScrollingDisabled(true, false)

            val carea = i(skin)
            scrollGroup.b(carea)
            carea.pad(8f)

            val appName = MainGame.config.appName
            // Upper-casing uses the device's default locale, so the title can differ where casing
            // rules differ.
            carea.a(Label(appName.uppercase(Locale.getDefault()), skin, "fg")).setFontScale(0.8f)

            carea.row().pad(8f, 0f, 42f, 0f)
            carea.a(Label("version ${MainGame.config.versionName}", skin, "fg"))

            carea.row()
            run {
                val buttons = i(skin)
                carea.b(buttons)
                buttons.defaults().fillX().width(100f).pad(8f)

                // Only the tutorial row gets this height, 60 × 7 = 420 units; later rows keep the
                // defaults.
                buttons.row().height(60f * 7)
                buttons.a(j("TUTORIAL", skin, "default")).addListener(TutorialListener())

                buttons.row()
                buttons.a(j("RATE", skin, "default")).addListener(RateListener())

                buttons.row()
                buttons.a(j("SHARE", skin, "default")).addListener(ShareListener())

                buttons.row()
                buttons.a(j("  MORE APPS...", skin, "default")).addListener(MoreAppsListener())
            }

            carea.row().pad(48f, 0f, 32f, 0f)
            val social = i(skin)
            carea.b(social)
            social.defaults().pad(12f)
            social.a(d(skin, "facebook")).addListener(FacebookListener())
            social.a(d(skin, "twitter")).addListener(TwitterListener())
            social.a(d(skin, "googleplus")).addListener(GooglePlusListener())
            social.a(d(skin, "youtube")).addListener(YouTubeListener())

            carea.row().k(48f)
                    .fill(false, false)

            val website = e("examplestudio.example", skin, "website")
            carea.b(website)
            website.addListener(WebsiteListener())
            website.s().pad(10f, 0f, 0f, 8f)
        }

        //:bind stage
        stage = object : Stage() {
            override fun keyDown(keyCode: Int): Boolean {
                return when (keyCode) {
                    // All three keys leave the screen and consume the event; other keys fall
                    // through to Stage.
                    Input.Keys.BACK, Input.Keys.ESCAPE, Input.Keys.MENU -> {
                        MainGame.app.setScreen(parent)
                        true
                    }
                    else -> super.keyDown(keyCode)
                }
            }
        }

        // adds the root table to the stage
        b_2.a(stage, r)

        // Allocated once; setSize overwrites it on every call.
        stageSize = Vector2()
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)

        // Each resize builds a new viewport and makes the stage the input processor again, so key
        // handling keeps working.
        stage.viewport = MainGame.createViewport()
        Gdx.input.setInputProcessor(stage)
    }

    //SETSIZE
    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)

        // screen area converted to stage units
        stage.viewport.unproject(stageSize.set(width, Gdx.graphics.height - height))

        // A zero height keeps the unprojected y; any other height adds 16 stage units before it
        // becomes the root height.
        stageSize.y += if (height == 0f) 0 else 16
        Util.log("%.0f x %.0f (stage %.0f x %.0f)", width, height, stageSize.x, stageSize.y)
        run {root.setHeight(stageSize.y)}
    }

    override fun render(delta: Float) {
        stage.act(delta)
        stage.draw()
    }
}
