package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class ImageTextButtonContainer extends ImageTextButton implements CellContainer {

    public ImageTextButtonContainer(String text, Skin skin, String style) {
        super(text, skin, style);
        b.c.b.g.b(text, "text");
        b.c.b.g.b(skin, "skin");
        b.c.b.g.b(style, "style");
    }

    /**
     * Actors share the button's table with what the superclass constructor already placed there;
     * each keeps its cell in userObject.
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
