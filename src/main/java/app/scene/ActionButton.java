/*
 * Lets a skinned text button act as a CellContainer: both container methods pass the actor to
 * CellContainerHelpers, which adds it in a new cell of the button's own table, after its label,
 * and stores that cell as the actor's user object.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * A text button that holds actors in cells.
 */
public final class ActionButton extends TextButton implements CellContainer {
    public ActionButton(String text, Skin skin, String style) {
        super(text, skin, style);
        // Java runs super first, so these checks come after the button is already built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skin, "skin");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
    }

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
