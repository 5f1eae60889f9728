/*
 * A scene2d Stage for the game screen that builds the HUD and routes input. The HUD is a pop-in
 * undo button, a three-row bottom table of text and title cells, and a top-right pause button.
 * Touches no actor handles are turned into world points and, with non-pause keys, written into one
 * reused TouchEvent passed to game.fallbackState.onInput. Pause-type keys instead reset a
 * GameOverDialog or toggle the pause menu. World points are mapped into stage coordinates through
 * the game camera and viewport so actors can be placed over 3D objects.
 */
package com.melrifen.tetrocrate

import com.melrifen.tetrocrate.app.MainGame
import com.melrifen.tetrocrate.about.GameScreen
import com.melrifen.tetrocrate.about.RevolverMode
import com.melrifen.tetrocrate.effect.GameInputListener
import com.melrifen.tetrocrate.effect.GameOverDialog
import app.scene.IconButton
import app.scene.Layout
import app.scene.SingleChildContainer
import app.scene.SkinRegistry
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Cell
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Scaling
import java.util.Locale

/**
 * Stage that fills one shared TouchEvent with touches the actors did not handle, or with keys
 * other than pause keys, and hands it to game.fallbackState.
 */
class GameStage(var game: GameScreen) : Stage() {
    /**
     * Scratch vector that toWorldVector and screenToWorld return. Callers must copy it before the
     * next call overwrites it.
     */
    val v = Vector3()
    /**
     * The same instance is handed to every onInput call, so receivers must not keep it.
     */
    private val event = TouchEvent()

    /**
     * These cells are assigned while bottomTable is built in init. top, middleCell, alignedCell
     * and scoreCell start as empty labels.
     */
    lateinit var top: Cell<*>
    lateinit var middleCell: Cell<*>
    lateinit var scoreCell: Cell<*>
    lateinit var titleCell: Cell<*>
    lateinit var title: Label
    lateinit var alignedCell: Cell<*>
    lateinit var titleContainer: SingleChildContainer<Actor>
    @JvmField val bottomTable: Layout
    @JvmField val undoTable: Layout

    class UndoClickListener(
        private val undoGroup: Layout,
        private val stage: GameStage
    ) : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            // Undo only proceeds when no tween targets the current shape, the undo button is
            // showing, and the game's fallback state is a GameInputListener.
            if (!stage.game.tweens.containsTarget(stage.game.shape) && undoGroup.isVisible && stage.game.fallbackState is GameInputListener) {
                stage.game.inputHandler.switchTo()
            }
        }
    }

    init {
        // The table starts hidden. isTransform is set so the scale animation in showUndo is
        // applied when drawing.
        undoTable = Layout(SkinRegistry.getSkin()).apply {
            isVisible = false
            val undoButton = IconButton(SkinRegistry.getSkin(), "undo")
            addAndStore(undoButton)
            undoButton.setFillParent(true)
            undoButton.imageCell.fill()
            undoButton.image.setScaling(Scaling.stretch)
            undoButton.addListener(UndoClickListener(this, this@GameStage))
            isTransform = true
        }


        // Row one (64 high) holds top in the centre column. Row two holds middle, aligned and
        // score. Row three (64 high) holds the right-aligned title container in the centre column.
        bottomTable = Layout(SkinRegistry.getSkin()).apply {
            row().height(64f)
            add(null as Actor?)
            this@GameStage.top = add("")
            add(null as Actor?)
            row()
            middleCell = add("")
            alignedCell = add("")
            scoreCell = add("")
            row().height(64f)
            add(null as Actor?)
            val container = SingleChildContainer<Actor>()
            val containerCell = addAndStore(container)
            title = container.addWidget(
                Label(game.getName().uppercase(Locale.getDefault()), SkinRegistry.getSkin(), "game-label"))
            // A zero-duration alpha action sets the title to quarter opacity on its first act.
            title.addAction(Actions.alpha(0.25f))
            titleCell = containerCell.align(Align.right)
            titleContainer = container
            add(null as Actor?)
        }


        addActor(Layout(SkinRegistry.getSkin()).apply {
            setFillParent(true)
            align(Align.topRight)
            val pauseButton = IconButton(SkinRegistry.getSkin(), "pause")
            addAndStore(pauseButton).prefSize(120f)
            pauseButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    // ESCAPE takes the pause branch of keyDown. It resets a game-over dialog, or
                    // toggles the pause menu with true.
                    this@GameStage.keyDown(Keys.ESCAPE)
                }
            })
        })
        // The undo table is added last, so it draws above and is hit-tested before the other HUD
        // tables.
        addActor(bottomTable)
        addActor(undoTable)
    }

    fun showUndo() {
        // During a tutorial the undo button is never shown. Otherwise it scales from 0 to 1 over
        // 0.2 s around its centre, and clearActions cancels an unfinished earlier pop.
        if (game.tutorial == null) {
            undoTable.apply {
                isVisible = true
                clearActions()
                setScale(0f)
                setOrigin(Align.center)
                addAction(
                    Actions.scaleTo(1f, 1f, 0.2f, Interpolation.fade)
                )
            }
        }
    }

    // Hides the undo button; showAd is not used.
    fun hideUndo(showAd: Boolean = true) {
        game.apply {
            undoTable.isVisible = false
        }
    }


    // Projects a world point to the screen and back into stage coordinates.
    fun unprojectVector(v: Vector3): Vector3 {
        // project gives window coordinates with y up. Flipping y gives the y-down screen
        // coordinates that viewport.unproject expects. Example: height 1080 and projected y 1000
        // become 80.
        game.camera.project(v, 0.0f, 0.0f, Gdx.graphics.width.toFloat(), Gdx.graphics.height.toFloat())
        v.y = Gdx.graphics.height - v.y
        return viewport.unproject(v)
    }

    private fun toWorldVector(x: Float, y: Float, z: Float): Vector3 {
        v.set(x, y, z)
        unprojectVector(v)
        return v
    }

    fun screenToWorld(x: Float, y: Float): Vector3 {
        toWorldVector(x, y, 0.5f)
        return v
    }

    fun placeActor(x: Float, y: Float, z: Float, actor: Actor): Actor {
        // toWorldVector returns v, so both x and v.y come from the same converted point.
        actor.setPosition(toWorldVector(x, y, z).x, v.y)
        return actor
    }

    fun placeActorAtHalfDepth(x: Float, y: Float, actor: Actor): Actor {
        return placeActor(x, y, 0.5f, actor)
    }

    enum class InputAction {
        TouchDown,
        TouchUp,
        TouchDrag,
        KeyDown
    }

    class TouchEvent {
        @JvmField
        var type: InputAction? = null
        @JvmField
        var keycode = 0
        @JvmField
        var position: Vector3 = Vector3()
    }

    // MENU and BACK go to the game state as key input while they are the configured
    // action key and the pause menu is closed; otherwise they act like SPACE and ESCAPE.
    override fun keyDown(keycode: Int): Boolean {
        if (!(keycode == Keys.MENU && (MainGame.pref.getRotation() != GameSettings.getRotationMenuButton() || game.pauseMenu.visible))
            && !(keycode == Keys.BACK && (MainGame.pref.getRotation() != GameSettings.getRotationBackButton() || game.pauseMenu.visible))
            && keycode != Keys.SPACE && keycode != Keys.ESCAPE
        ) {
            event.type = InputAction.KeyDown
            event.keycode = keycode
            game.fallbackState.onInput(event)
            // Returning false leaves the key unconsumed for any later input processor.
            return false
        }
        val gameOver = game.fallbackState as? GameOverDialog
        if (gameOver != null) {
            gameOver.reset()
        } else {
            // The argument is true for ESCAPE, MENU and BACK, and false only for SPACE.
            game.pauseMenu.toggle(keycode != Keys.SPACE)
        }
        return true
    }

    // Point where the pick ray crosses z = 0.5, raised by 0.5 on z.
    private fun touchToWorld(x: Int, y: Int): Vector3 {
        val ray = game.camera.getPickRay(x.toFloat(), y.toFloat())
        // Example: camera z 10 and direction z −1 give scale 9.5 and a plane z of 0.5, so the
        // result has z 1.0. The direction is copied into event.position first, so dividing by
        // −position.z uses the ray's own z.
        return event.position.set(ray.direction)
            .scl((game.camera.position.z - 0.5f) / -event.position.z)
            .add(game.camera.position)
            .add(0.0f, 0.0f, 0.5f)
    }

    override fun touchDown(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        // super returns true when an actor handled the touch, and only unhandled touches reach the
        // game state. Every touch handler returns false either way.
        if (!super.touchDown(screenX, screenY, pointer, button)) {
            touchToWorld(screenX, screenY)
            event.type = InputAction.TouchDown
            game.fallbackState.onInput(event)
        }
        return false
    }

    override fun touchDragged(screenX: Int, screenY: Int, pointer: Int): Boolean {
        if (!super.touchDragged(screenX, screenY, pointer)) {
            touchToWorld(screenX, screenY)
            event.type = InputAction.TouchDrag
            game.fallbackState.onInput(event)
        }
        return false
    }

    override fun touchUp(screenX: Int, screenY: Int, pointer: Int, button: Int): Boolean {
        if (!super.touchUp(screenX, screenY, pointer, button)) {
            touchToWorld(screenX, screenY)
            event.type = InputAction.TouchUp
            game.fallbackState.onInput(event)
        }
        return false
    }
}
