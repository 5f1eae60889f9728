package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A table that holds actors in cells.
 */
public final class Layout extends Table implements CellContainer {
    public Layout(Skin skin) {
        super(skin);
        b.c.b.g.b(skin, "skin");
    }

    /**
     * Each added actor gets a cell in this table, and that cell is recorded in the actor's
     * userObject.
     */
    @Override
    public final <T extends Actor> T add(T actor) {
        b.c.b.g.b(actor, "actor");
        return CellContainerHelpers.add(this, actor);
    }

    @Override
    public final Cell<?> addAndStore(Actor actor) {
        b.c.b.g.b(actor, "actor");
        return CellContainerHelpers.addAndStore(this, actor);
    }
}
