/*
 * Adapts a skinned button that shows an image and a label so actors can be added to it as cells,
 * through the same CellContainerHelpers path as the other button wrappers.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class ImageTextButtonContainer extends ImageTextButton implements CellContainer {

    public ImageTextButtonContainer(String text, Skin skin, String style) {
        super(text, skin, style);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skin, "skin");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
    }

    /**
     * New cells follow the image and label cells the button adds in its constructor; the actor
     * keeps its cell as its user object.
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
