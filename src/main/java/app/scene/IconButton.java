package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * An image button that holds actors in cells.
 */
public final class IconButton extends ImageButton implements CellContainer {

    public IconButton(Skin skin, String style) {
        super(skin, style);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skin, "skin");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
    }

    /**
     * add is satisfied by the inherited table method, so added actors join the button's own cells
     * and keep their cell in userObject.
     */
    @Override
    public final <T extends Actor> T addWidget(T actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return CellContainerHelpers.add(this, actor);
    }

    @Override
    public final Cell<?> addAndStore(Actor actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return CellContainerHelpers.addAndStore(this, actor);
    }
}
