package app.scene;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

/**
 * CellContainer presents a Container that
 * only supports Actors wrapped in Cells.
 */
public interface CellContainer extends WidgetContainer<Cell<?>> {

    /**
     * Adds a new Cell with the actor to the Container and returns it;
     * the table's own add method implements it.
     */
    public <T extends Actor> Cell<T> add(T actor);

    /**
     * Default implementations.
     */
    public final class CellContainerHelpers {
        /**
         * The cell goes into the actor's userObject, overwriting whatever was there, so code
         * holding the actor can reach its cell.
         */
        public static Cell<?> addAndStore(CellContainer container, Actor actor) {
            Intrinsics.checkNotNullParameter(actor, "actor");
            Cell<?> cell = container.add(actor);
            actor.setUserObject(cell);
            return cell;
        }

        /**
         * Same as addAndStore, but returns the actor so it can be configured further.
         */
        public static <T extends Actor> T add(CellContainer container, T actor) {
            Intrinsics.checkNotNullParameter(actor, "actor");
            Cell<?> cell = container.add(actor);
            actor.setUserObject(cell);
            return actor;
        }
    }
}
