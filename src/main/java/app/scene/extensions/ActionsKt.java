/*
 * Chaining helpers for scene2d actions: each adder attaches an action and returns its receiver,
 * and then wraps two actions in a sequence.
 */
package app.scene.extensions;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class ActionsKt {
    /**
     * The stage's root group holds the action and runs it.
     */
    public static final Stage addAction(Stage $receiver, Action action) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(action, "action");
        $receiver.getRoot().addAction(action);
        return $receiver;
    }

    public static final Actor addAction(Actor $receiver, Action action) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(action, "action");
        $receiver.addAction(action);
        return $receiver;
    }

    /**
     * Runs the receiver to completion and then the argument; for example, fadeOut followed by
     * removeActor gives a two-step sequence that removes the actor only after it has faded.
     */
    public static final SequenceAction then(Action $receiver, Action action) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(action, "action");
        SequenceAction sequence = Actions.sequence($receiver, action);
        Intrinsics.checkNotNullExpressionValue(sequence, "Actions.sequence(this, action)");
        return sequence;
    }

    /**
     * Appends after the existing steps, so a.then(b) followed by this call with c runs a, b and c
     * in that order.
     */
    public static final SequenceAction addAction(SequenceAction $receiver, Action action) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(action, "action");
        $receiver.addAction(action);
        return $receiver;
    }
}
