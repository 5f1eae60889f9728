/*
 * Hosts one current child screen at a time and passes render, resize, show and hide down to it.
 * The companion holds the single app instance, shared services, lazily built settings and a
 * pending screen request, and it picks a viewport tier from the screen size and density. On
 * resize, a new viewport is chosen, the pixel size is stored on platform, the batch projection is
 * updated, and the current screen is resized and laid out. pushScreen hides the old screen, shows
 * the new one and can link it back to the old one as its parent.
 */
package com.melrifen.tetrocrate.app

import com.melrifen.tetrocrate.GameAssets
import com.melrifen.tetrocrate.GameSettings
import com.melrifen.tetrocrate.about.AboutScreen
import com.melrifen.tetrocrate.about.ChallengeMode
import com.melrifen.tetrocrate.about.GameMode
import com.melrifen.tetrocrate.about.MainMenuScreen
import com.melrifen.tetrocrate.about.RevolverMode
import com.melrifen.tetrocrate.about.SettingsScreen
import com.melrifen.tetrocrate.about.ThemeScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.utils.viewport.Viewport
import com.badlogic.gdx.utils.viewport.ExtendViewport

class MainGame : GameMode() {
    companion object AppAccessors {
        lateinit var assets: GameAssets
        lateinit var app: MainGame
        /**
         * These start as default instances; as vars they can be reassigned.
         */
        var platform: CrossPromo = CrossPromo()
        var gameServices : Analytics = Analytics()
        var tracker: Tracker = Tracker()
        /**
         * The first read builds the settings through PrefsInitializer, and later reads return that
         * same instance.
         */
        val pref: GameSettings get() = prefsLazy.value
        private val prefsLazy = lazy(PrefsInitializer)

        /**
         * show reads this and clears it. Lowercased names such as "challenge" or "themes" pick a
         * screen, and names that match no screen are dropped.
         */
        var pendingScreenName: String? = null

        /**
         * Both arrays run from smallest to largest world size, matching the four tiers in
         * createViewport, and every call returns one of these same viewport objects.
         */
        private val portraitSizes: Array<ExtendViewport> = arrayOf( //width,height
                ExtendViewport(720f, 960f), ExtendViewport(840f, 1200f), ExtendViewport(1080f, 1440f), ExtendViewport(1200f, 1600f))

        private val landscapeSizes: Array<ExtendViewport> = arrayOf(
                ExtendViewport(960f, 720f), ExtendViewport(1200f, 840f), ExtendViewport(1440f, 1080f), ExtendViewport(1600f, 1200f))

        fun createViewport(): Viewport {
            val density = Gdx.graphics.getDensity()
            var size = Gdx.graphics.getWidth()
            var sizes = portraitSizes
            if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) { // Use the shorter side in landscape.
                size = Gdx.graphics.getHeight()
                sizes = landscapeSizes
            }
            // A non-positive density skips the division and keeps the raw size. For example, 1000
            // with a density of 2 rounds to 500, which picks index 2.
            if (density > 0) {
                size = Math.round(size / density)
            }
            // With the 360 to 479 band picking index 1, a size of 400 gets an 840 by 1200 world in
            // portrait.
            return if (size >= 720) {
                sizes[3]
            } else if (size >= 480) {
                sizes[2]
            } else if (size >= 360) {
                sizes[1]
            } else sizes[0]
        }
    }

    var currentScreen: GameMode? = null
    @Transient
    private val background : GradientSprites = GradientSprites()
    lateinit var mainMenu: MainMenuScreen
    lateinit var about: AboutScreen
    lateinit var gameRevolver: RevolverMode
    lateinit var gameChallenge: ChallengeMode
    lateinit var themes: ThemeScreen
    lateinit var settings: SettingsScreen
    @Transient
    var batch: SpriteBatch? = null

    //The viewport dimensions for the game.
    @Transient
    lateinit var viewport: Viewport

    init {
        // Each construction overwrites app, so it points at the most recently built instance.
        app = this
    }

    override fun getName(): String {
        return ""
    }

    /**
     * With depth 2 or more, the shown screen is depth minus one parents above screen, so
     * depth 3 climbs two levels; the climb stops at a screen that has no parent.
     */
    fun pushScreen(screen: GameMode?, depth: Int = 0) {
        if (currentScreen != null) {
            currentScreen?.hide()
        }

        // Kept so that a depth 0 push can record it as the new screen's parent.
        val oldScreen = currentScreen

        currentScreen = screen
            // Depth 0 and 1 skip the climb and show screen itself.
            var i = depth
            while (i >= 2 && currentScreen!!.parent != null) {
                currentScreen = currentScreen!!.parent
                i--
            }

        // The order is onShow, a resize in pixels, then setSize to the stored platform size, and
        // show comes only after layout.
        currentScreen?.onShow()
        currentScreen?.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())

        layoutScreen()
        if (currentScreen != null) {
            currentScreen?.show()
        }
        // Only a plain push records the previous screen as parent, and a climb leaves the shown
        // screen's parent unchanged.
        if (depth == 0) {
            currentScreen?.parent = oldScreen
        }
        // Screens with a null name are reported as unknown.
        tracker.trackScreen(currentScreen?.name?:"unknown")
    }

    fun layoutScreen() {
        currentScreen?.setSize(platform.screenWidth, platform.screenHeight)
    }

    override fun render(deltaTime: Float) {
        // Needs resize to have run and batch to be set, because viewport is lateinit and batch is
        // asserted non-null.
        background.draw(batch!!, viewport.worldWidth, viewport.worldHeight)
        currentScreen?.render(deltaTime)
    }

    override fun dispose() {
        if (batch != null) {
            batch!!.dispose()
        }
    }

    override fun hide() {
        if (currentScreen != null) {
            currentScreen?.hide()
        }
    }

    override fun show() {
        /** Switches to the screen requested by name, if one is pending */
        pendingScreenName?.let { name ->
            when (name.lowercase()) {
                "challenge" -> {
                    // Each branch skips the push when that screen is already current, so a
                    // repeated request keeps its parent link.
                    if (currentScreen != gameChallenge)
                        pushScreen(gameChallenge, 0)
                }
                "revolver" -> {
                    if (currentScreen != gameRevolver)
                        pushScreen(gameRevolver, 0)
                }
                "tutorial" -> {
                    // The tutorial reuses the revolver screen and starts the tutorial before the
                    // push, and nothing happens if revolver is already current.
                    if (currentScreen != gameRevolver) {
                        gameRevolver.startTutorial()
                        pushScreen(gameRevolver, 0)
                    }
                }
                "settings" -> {
                    if (currentScreen != settings)
                        pushScreen(settings, 0)
                }
                "about" -> {
                    if (currentScreen != about)
                        pushScreen(about, 0)
                }
                "themes" -> {
                    if (currentScreen != themes)
                        pushScreen(themes, 0)
                }
            }
            // Cleared whether or not the name matched, so a request applies at most once.
            pendingScreenName = null
        }
        currentScreen?.show()
    }

    override fun onShow() {
    }

    override fun resize(width: Int, height: Int) {
        // Choosing again on every resize lets an orientation or density change select a different
        // tier.
        viewport = createViewport()
        viewport.update(width, height, true)
        // The visible area in pixels, which layoutScreen hands to the screens' setSize.
        platform.screenWidth = width.toFloat()
        platform.screenHeight = height.toFloat()

        if (batch != null) {
            batch!!.setProjectionMatrix(viewport.camera.combined) //update matrix for new bounds.
        }

        // The screen first gets the pixel size, then layoutScreen sets it to the platform size
        // that was just stored.
        currentScreen?.resize(width, height)
        layoutScreen()
    }

    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)
        // Passes the same size on so the current screen follows the host.
        currentScreen?.setSize(width, height)
    }
}
