/*
 * Starts and runs the libGDX application: it picks the log level and locale, moves old iOS best
 * scores into the current preferences, builds the sprite batch, registers tween accessors and
 * serializers, loads a theme, and shows a loading screen. loadApp then restores the MainGame from
 * the compressed saved state, or builds a new one, gives it the batch, counts the launch, makes it
 * the active screen and animates the main menu intro. pause writes the app back to the same file
 * as a version string followed by the object graph. Render, resize, resume and dispose all go to
 * the single active screen, which changes only through setScreen.
 */
package com.melrifen.tetrocrate

import app.extensions.withAction
import app.scene.SkinRegistry
import com.melrifen.tetrocrate.about.AboutScreen
import com.melrifen.tetrocrate.about.ChallengeMode
import com.melrifen.tetrocrate.about.GameMode
import com.melrifen.tetrocrate.about.LoadingScreen
import com.melrifen.tetrocrate.about.MainMenuScreen
import com.melrifen.tetrocrate.about.RevolverMode
import com.melrifen.tetrocrate.about.SettingsScreen
import com.melrifen.tetrocrate.about.ThemeScreen
import com.melrifen.tetrocrate.accessors.PanelAccessor
import com.melrifen.tetrocrate.accessors.ShapeAccessor
import com.melrifen.tetrocrate.app.Analytics
import com.melrifen.tetrocrate.app.MainGame
import com.melrifen.tetrocrate.app.CrossPromo
import com.melrifen.tetrocrate.app.GameStateStorage
import com.melrifen.tetrocrate.app.Tracker
import com.melrifen.tetrocrate.ui.MenuSkinBuilder
import com.badlogic.gdx.Application
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha
import com.badlogic.gdx.scenes.scene2d.actions.Actions.delay
import com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn
import com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy
import com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.viewport.Viewport
import com.esotericsoftware.kryo.io.Output
import java.util.Locale
import java.util.zip.DeflaterOutputStream

///////////////////////////////////////////////////////////////////////////////////////////////////
//	MAIN APPLICATION
///////////////////////////////////////////////////////////////////////////////////////////////////

/** Main game app launcher.
 *  Load assets, memento and set screen.
 */
class Launcher(): ApplicationListener {

    // Graphic context
    lateinit var batch: SpriteBatch
    /**
     * Stays null until loadApp restores or builds it, and pause serializes whatever value is here.
     */
    var app: MainGame? = null
    lateinit var loading: LoadingScreen
    /**
     * Replaced on every resize and null before the first one, so the projection step in create
     * only runs if a resize has already happened.
     */
    private var viewport: Viewport? = null
    private var screen: GameMode? = null

    /**
     * The constructor always forces this to true.
     */
    private var logging = true

    private val tag = "Launcher"

    /**
     * Reads the state in loadApp, and pause writes with its kryo, so both directions share the
     * same serializer setup.
     */
    private val storage = GameStateStorage()

    /**
     * Taken when the object is constructed, so the launch timing in loadApp covers everything from
     * construction to the first real screen.
     */
    var startNanos = System.nanoTime()
    private val stateFileName = "app.state"

    /**
     * Launch the game.
     *
     * @param platform
     * Platform bindings.
     * @param gameServices
     * Game services.
     * @param analytics
     * Event tracker.
     * @param logging
     * Ignored, debug logging stays enabled.
     */
    constructor(platform: CrossPromo, gameServices: Analytics, analytics: Tracker, logging: Boolean): this() {
        // Stored in the static MainGame.AppAccessors holders so other code can reach them; create
        // depends on platform and tracker being set here first.
        MainGame.AppAccessors.platform = platform
        MainGame.AppAccessors.gameServices = gameServices
        MainGame.AppAccessors.tracker = analytics
        // The logging argument is discarded, so create always chooses LOG_DEBUG.
        this.logging = true
    }

    override fun create() {

        Gdx.app.setLogLevel(when (logging) {
            true -> Application.LOG_DEBUG
            else -> Application.LOG_NONE
        })
        // Replaces the JVM default locale before any text formatting happens.
        Locale.setDefault(Locale("US"))

        // First Android launch: load stored preferences.
        if (Gdx.app.getType() == Application.ApplicationType.Android && MainGame.AppAccessors.pref.launch == 0L) {
            // A launch count of 0 means loadApp has never incremented it on this install.
            PreferencesLoader.loadPreferences()
        }

        // Move best scores from the old iOS preferences.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            var p: Preferences
            // Transfer old revolver best score.
            p = Gdx.app.getPreferences("revolver")
            // The old score is copied only while the new store still holds 0, so an existing best
            // is never overwritten; for example, an old 1200 and a new 0 gives 1200.
            if (p.contains("best") && MainGame.AppAccessors.pref.getBest("revolver") == 0L) {
                MainGame.AppAccessors.pref.setBest("revolver", p.getLong("best", 0L))
                p.clear()
                p.flush()
            }
            // Transfer old challenge best score.
            p = Gdx.app.getPreferences("challenge")
            if (p.contains("best") && MainGame.AppAccessors.pref.getBest("challenge") == 0L) {
                MainGame.AppAccessors.pref.setBest("challenge", p.getLong("best", 0L))
            }
            // The old challenge preferences are cleared whether or not their score was copied.
            p.clear()
            p.flush()
        }

        MainGame.AppAccessors.platform.setFullscreen(MainGame.AppAccessors.pref.fullscreen)
        // Catching the back key lets screens handle it instead of the system closing the app.
        Gdx.input.setCatchBackKey(true)

        batch = SpriteBatch()
        viewport?.let { batch.setProjectionMatrix(it.camera.combined) }

        // Register accessors
        aurelienribon.tweenengine.Tween.registerAccessor(Tetromino::class.java, ShapeAccessor())
        // Lets tweens animate Tetromino and EffectManager.Effect values through these accessors.
        aurelienribon.tweenengine.Tween.registerAccessor(EffectManager.Effect::class.java, PanelAccessor())

        // Register serializers
        Util.registerSerializers()

        // Load theme definition file.
        val name = MainGame.AppAccessors.pref.getTheme()
        val time = System.currentTimeMillis()
        // The theme list is read once and kept in Theme.themeNames for later creates.
        if (Theme.themeNames == null) {
            // The raw Array is cast to Array<String>, and entry 0 is the fallback theme.
            Theme.themeNames = Util.json.fromJson(Array::class.java, Gdx.files.internal("themes.list")) as Array<String>
        }
        var def: Theme.ThemeDef
        try {
            // The file name comes from the preference; a missing or unparsable file throws, so the
            // first listed theme is loaded instead and no tracking event is sent.
            def = Util.json.fromJson(Theme.ThemeDef::class.java, Gdx.files.internal("themes/"+name))
            Theme.applyTheme(def)
            MainGame.AppAccessors.tracker.trackEvent("Theme", "Load", name)
        } catch (e: Exception) {
            // Safe defaults
            def = Util.json.fromJson(Theme.ThemeDef::class.java, Gdx.files.internal("themes/" + Theme.themeNames!![0]))
            Theme.applyTheme(def)
        }
        if (Gdx.app.getLogLevel() >= Application.LOG_INFO) "Theme loaded in " + (System.currentTimeMillis() - time) + " ms"

        // Set loading screen
        this.loading = LoadingScreen(this)
        // The loading screen stays active until loadApp replaces it with the app.
        this.setScreen(loading)
    }

    /**
     * Needs create to have run first, because the batch it hands over is created there.
     */
    fun loadApp() {

        // Set the UI skin
        SkinRegistry.setSkin(MenuSkinBuilder().skin)

        // Load state.
        try {
            val loadStart = System.nanoTime()
            // The version name is passed with the file; any failure, including a failed cast, ends
            // in the catch and leaves app null, so a fresh app is built.
            app = storage.load(stateFileName, MainGame.AppAccessors.platform.versionName) as MainGame
            // Nanoseconds become rounded milliseconds, so 12,400,000 ns gives 12.4, which rounds
            // to 12.
            MainGame.AppAccessors.tracker.trackTiming("Initialization", "App", "Load", MathUtils.round((System.nanoTime() - loadStart) / 1000000f).toLong())
        } catch (ignored: Exception) {
            if (Gdx.app.getLogLevel() >= Application.LOG_INFO)
                ignored.message
        }

        // No saved state, create everything from scratch.
        if (app == null) {
            app = MainGame().also {

                // Both game modes are built as RevolverMode(10, 10) and ChallengeMode(10, 10) only
                // when there is no saved state.
                it.gameRevolver = RevolverMode(10, 10)
                it.gameChallenge = ChallengeMode(10, 10)
                it.about = AboutScreen()
                it.mainMenu = MainMenuScreen()
                it.themes = ThemeScreen()
                it.settings = SettingsScreen()

                // Launched before: show main menu
                if (MainGame.AppAccessors.pref.launch > 0)
                    // A count above 0 means an earlier loadApp incremented it, so the tutorial
                    // appears only on the very first launch.
                    it.pushScreen(it.mainMenu)
                else {
                    // Set tutorial for first launch
                    it.pushScreen(it.gameRevolver.startTutorial())
                }
            }
        }

        app?.let {

            // Hand over the batch
            it.batch = batch

            // Incremented on every load, restored or fresh, which is what the first-launch checks
            // rely on.
            MainGame.AppAccessors.pref.setLaunch(MainGame.AppAccessors.pref.launch + 1)
            MainGame.AppAccessors.gameServices.onInit()

            // setScreen resizes and shows the app before layoutScreen lays it out.
            setScreen(it)
            it.layoutScreen()

            // The intro animation plays only when the app lands on the main menu.
            if (it.currentScreen == it.mainMenu) {
                (it.mainMenu).let { menu ->

                    menu.contentTable.clearActions()
                    // Clearing old actions stops animations restored with the state from stacking
                    // on the new ones.
                    menu.modes.clearActions()
                    menu.title.clearActions()
                    menu.moreAppsTable.clearActions()

                    // Packing first gives contentTable the height needed to center the title.
                    menu.contentTable.pack()
                    // The modes start invisible and fade in over 0.6 s after 0.5 s; the toolbar
                    // does the same after 1.0 s.
                    menu.modes.withAction(alpha(0f))
                            .withAction(delay(0.5f, fadeIn(0.6f, Interpolation.fade)))

                    menu.toolbar.withAction(alpha(0f))
                            .withAction(delay(1.0f, fadeIn(0.6f, Interpolation.fade)))

                    // The title jumps to the vertical center of the table and, after 0.25 s,
                    // swings back over 1.5 s to its laid-out x and y, which are read when the
                    // action is built.
                    menu.title.withAction(
                            moveTo(menu.title.x, (menu.contentTable.height - menu.title.height) / 2))
                            .withAction(delay(0.25f, moveTo(menu.title.x, menu.title.y, 1.5f, Interpolation.swingOut)))

                    menu.moreAppsTable.pack()
                    // Assumes moreAppsTable has at least one child.
                    val icon = menu.moreAppsTable.children[0]
                    // The table shifts by the icon's height in x and its width in y, then slides
                    // back to (0, 0) over 1 s after 1.5 s.
                    menu.moreAppsTable.withAction(
                            moveBy(icon.height, icon.width))
                            .withAction(delay(1.5f, moveTo(0f, 0f, 1f, Interpolation.fade)))
                }
            }

            // Track launch time
            val time = MathUtils.round((System.nanoTime() - startNanos) / 1000000f)
            if (Gdx.app.getLogLevel() >= Application.LOG_INFO)
                "App loaded in $time ms"
            MainGame.AppAccessors.tracker.trackTiming("Initialization", "Activity", "Load", time.toLong())
        }
    }

    override fun resize(width: Int, height: Int) {
        // A new viewport is made for every size, centered, and its combined matrix becomes the
        // batch projection.
        viewport = MainGame.AppAccessors.createViewport()
        viewport?.update(width, height, true)
        batch.setProjectionMatrix(viewport!!.camera.combined)
        screen?.resize(width, height)
    }

    override fun render() {
        // Clears to the theme background at full opacity before the screen draws.
        Gdx.gl.glClearColor(Theme.color.bg.r, Theme.color.bg.g, Theme.color.bg.b, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT or GL20.GL_DEPTH_BUFFER_BIT)
        screen?.render(Gdx.graphics.getDeltaTime())
    }

    override fun pause(){

        // The save timing is tracked below even if writing failed.
        val saveStart = System.nanoTime()

        val version = MainGame.AppAccessors.platform.versionName
        try {
            // Deflate-compressed Kryo data goes to local storage, and write(false) replaces any
            // earlier file; the version comes first because load receives a version name.
            Output(DeflaterOutputStream(Gdx.files.local(stateFileName).write(false))).let { out ->

                val time = System.nanoTime()
                storage.kryo.writeObject(out, version)
                storage.kryo.writeClassAndObject(out, app)
                // Closing flushes the Kryo buffer and finishes the deflate stream; skipping it
                // would leave the file incomplete.
                out.close()

                if (Gdx.app.getLogLevel() >= Application.LOG_INFO)
                    String.format(app.toString() + " saved to '" + stateFileName + "' in %.2f ms. " + out.total() + " bytes total, " + Gdx.files.local(stateFileName).length() + " compressed", (System.nanoTime() - time) / 1000000f)
            }

        } catch (ignored: Exception) {
            if (Gdx.app.getLogLevel() >= Application.LOG_INFO && ignored.message == null)
                ignored.toString()
        }

        MainGame.AppAccessors.tracker.trackTiming("Initialization", "App", "Save", MathUtils.round((System.nanoTime() - saveStart) / 1000000f).toLong())
    }

    override fun resume() {
        // Shows the current screen again, so a pending deep link opens.
        screen?.show()
    }

    override fun dispose() {
        // Only the active screen is disposed.
        screen?.dispose()
    }

    /**
     * The previous screen is hidden first, then the new one gets onShow and the current
     * back-buffer size before show, so it is laid out when it appears.
     */
    private fun setScreen (newScreen: GameMode) {
        screen?.hide()
        screen = newScreen
        screen?.onShow()
        screen?.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())
        screen?.show()
    }

}
