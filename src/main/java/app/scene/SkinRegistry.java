package app.scene;

import b.c.b.g;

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

    private static Array<b.c.a.b_2<Skin, b.j>> listeners;

    public static final Skin getSkin() {
        return skin;
    }

    /**
     * Listeners run in registration order, after the new skin is stored, so getSkin already
     * returns it.
     */
    public static final void setSkin(Skin value) {
        g.b(value, "value");
        skin = value;
        Iterator<b.c.a.b_2<Skin, b.j>> iterator = listeners.iterator();

        while (iterator.hasNext()) {
            b.c.a.b_2<Skin, b.j> listener = iterator.next();
            listener.a(value);
        }

    }

    /**
     * Runs once from the static block and fills skin and listeners, so neither is null when first
     * read.
     */
    private SkinRegistry() {
        instance = this;
        listeners = new Array<>(4);
        skin = new Skin();
    }

    public static SkinRegistry instance;

    static {
        // Keep this block below every static field; an initializer placed after it would run later
        // and overwrite what the constructor set.
        new SkinRegistry();
    }
}
