package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

/**
 * addActor is not overridden; the inherited Stack method satisfies the interface, so any number of
 * children may be added.
 */
public final class StackContainer extends Stack implements ActorContainer {

    public StackContainer() {
        super();
    }

    @Override
    public final <T extends Actor> T addWidget(T actor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actor, "actor");
        return ActorContainerHelpers.add(this, actor);
    }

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
}
