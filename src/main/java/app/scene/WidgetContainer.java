package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A container of actors. Storage is what the container keeps
 * for each added actor: a cell, or the actor itself.
 */
public interface WidgetContainer<Storage> {
    /**
     * Adds the actor and returns it.
     */
    public <T extends Actor> T addWidget(T actor);

    /**
     * Adds the actor and returns what stores it.
     */
    public Storage addAndStore(Actor actor);
}
