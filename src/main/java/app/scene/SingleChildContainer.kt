/*
 * Wraps a scene2d Container so it holds at most one actor, and routes the ActorContainer add
 * helpers through that single slot.
 */
package app.scene

import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.ui.Container

class SingleChildContainer<T>: Container<T>(), ActorContainer where T: Actor {

    override fun addActor(actor: Actor?) {

        // A second add throws instead of replacing the held actor, so the first child is kept.
        if (this.actor != null) {
            throw IllegalStateException("Container may store only a single child.")
        }

        setActor(actor as T)

    }

    override fun <A : Actor> addWidget(actor: A): A = ActorContainer.ActorContainerHelpers.add(this, actor)

    override fun addAndStore(actor: Actor): Actor = ActorContainer.ActorContainerHelpers.addAndStore(this, actor)

    override fun <A : Actor> addAndReturn(actor: A): A = ActorContainer.ActorContainerHelpers.addAndReturn(this, actor)
}
