/*
 * Adds an actor to a group or a stage and returns the container, not the actor, so several
 * additions can be chained on one receiver.
 */
package app.scene.extensions;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class ActorsKt {
    public static final Group addActor(Group $receiver, Actor actor) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(actor, "actor");
        $receiver.addActor(actor);
        return $receiver;
    }

    /**
     * A stage passes the actor on to its root group.
     */
    public static final Stage addActor(Stage $receiver, Actor actor) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(actor, "actor");
        $receiver.addActor(actor);
        return $receiver;
    }
}
