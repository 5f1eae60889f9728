package app.scene.extensions;

import b.c.b.g;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class ActorsKt {
    /**
     * Both overloads return the parent, not the added actor, so calls can be chained on it.
     */
    public static final Group addActor(Group $receiver, Actor actor) {
        g.b($receiver, "$receiver");
        g.b(actor, "actor");
        $receiver.e(actor);
        return $receiver;
    }

    public static final Stage addActor(Stage $receiver, Actor actor) {
        g.b($receiver, "$receiver");
        g.b(actor, "actor");
        $receiver.a(actor);
        return $receiver;
    }
}
