/*
 * Wraps a skinned table as a CellContainer: the inherited table add fulfils the interface, and the
 * two wrapper methods differ only in returning the actor or its new cell.
 */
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skin, "skin");
    }

    @Override
    public final <T extends Actor> T addWidget(T actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return CellContainerHelpers.add(this, actor);
    }

    /**
     * The returned cell can be configured further, for example with padding or expansion, and it
     * stays reachable later through the actor's user object.
     */
    @Override
    public final Cell<?> addAndStore(Actor actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return CellContainerHelpers.addAndStore(this, actor);
    }
}
