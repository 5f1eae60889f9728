/*
 * Keeps one application-wide skin in static state: class initialization builds the single
 * instance, whose constructor fills the fields with an empty skin and an empty listener array, and
 * setSkin replaces the skin and then calls each listener with it.
 */
package app.scene;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * Distributes access to the current skin
 * used within the application and notifies
 * listeners when it changes.
 */
public final class SkinRegistry {
    private static Skin skin;

    private static Array<kotlin.jvm.functions.Function1<Skin, kotlin.Unit>> listeners;

    public static final Skin getSkin() {
        return skin;
    }

    /**
     * A null value is rejected before anything changes, so getSkin never returns null once the
     * class is initialized.
     */
    public static final void setSkin(Skin value) {
        Intrinsics.checkNotNullParameter(value, "value");
        skin = value;
        Iterator<kotlin.jvm.functions.Function1<Skin, kotlin.Unit>> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            kotlin.jvm.functions.Function1<Skin, kotlin.Unit> listener = iterator.next();
            listener.invoke(value);
        }

    }

    private SkinRegistry() {
        instance = this;
        listeners = new Array<>(4);
        skin = new Skin();
    }

    public static SkinRegistry instance;

    static {
        new SkinRegistry();
    }
}
