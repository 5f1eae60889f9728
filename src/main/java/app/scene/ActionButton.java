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
        b.c.b.g.b(text, "text");
        b.c.b.g.b(skin, "skin");
        b.c.b.g.b(style, "style");
    }

    /**
     * Actors share the button's table with its label; each one keeps its cell in its userObject.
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
