/*
 * Starts the game inside an Android activity: it builds the platform services, analytics and
 * game-services objects, hands them to a Launcher and hosts the Launcher's view in a vertical
 * layout. Lifecycle callbacks then feed the game from outside. On resume, a deep link reaches the
 * game through MainGame.AppAccessors.pendingScreenName. A revolver screen may claim the volume
 * keys, and activity results from the sign-in flow steer the game-services client. onNewIntent
 * stores each incoming intent so that the following onResume reads it.
 */
package com.melrifen.tetrocrate

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.widget.LinearLayout
import com.melrifen.tetrocrate.app.MainGame
import com.melrifen.tetrocrate.about.RevolverMode
import com.melrifen.tetrocratepro.R
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

class AndroidLauncher : AndroidApplication() {

    lateinit var gameServices: GameServicesController
    lateinit var appContext: AppContext
    lateinit var analytics: FirebaseTracker
    private var game: Launcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Captured before any setup, so the Launcher's startNanos also covers the orientation
        // request, service creation and view creation.
        val startTime = System.nanoTime()
        if (resources.getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
        }
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.setOrientation(LinearLayout.VERTICAL)
        val cfg = AndroidApplicationConfiguration()
        gameServices = GameServicesController(this)
        analytics = FirebaseTracker(this)
        game = Launcher(PlatformServices(this), gameServices, analytics, true)
        val view = initializeForView(game, cfg)
        game!!.startNanos = startTime

        // Zero height with weight 1 lets the game view take all the vertical space the layout has
        // left.
        val gameParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0
        )
        gameParams.weight = 1f

        appContext = AppContext(this)
        layout.addView(view, 0, gameParams)

        setContentView(layout)

    }

    override fun onStop() {
        super.onStop()

        if (gameServices.client.isConnected()) {
            gameServices.client.disconnect()
        }
    }

    override fun onResume() {

        // If the app was opened via a deep link
        val intent = intent

        if (intent != null) {
            try {
                val data = intent.data

                if (data != null) {

                    if (Gdx.app.logLevel >= Application.LOG_INFO) {
                        "DeepLink " + data.path + " " + data.lastPathSegment
                    }

                    // A link with the tetrocrate scheme names the screen by its host. Any other
                    // link uses its last path segment in lower case, so a segment Scores becomes
                    // scores.
                    if ("tetrocrate" == data.scheme) {
                        MainGame.AppAccessors.pendingScreenName = data.host

                    } else {
                        MainGame.AppAccessors.pendingScreenName = (
                            data.lastPathSegment!!.toLowerCase()
                        )
                    }

                }

                // Clearing the intent means a later resume does not apply the same link again. An
                // exception thrown above skips this step.
                setIntent(null)

            } catch (e: Exception) {
                // ignore
            }

        }

        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Volume keys are consumed by a revolver game in the volume-key rotation mode while its input is enabled
        return when {
            // True only when the current screen is a RevolverMode, rotation is set to volume keys
            // and fallbackState equals normalState. A true result skips super.onKeyDown, so the
            // key is consumed.
            keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN -> {
                val launcher = game
                if (launcher == null) false
                else when (val screen = launcher.app?.currentScreen) {
                    is RevolverMode -> when (MainGame.AppAccessors.pref.getRotation()) {
                        GameSettings.getRotationVolumeKeys() -> screen.fallbackState == screen.normalState
                        else -> false
                    }
                    else -> false
                }
            }
            else -> false
        } || super.onKeyDown(keyCode, event)

    }

    override fun onActivityResult(request: Int, response: Int, data: Intent?) {

        when (request) {
            GameServicesController.getSignInRequestCode() -> {
                // The sign-in flow has ended whatever the outcome, so the resolving flag is
                // cleared before the response is read.
                gameServices.resolving = false

                if (response == RESULT_OK) {
                    gameServices.client.connect()
                } else {
                    if (Gdx.app.logLevel >= Application.LOG_INFO) {
                        "Google sign-in failure: $response"
                    }
                    gameServices.disable()
                }
            }

            GameServicesController.getResolveRequestCode() ->
                when (response) {
                    // OK and cancelled results leave the client as it is; any other response code
                    // disconnects it.
                    RESULT_OK, RESULT_CANCELED -> {}
                    else ->
                        gameServices.client.disconnect()
                }
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}
