/*
 * Adapts a skinned scroll pane to ActorContainer while keeping it to a single child: every adding
 * path ends in addActor, which puts the actor in the pane's one slot through setActor and refuses
 * a second actor.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public final class ScrollContainer extends ScrollPane implements ActorContainer {

    public ScrollContainer(Skin skin, String style) {
        // Starts with no child, so the first addActor succeeds.
        super(null, skin, style);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(skin, "skin");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
    }

    @Override
    public final <T extends Actor> T addWidget(T actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return ActorContainerHelpers.add(this, actor);
    }

    /**
     * With no cells involved, the storage returned is the actor itself.
     */
    @Override
    public final Actor addAndStore(Actor actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return ActorContainerHelpers.addAndStore(this, actor);
    }

    @Override
    public final <T extends Actor> T addAndReturn(T actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return ActorContainerHelpers.addAndReturn(this, actor);
    }

    @Override
    public final void addActor(Actor actor) {
        // Any second add throws, even when the same actor is passed again.
        if (this.getActor() != null) {
            throw new IllegalStateException("ScrollPane may store only a single child.");
        } else {
            this.setActor(actor);
        }
    }
}
