package app.extensions

import com.badlogic.gdx.scenes.scene2d.Action
import com.badlogic.gdx.scenes.scene2d.Actor

/**
 * Adds the action to the receiver and returns the receiver, so actions can be chained.
 */
fun <T : Actor> T.withAction(action: Action): T {
    addAction(action)
    return this
}
