package app.scene;

import b.c.b.g;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * ActorContainer
 *
 * Defines behavior for containers that hold actors
 * directly, without cells, such as `Stack` and `ScrollPane`.
 */
public interface ActorContainer extends Container2<Actor> {
    /**
     * Adds the actor; the scene2d group's own add method implements it.
     */
    void e(Actor actor);

    <T extends Actor> T addAndReturn(T actor);

    /**
     * Without cells there is nothing else to keep, so addAndStore returns the actor itself.
     */
    final class ActorContainerHelpers {
        public static <T extends Actor> T addAndReturn(ActorContainer container, T actor) {
            g.b(actor, "actor");
            container.e(actor);
            return actor;
        }

        public static Actor addAndStore(ActorContainer container, Actor actor) {
            g.b(actor, "actor");
            return container.addAndReturn(actor);
        }

        /**
         * Same effect as addAndReturn; both exist so the class can satisfy Container2 and this
         * interface.
         */
        public static <T extends Actor> T add(ActorContainer container, T actor) {
            g.b(actor, "actor");
            container.e(actor);
            return actor;
        }
    }
}
