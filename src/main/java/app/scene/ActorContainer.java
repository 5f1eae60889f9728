package app.scene;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * ActorContainer
 *
 * Defines behavior for containers that hold actors
 * directly, without cells, such as `Stack` and `ScrollPane`.
 */
public interface ActorContainer extends WidgetContainer<Actor> {
    /**
     * Adds the actor; the scene2d group's own add method implements it.
     */
    void addActor(Actor actor);

    <T extends Actor> T addAndReturn(T actor);

    /**
     * Without cells there is nothing else to keep, so addAndStore returns the actor itself.
     */
    final class ActorContainerHelpers {
        public static <T extends Actor> T addAndReturn(ActorContainer container, T actor) {
            Intrinsics.checkNotNullParameter(actor, "actor");
            container.addActor(actor);
            return actor;
        }

        public static Actor addAndStore(ActorContainer container, Actor actor) {
            Intrinsics.checkNotNullParameter(actor, "actor");
            return container.addAndReturn(actor);
        }

        /**
         * Same effect as addAndReturn; both exist so the class can satisfy WidgetContainer and this
         * interface.
         */
        public static <T extends Actor> T add(ActorContainer container, T actor) {
            Intrinsics.checkNotNullParameter(actor, "actor");
            container.addActor(actor);
            return actor;
        }
    }
}
