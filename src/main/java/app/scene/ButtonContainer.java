/*
 * Makes a plain skinned button a CellContainer, so child actors are laid out in the button's own
 * table cells; addWidget returns the actor, addAndStore returns its cell, and both leave that cell
 * in the actor's user object.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Clickable Container
 */
public final class ButtonContainer extends Button implements CellContainer {
    /**
     * The button constructor looks the style name up in the skin.
     */
    public ButtonContainer(Skin skin, String style) {
        super(skin, style);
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
